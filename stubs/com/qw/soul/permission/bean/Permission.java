// Stand-in for the SoulPermission library (com.qw:soulpermission), which the package registry
// doesn't serve: only the members this app calls.
package com.qw.soul.permission.bean;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qw.soul.permission.SoulPermission;

import java.util.Locale;

public class Permission {

    public final String permissionName;
    public final int grantResult;
    private final boolean mShouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        mShouldRationale = shouldRationale;
    }

    /**
     * The permission as the system holds it now; whether to explain it is asked of the top activity.
     */
    public static Permission getDefault(String permissionName) {
        SoulPermission soulPermission = SoulPermission.getInstance();
        int grantResult = ContextCompat.checkSelfPermission(soulPermission.getContext(), permissionName);
        Activity activity = soulPermission.getTopActivity();
        boolean rationale = grantResult != PackageManager.PERMISSION_GRANTED && activity != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
        return new Permission(permissionName, grantResult, rationale);
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user denied it but may still be asked again (not "don't ask again").
     */
    public boolean shouldRationale() {
        return mShouldRationale;
    }

    public String getPermissionNameDesc() {
        switch (permissionName) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "Storage";
            case Manifest.permission.ACCESS_MEDIA_LOCATION:
                return "Media location";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "Location";
            case Manifest.permission.CAMERA:
                return "Camera";
            default:
                // android.permission.READ_CONTACTS -> Read contacts
                String name = permissionName.substring(permissionName.lastIndexOf('.') + 1)
                        .replace('_', ' ').toLowerCase(Locale.ROOT);
                return name.isEmpty() ? permissionName
                        : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

}
