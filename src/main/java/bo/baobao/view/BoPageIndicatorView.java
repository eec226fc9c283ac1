package bo.baobao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示器: one dot per page, the current page's dot highlighted.
 */
public class BoPageIndicatorView extends View {

	private int totalPage = 0;
	private int currentPage = 0;
	private Paint paint;

	public BoPageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		invalidate();
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Dots of 4 dp radius sit on the middle line, centred as a row, four radii apart.
		float radius = 4 * getResources().getDisplayMetrics().density;
		float space = radius * 4;
		float x = (getWidth() - (totalPage - 1) * space) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < totalPage; i++) {
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * space, y, radius, paint);
		}
	}
}
