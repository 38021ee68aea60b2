/*
 * Shows SweetAlert dialogs and sets the app's night mode. The error, success and warning helpers
 * share one pattern: a dialog that cannot be cancelled, with a resource title, the given text and
 * a confirm button, shown at once and returned so callers can add listeners or dismiss it. The
 * question and custom helpers add a cancel button and the question image. applyNightMode reads the
 * stored theme code and hands it to changeNightMode, which maps it to an AppCompatDelegate mode,
 * while getCurrentNightMode reports the mode in the current resource configuration.
 */
package com.evvovel.watermarkmaster.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.Constants;

import java.lang.reflect.Method;

public class UIUtil {
    public static void showUnfinishedMessage(final Context context){
        // Reuses the error dialog, so the notice looks and behaves like any other error.
        UIUtil.showErrorMessage(context, context.getString(R.string.txt_unfinished));
    }

    public static SweetAlertDialog showErrorMessage(final Context context, final String text) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        // With cancelling off, back or an outside touch does not close the dialog, so the user
        // must press confirm.
        dialog.setCancelable(false);
        dialog.setTitleText(R.string.txt_error);
        dialog.setContentText(text);
        dialog.setConfirmText(context.getString(R.string.txt_confirm));
        dialog.show();
        return dialog;
    }

    public static SweetAlertDialog showSuccessMessage(final Context context, final String text) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(R.string.txt_success);
        dialog.setContentText(text);
        dialog.setConfirmText(context.getString(R.string.txt_confirm));
        dialog.show();
        return dialog;
    }

    public static SweetAlertDialog showWarningMessage(final Context context, final String text) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(R.string.txt_warning);
        dialog.setContentText(text);
        dialog.setConfirmText(context.getString(R.string.txt_confirm));
        dialog.show();
        return dialog;
    }

    public static SweetAlertDialog showQuestionMessage(final Context context, final String text,
                                                       SweetAlertDialog.OnSweetClickListener onConfirmListener) {

        // The custom image type lets the question icon replace the built-in type icons.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dialog.setCustomImage(R.drawable.ic_question);
        dialog.setCancelable(false);
        dialog.setTitleText(R.string.title_operational_qualification);
        dialog.setContentText(text);
        // Only the confirm button gets the caller's listener; cancel keeps the library's default
        // behaviour.
        dialog.setConfirmClickListener(onConfirmListener);
        dialog.setConfirmText(context.getString(R.string.txt_confirm));
        dialog.setCancelText(context.getString(R.string.txt_cancel));
        dialog.show();
        return dialog;
    }

    public static SweetAlertDialog showCustomDialog(final Context context, final String title, View cv) {

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dialog.setCustomImage(R.drawable.ic_question);
        dialog.setCancelable(false);
        dialog.setTitleText(title);
        dialog.setConfirmText(context.getString(R.string.txt_confirm));
        dialog.setCancelText(context.getString(R.string.txt_cancel));

        // a view can only have one parent, so detach it before handing it to the dialog
        ViewParent vp = cv.getParent();
        // A view with no parent fails this check and is passed on unchanged.
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(cv);
        }
        dialog.setCustomView( cv );
        dialog.show();
        return dialog;
    }

    public static void showMenuIcon(final Menu menu) {
        // The name check limits the reflective call to MenuBuilder, where
        // setOptionalIconsVisible(true) makes overflow item icons show; any failure is printed and
        // ignored, so the menu still shows without icons.
        if (menu != null && menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyNightMode(final Context context){
        // Relies on ContextUtil.mSharedPreferences already being set; with no stored value, the
        // follow-system mode is passed as a string.
        changeNightMode(ContextUtil.mSharedPreferences.getString(
                context.getString(R.string.KEY_THEME_MODE),
                String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)));
    }

    public static void changeNightMode(final String settingMode) {
        // Any string matching neither code falls through to follow-system, so an unknown stored
        // value still gives a valid mode; a null string would throw here.
        switch (settingMode) {
            case Constants.CODE_NIGHT_MODE_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case Constants.CODE_NIGHT_MODE_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    public static int getCurrentNightMode(final Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the night bits, so for example a uiMode of 0x21 (normal type 0x01
        // plus night yes 0x20) becomes 0x20 and gives MODE_NIGHT_YES, while an undefined value of
        // 0 matches neither test and gives follow-system.
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if ((currentNightMode & Configuration.UI_MODE_NIGHT_YES) > 0) {
            return AppCompatDelegate.MODE_NIGHT_YES;
        } else if ((currentNightMode & Configuration.UI_MODE_NIGHT_NO) > 0) {
            return AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            // night mode undefined / follow system
            return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }
}
