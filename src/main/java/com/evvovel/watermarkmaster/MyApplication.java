/*
 * Runs one-time setup when the app process starts, before any activity is created: the permission
 * library, a shared context holder, constants, then night mode.
 */
package com.evvovel.watermarkmaster;

import android.app.Application;

import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;
import com.qw.soul.permission.SoulPermission;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SoulPermission.init(this);
        ContextUtil.init(this);
        Constants.init(this);
        UIUtil.applyNightMode(this);
    }

}
