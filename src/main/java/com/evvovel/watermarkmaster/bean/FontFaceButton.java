/*
 * Adds no behavior to MaterialButton; having only the context constructor means it is built in
 * code rather than inflated from XML attributes.
 */
package com.evvovel.watermarkmaster.bean;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

// 为了能获取点选字体位置指定的类
public class FontFaceButton extends MaterialButton {
    public FontFaceButton(Context context) {
        super(context);
    }
}
