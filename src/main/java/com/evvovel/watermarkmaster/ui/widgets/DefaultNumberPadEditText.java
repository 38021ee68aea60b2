/*
 * Text field that shows a numeric keypad with a decimal key while keeping a text-class field,
 * because it sets only the raw input type: once in the three-argument constructor and again after
 * each draw.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class DefaultNumberPadEditText extends TextInputEditText {
    public DefaultNumberPadEditText(Context context) {
        super(context);
    }

    public DefaultNumberPadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultNumberPadEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reapplied on every draw so that the one- and two-argument constructors, which skip it,
        // also end up with the number pad.
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
