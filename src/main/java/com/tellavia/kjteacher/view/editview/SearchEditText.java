/*
 * An EditText subclass that inflates from XML through the two-argument constructor and adds no
 * behaviour.
 */
package com.tellavia.kjteacher.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录界面的输入框
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
