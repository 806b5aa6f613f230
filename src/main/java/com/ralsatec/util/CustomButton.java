/*
 * Passes Button's three constructors through unchanged: the first for creating it in code, the
 * AttributeSet ones for layout inflation, with or without a default style attribute.
 */
package com.ralsatec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain Button, usable from code and from layouts.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
