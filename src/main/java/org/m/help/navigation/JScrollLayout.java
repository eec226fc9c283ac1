package org.m.help.navigation;

import android.content.Context;
import android.util.AttributeSet;

import bo.baobao.view.BoScrollLayout;

/**
 * The help guide's pages: a BoScrollLayout under the guide's name.
 */
public class JScrollLayout extends BoScrollLayout {

	public JScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
