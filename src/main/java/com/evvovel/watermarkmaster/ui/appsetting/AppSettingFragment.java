/*
 * Shows the settings screen built from the app_preferences XML and keeps the theme and
 * compress-format entries' icon, summary and enabled state in step with their values. On creation
 * it reads each saved string from the default SharedPreferences and applies it. It also registers
 * listeners that reapply the appearance whenever the user picks a new value; for the theme entry
 * the listener also switches night mode. The quality entry is enabled or disabled according to the
 * chosen format, and the fragment inflates its own options menu.
 */
package com.evvovel.watermarkmaster.ui.appsetting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.utils.UIUtil;

public class AppSettingFragment extends PreferenceFragmentCompat {

    public AppSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // 初始化Preference项
        setPreferencesFromResource(R.xml.app_preferences, rootKey);
        // 获取SharePreferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // 设置主题样式
        Preference pfThemeMode = findPreference(getString(R.string.KEY_THEME_MODE));
        // findPreference returns null when the key is not in the inflated XML, so the entry is
        // only set up when it exists.
        if(pfThemeMode != null) {
            // With nothing stored yet, the follow-system code is used, so a first launch shows the
            // automatic icon and summary.
            setThemeAppearance(pfThemeMode, sp.getString(getString(R.string.KEY_THEME_MODE), Constants.CODE_NIGHT_MODE_SYSTEM));
            pfThemeMode.setOnPreferenceChangeListener((preference, newValue) -> {
                // A non-String value is still accepted by returning true; only the appearance
                // update is skipped.
                if(!(newValue instanceof String)) return true;
                String stringValue = (String) newValue;
                UIUtil.changeNightMode(stringValue);
                // The listener runs before the new value is saved, so the appearance is taken from
                // newValue rather than re-read from SharedPreferences.
                setThemeAppearance(preference, stringValue);
                return true;
            });
        }
        // 设置压缩格式摘要
        Preference pfCompressFormat = findPreference(getString(R.string.KEY_COMPRESS_FORMAT));
        // The quality entry may be null; setCompressFormatAppearance checks it before every use,
        // so only the format entry has to exist.
        Preference pfCompressQuality = findPreference(getString(R.string.KEY_COMPRESS_QUALITY));
        if(pfCompressFormat != null) {
            // JPG is the fallback when no format has been stored yet, which leaves the quality
            // entry enabled.
            setCompressFormatAppearance(pfCompressFormat, pfCompressQuality, sp.getString(getString(R.string.KEY_COMPRESS_FORMAT), Constants.CODE_FORMAT_JPG));
            pfCompressFormat.setOnPreferenceChangeListener((preference, newValue) -> {
                if(!(newValue instanceof String)) return true;
                String stringValue = (String) newValue;
                setCompressFormatAppearance(preference, pfCompressQuality, stringValue);
                return true;
            });
        }
        // 使选项菜单生效
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing the menu first removes any items already added to it, so only this screen's
        // menu items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_app_setting, menu);
        UIUtil.showMenuIcon(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //处理菜单事件
        if(item.getItemId() == R.id.act_app_setting_default) {
            UIUtil.showUnfinishedMessage(requireContext());
            // Returning true consumes the selection, so the superclass never handles this item.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

//  ----  自定义方法  ----

    private void setCompressFormatAppearance(final Preference formatPreference,
                                             final Preference qualityPreference,
                                             String value) {
        if(formatPreference == null) return;
        // value must not be null, because a switch on a String throws NullPointerException for
        // null.
        switch (value) {
            case Constants.CODE_FORMAT_PNG:
                formatPreference.setSummary(R.string.txt_format_png);
                // PNG is lossless, so a quality setting has no meaning and the quality entry is
                // disabled.
                if(qualityPreference != null) qualityPreference.setEnabled(false);
                break;
            case Constants.CODE_FORMAT_WEBP:
                formatPreference.setSummary(R.string.txt_format_webp);
                if(qualityPreference != null) qualityPreference.setEnabled(true);
                break;
            case Constants.CODE_FORMAT_WEBP_LOSSY:
                formatPreference.setSummary(R.string.txt_format_webp_lossy);
                if(qualityPreference != null) qualityPreference.setEnabled(true);
                break;
            case Constants.CODE_FORMAT_WEBP_LOSSLESS:
                formatPreference.setSummary(R.string.txt_format_webp_lossless);
                if(qualityPreference != null) qualityPreference.setEnabled(true);
                break;
            // Both the JPG code and any unrecognised string end up here, showing the JPG summary
            // with quality enabled.
            default:
                formatPreference.setSummary(R.string.txt_format_jpg);
                if(qualityPreference != null) qualityPreference.setEnabled(true);
                break;
        }
    }

    private void setThemeAppearance(final Preference preference, String value) {
        if(preference == null) return;
        switch (value) {
            case Constants.CODE_NIGHT_MODE_NO:
                preference.setIcon(R.drawable.ic_sun);
                preference.setSummary(R.string.txt_day_mode);
                break;
            case Constants.CODE_NIGHT_MODE_YES:
                preference.setIcon(R.drawable.ic_moon);
                preference.setSummary(R.string.txt_night_mode);
                break;
            // The follow-system code and any unknown value both show the automatic icon and
            // summary.
            default:
                preference.setIcon(R.drawable.ic_auto);
                preference.setSummary(R.string.txt_follow_system);
                break;
        }
    }
}
