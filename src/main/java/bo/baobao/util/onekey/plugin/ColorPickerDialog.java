package bo.baobao.util.onekey.plugin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import bo.framework.module.base.sysutil.BoPhoneTools;

/**
 * A grid of colour swatches, the initial colour framed; a tap reports the colour and closes.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.WHITE, Color.YELLOW,
			Color.rgb(255, 165, 0), Color.RED, Color.MAGENTA, Color.BLUE,
			Color.CYAN, Color.GREEN };

	private OnColorChangedListener mListener;
	private int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener,
			int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("请选择颜色");
		int size = BoPhoneTools.convertDIP2PX(getContext(), 48);
		int margin = BoPhoneTools.convertDIP2PX(getContext(), 6);
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(4);
		grid.setPadding(margin, margin, margin, margin);
		for (final int color : COLORS) {
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// 当前颜色加粗边框
			swatch.setStroke(color == mInitialColor ? margin : 1, Color.GRAY);
			View view = new View(getContext());
			view.setBackgroundDrawable(swatch);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.colorChanged(color);
					dismiss();
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(margin, margin, margin, margin);
			grid.addView(view, lp);
		}
		setContentView(grid);
	}
}
