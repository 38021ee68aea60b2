// Stand-in for the SoulPermission library (com.qw:soulpermission), which the package registry
// doesn't serve: only the members this app calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {

    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
