/*
 * Turns a runtime permission check into two callbacks: runWithPermission builds an adapter holding
 * a rationale text and two optional Runnables, then gives it to SoulPermission as the listener. On
 * grant, the success Runnable runs. On denial, a dialog on the top activity either offers to ask
 * again through the retry Runnable or sends the user to the app's settings page.
 */
package com.evvovel.watermarkmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.evvovel.watermarkmaster.R;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public class CheckPermissionAdapter implements CheckRequestPermissionListener {
    private final String mRationaleMessage;
    private final Runnable mRetryRunnable;
    private final Runnable mSuccessRunnable;

    /**
     * The rationale text is built here, once, from the app context and the permission's display
     * name. ContextUtil.mAppContext must therefore be set before any adapter is made.
     */
    public CheckPermissionAdapter(final String permission, final Runnable retryRunnable, final Runnable successRunnable) {
        Permission currentPermission = Permission.getDefault(permission);
        mRationaleMessage = String.format(ContextUtil.mAppContext.getString(R.string.txt_request_permission),
                currentPermission.getPermissionNameDesc());
        mRetryRunnable = retryRunnable;
        mSuccessRunnable = successRunnable;
    }

    public static void runWithPermission(final String permission,
                                         final Runnable retryRunnable,
                                         final Runnable successRunnable) {
        CheckPermissionAdapter adapter = new CheckPermissionAdapter(permission, retryRunnable, successRunnable);
        SoulPermission.getInstance().checkAndRequestPermission(permission, adapter);
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        Activity activity = SoulPermission.getInstance().getTopActivity();
        // Without a visible activity no dialog can be shown, so the denial is dropped and neither
        // Runnable runs.
        if (activity == null) {
            return;
        }
        // When a rationale is allowed, Grant runs the retry Runnable so the caller can request
        // again. Otherwise that button is replaced by one that opens the app's settings. In both
        // dialogs Ignore only dismisses.
        if (permission.shouldRationale()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.txt_tip)
                    .setMessage(mRationaleMessage)
                    .setPositiveButton(R.string.txt_grant, (dialog, which) -> {
                        if (mRetryRunnable != null) {
                            mRetryRunnable.run();
                        }
                    })
                    .setNegativeButton(R.string.txt_ignore, null)
                    .create().show();
        } else {
            String permissionDesc = permission.getPermissionNameDesc();
            String message = String.format(activity.getString(R.string.txt_permission_except),
                    permissionDesc);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.txt_tip)
                    .setMessage(message)
                    .setPositiveButton(R.string.txt_to_setting, (dialog, which) ->
                            SoulPermission.getInstance().goApplicationSettings())
                    .setNegativeButton(R.string.txt_ignore, null)
                    .create().show();
        }
    }

    @Override
    public void onPermissionOk(Permission permission) {
        // The success Runnable may be null, which makes a grant a no-op.
        if (mSuccessRunnable != null) {
            mSuccessRunnable.run();
        }
    }
}
