package bo.baobao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import bo.baobao.data.BoDCellInfo;

/**
 * A menu key: shows the pressed image while held and hands every touch phase, with its cell, to
 * the listener. Click and long click still work as on any View.
 */
public class BoFVButton extends Button {

	/**
	 * Gets every touch event of the button together with the cell it shows.
	 */
	public interface OnTouchListener {
		void onTouch(View v, BoDCellInfo info, MotionEvent event);
	}

	private Drawable imgNormal;
	private Drawable imgPressed;
	private BoDCellInfo info;
	private OnTouchListener onTouchListener;

	/**
	 * Either image may be null; the button then shows no background in that state.
	 */
	public BoFVButton(Context context, Drawable normal, Drawable pressed) {
		super(context);
		imgNormal = normal;
		imgPressed = pressed;
		setBackgroundDrawable(imgNormal);
	}

	public void setInfo(BoDCellInfo info) {
		this.info = info;
	}

	public void setOnTouchListener(OnTouchListener listener) {
		onTouchListener = listener;
	}

	/**
	 * 恢复默认背景
	 */
	public void resetBackground() {
		setBackgroundDrawable(imgNormal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(imgPressed);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(imgNormal);
			break;
		}
		if (onTouchListener != null) {
			onTouchListener.onTouch(this, info, event);
		}
		// Keeps the View's own click and long click.
		return super.onTouchEvent(event);
	}
}
