/*
 * Progress-type SweetAlert dialog whose spinner is restyled as a blue bar on a white rim.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ProgressBarDialog extends SweetAlertDialog {
    public ProgressBarDialog(Context context) {
        super(context, PROGRESS_TYPE);

        // 设置进度条样式
        ProgressHelper helper = getProgressHelper();
        // Styling goes through the dialog's ProgressHelper right after the super constructor
        // selects the progress type.
        helper.setBarColor(Color.BLUE);
        helper.setBarWidth(20);
        helper.setRimColor(Color.WHITE);
        helper.setRimWidth(25);
    }
}
