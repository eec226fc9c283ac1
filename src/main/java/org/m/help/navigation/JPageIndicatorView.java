package org.m.help.navigation;

import android.content.Context;
import android.util.AttributeSet;

import bo.baobao.view.BoPageIndicatorView;

/**
 * The help guide's page dots: a BoPageIndicatorView under the guide's name.
 */
public class JPageIndicatorView extends BoPageIndicatorView {

	public JPageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
