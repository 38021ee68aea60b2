/*
 * Holds app-wide objects in static fields, all filled by init from the Application.
 * getGlobalViewModel builds a provider over the stored store and factory, so repeated calls return
 * the same GlobalViewModel while that store holds it.
 */
package com.evvovel.watermarkmaster.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.PreferenceManager;

import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.roomdb.MarkDatabase;

public class ContextUtil {
    public static Context mAppContext;
    public static ContentResolver mAppResolver;
    public static ViewModelStore mStore;
    public static MarkDatabase mDB;
    public static ViewModelProvider.AndroidViewModelFactory mFactory;
    public static SharedPreferences mSharedPreferences;
    /**
     * Fields stay null until this runs; calling it again replaces each field, including a new
     * empty store.
     */
    public static void init(final Application application) {
        mAppContext = application;
        mAppResolver = application.getContentResolver();
        // This store is not tied to any activity or fragment, so its view models outlive their
        // recreation.
        mStore = new ViewModelStore();
        mDB = MarkDatabase.getInstance(application);
        mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
    }
    //Must be used after init() has been invoked
    public static GlobalViewModel getGlobalViewModel() {
        return new ViewModelProvider(mStore, mFactory).get(GlobalViewModel.class);
    }
}
