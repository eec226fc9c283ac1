package bo.baobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fixed grid of ROWS x COLS cells; each child fills the cell it was added at.
 */
public class BoFixedGridLayout extends ViewGroup {

	private static final int ROWS = 5;
	private static final int COLS = 5;

	public BoFixedGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the child at the given cell; its own layout params are replaced by the cell's.
	 */
	public void addViewAt(View child, int row, int col) {
		addView(child, new CellParams(row, col));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(width / COLS,
				MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(height / ROWS,
				MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = (r - l) / COLS;
		int cellHeight = (b - t) / ROWS;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			CellParams lp = (CellParams) child.getLayoutParams();
			int left = lp.col * cellWidth;
			int top = lp.row * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/**
	 * The cell a child sits in.
	 */
	private static class CellParams extends ViewGroup.LayoutParams {
		int row;
		int col;

		CellParams(int row, int col) {
			super(MATCH_PARENT, MATCH_PARENT);
			this.row = row;
			this.col = col;
		}
	}
}
