/*
 * Drives the settings page of MainActivity under Robolectric as a user would, by clicking
 * preferences and filling in their dialogs, then checks what the page shows and what
 * AppSettingInfo reads back. Each test starts the app through AppHost and opens the settings page
 * by its navigation id. The type and pick helpers open a preference's dialog, act on it and let
 * the UI settle before the next step. Values are stored in the static
 * ContextUtil.mSharedPreferences, and the home page sees them through the global view model's
 * AppSettingInfo once it is opened again. The last test calls AppSettingInfo.flush directly to
 * check its defaults and how it falls back on unreadable parts.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvovel.watermarkmaster.bean.AppSettingInfo;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * AppHost.endProcess runs after every test, because the tests read and write static state
     * through ContextUtil (preferences, database and the global view model).
     */
    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void settingsPageStoresEachValueForTheHomePageAndRestoreDefaultIsUnfinished() {
        // The settings page is opened by its bottom navigation id, and currentPage is read only
        // after openPage so that the cast gets the preference fragment.
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_setting);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) AppHost.currentPage(activity);

        // Each type call clicks an edit-text preference, enters the text and confirms it, so the
        // values are stored one after another. The margin text is four comma-separated dp values
        // in left, top, right, bottom order, as the home page check below shows.
        type(page, R.string.KEY_PICTURE_COLUMN, "2");
        type(page, R.string.KEY_ITEM_MARGIN, "1,2,3,4");
        type(page, R.string.KEY_COMPRESS_QUALITY, "75");
        // Index 2 of the format list is the entry that the home page later reads as WEBP.
        pick(page, R.string.KEY_COMPRESS_FORMAT, 2);
        // Each switch is clicked once. Afterwards auto-remove and disable-mark are on and
        // save-EXIF is off, so each one starts in the opposite state.
        page.findPreference(activity.getString(R.string.KEY_AUTO_REMOVE)).performClick();
        page.findPreference(activity.getString(R.string.KEY_SAVE_EXIF)).performClick();
        page.findPreference(activity.getString(R.string.KEY_DISABLE_MARK)).performClick();
        // The minimum vector size is typed as width*height: 800*600 becomes a width of 800 and a
        // height of 600.
        type(page, R.string.KEY_VECTOR_MIN_SOLUTION, "800*600");
        type(page, R.string.KEY_DATETIME_STAMP_PATTERN, "yyyy");
        type(page, R.string.KEY_F_NUMBER_PATTERN, "F%.2f");
        type(page, R.string.KEY_FOCAL_PATTERN, "%.1f mm");
        type(page, R.string.KEY_35MM_FOCAL_PATTERN, "%d mm eq");
        type(page, R.string.KEY_EXPOSURE_TIME_PATTERN, "%s sec");
        type(page, R.string.KEY_ISO_PATTERN, "ISO %d");
        // The summaries show the typed text, while the quality is kept as an int in the
        // preferences, not as a string.
        assertEquals("1,2,3,4", page.findPreference(activity.getString(R.string.KEY_ITEM_MARGIN)).getSummary());
        assertEquals("75", page.findPreference(activity.getString(R.string.KEY_COMPRESS_QUALITY)).getSummary());
        assertEquals(75, ContextUtil.mSharedPreferences.getInt(activity.getString(R.string.KEY_COMPRESS_QUALITY), 0));

        // The restore-default action is in the activity toolbar's menu. Clicking it opens a
        // SweetAlert dialog whose text is the txt_unfinished string, and the dialog is dismissed
        // so that it is no longer the latest dialog.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.act_app_setting_default));
        shadowOf(activity).clickMenuItem(R.id.act_app_setting_default);
        AppHost.settle(() -> false, 300);
        assertEquals(activity.getString(R.string.txt_unfinished), dialogText(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // Going back to the home page makes the global view model's AppSettingInfo hold the stored
        // values. The margins come back converted from dp to pixels.
        AppHost.openPage(activity, R.id.navigation_home);
        AppSettingInfo info = ContextUtil.getGlobalViewModel().mAppsettingInfo.getData();
        assertEquals(2, info.mSpanCount);
        assertArrayEquals(new int[]{ConvertUtil.dp2px(1f), ConvertUtil.dp2px(2f), ConvertUtil.dp2px(3f), ConvertUtil.dp2px(4f)},
                new int[]{info.mItemMarginLeft, info.mItemMarginTop, info.mItemMarginRight, info.mItemMarginBottom});
        assertEquals(75, info.mQuality);
        assertEquals(Bitmap.CompressFormat.WEBP, info.mFormat);
        assertTrue(info.mAutoRemove && !info.mSaveEXIF && info.mDisableMark);
        assertEquals(800, info.mVectorMinWidth);
        assertEquals(600, info.mVectorMinHeight);
        assertEquals(Arrays.asList("yyyy", "F%.2f", "%.1f mm", "%d mm eq", "%s sec", "ISO %d"),
                Arrays.asList(info.mDatetimestampPattern, info.mFNumberPattern, info.mFocalPattern,
                        info.m35mmFocalPattern, info.mExposurePattern, info.mISOPattern));
    }

    @Test
    public void themeChoiceAppliesItsModeAtOnceWithIconAndSummary() {
        ActivityController<MainActivity> app = AppHost.start();
        AppHost.openPage(app.get(), R.id.navigation_setting);
        String key = app.get().getString(R.string.KEY_THEME_MODE);
        // Each row holds the index in the theme dialog, the expected AppCompatDelegate mode, the
        // icon resource, the summary string and the night bits of the activity's uiMode.
        // Follow-system is expected to give the day bits in this run.
        int[][] choices = {
                {2, AppCompatDelegate.MODE_NIGHT_YES, R.drawable.ic_moon, R.string.txt_night_mode, Configuration.UI_MODE_NIGHT_YES},
                {1, AppCompatDelegate.MODE_NIGHT_NO, R.drawable.ic_sun, R.string.txt_day_mode, Configuration.UI_MODE_NIGHT_NO},
                {0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.drawable.ic_auto, R.string.txt_follow_system, Configuration.UI_MODE_NIGHT_NO}};
        for (int[] choice : choices) {
            // The page and the activity are looked up again on each pass, because applying a night
            // mode can recreate the activity, so earlier references may be stale after settle.
            pick((PreferenceFragmentCompat) AppHost.currentPage(app.get()), R.string.KEY_THEME_MODE, choice[0]);
            AppHost.settle(() -> false, 1000);
            MainActivity activity = app.get();
            // The mode takes effect without reopening the page: the default night mode, the
            // configuration's night bits, the summary and the icon's source drawable all change
            // together.
            assertEquals(choice[1], AppCompatDelegate.getDefaultNightMode());
            assertEquals(choice[4], activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            Preference theme = ((PreferenceFragmentCompat) AppHost.currentPage(activity)).findPreference(key);
            assertEquals(activity.getString(choice[3]), theme.getSummary());
            assertEquals(choice[2], shadowOf(theme.getIcon()).getCreatedFromResId());
        }
    }

    @Test
    public void formatChoiceSetsSummaryAndQualityOnlyForLossyFormatsAndQualityStoresNumbers() {
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_setting);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) AppHost.currentPage(activity);
        Preference format = page.findPreference(activity.getString(R.string.KEY_COMPRESS_FORMAT));
        Preference quality = page.findPreference(activity.getString(R.string.KEY_COMPRESS_QUALITY));
        // With nothing stored, the format shows JPEG and the quality preference is enabled.
        assertEquals(activity.getString(R.string.txt_format_jpg), format.getSummary());
        assertTrue(quality.isEnabled());
        // the quality is stored as an int; what is no number is stored as 0
        type(page, R.string.KEY_COMPRESS_QUALITY, "abc");
        assertEquals(0, ContextUtil.mSharedPreferences.getInt(activity.getString(R.string.KEY_COMPRESS_QUALITY), -1));
        // PNG at index 1 disables the quality preference, and the WEBP lossless entry at index 4
        // enables it again.
        pick(page, R.string.KEY_COMPRESS_FORMAT, 1);
        assertEquals(activity.getString(R.string.txt_format_png), format.getSummary());
        assertFalse(quality.isEnabled());
        pick(page, R.string.KEY_COMPRESS_FORMAT, 4);
        assertEquals(activity.getString(R.string.txt_format_webp_lossless), format.getSummary());
        assertTrue(quality.isEnabled());

        // a stored PNG is shown as such when the page opens again
        pick(page, R.string.KEY_COMPRESS_FORMAT, 1);
        // Leaving the page and opening it again builds a new fragment, so its PNG summary and
        // disabled quality must come from the stored value, not from the earlier clicks.
        AppHost.openPage(activity, R.id.navigation_home);
        AppHost.openPage(activity, R.id.navigation_setting);
        page = (PreferenceFragmentCompat) AppHost.currentPage(activity);
        assertEquals(activity.getString(R.string.txt_format_png),
                page.findPreference(activity.getString(R.string.KEY_COMPRESS_FORMAT)).getSummary());
        assertFalse(page.findPreference(activity.getString(R.string.KEY_COMPRESS_QUALITY)).isEnabled());
    }

    @Test
    public void patternThatDoesNotFitItsValueShowsPatternErrorInTheWatermarkText() throws Exception {
        // writeJpeg makes a 64 by 48 picture whose make is Leica, and the picture is shared to the
        // app. The settle waits until it reaches the global picture list.
        Uri picture = Uri.fromFile(AppHost.writeJpeg(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg", 64, 48, "Leica"));
        MainActivity activity = AppHost.startWithShare(Collections.singletonList(picture)).get();
        AppHost.settle(() -> ContextUtil.getGlobalViewModel().mPictureList.size() == 1, 10000);
        AppHost.openPage(activity, R.id.navigation_setting);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) AppHost.currentPage(activity);
        // The f-number is formatted as a float, so %d cannot take it, and q is not a
        // SimpleDateFormat letter. Both patterns therefore fail when they are applied.
        type(page, R.string.KEY_F_NUMBER_PATTERN, "f/%d");
        type(page, R.string.KEY_DATETIME_STAMP_PATTERN, "yyyy-qq");

        AppHost.openPage(activity, R.id.navigation_home);
        RecyclerView list = activity.findViewById(R.id.rv_picture);
        String error = activity.getString(R.string.txt_pattern_format_error);
        // The first card on the home list shows the pattern error text in both right-hand text
        // views, while the make still leads the top-left one, so one failing pattern does not
        // blank the other fields.
        assertTrue(AppHost.settle(() -> list.getChildCount() == 1
                && text(list, R.id.text_exif_right_bottom).contains(error), 5000));
        assertTrue(text(list, R.id.text_exif_right_top).contains(error));
        assertTrue(text(list, R.id.txt_exif_left_top).startsWith("Leica"));
    }

    @Test
    public void flushReadsDefaultsWhenNothingIsStoredAndFallsBackForUnreadableParts() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = ContextUtil.mSharedPreferences;
        // A new AppSettingInfo flushed with nothing stored gets the built-in defaults: quality 90,
        // JPEG, one column, a 1080 by 1080 minimum and 5 dp margins.
        AppSettingInfo info = new AppSettingInfo();
        info.flush(preferences, context);
        assertEquals(90, info.mQuality);
        assertEquals(Bitmap.CompressFormat.JPEG, info.mFormat);
        assertEquals(1, info.mSpanCount);
        assertEquals(1080, info.mVectorMinWidth);
        assertEquals(1080, info.mVectorMinHeight);
        assertEquals(ConvertUtil.dp2px(5f), info.mItemMarginBottom);
        assertEquals(context.getString(R.string.DEFAULT_F_NUMBER), info.mFNumberPattern);
        assertEquals(context.getString(R.string.DEFAULT_DATETIME_STAMP), info.mDatetimestampPattern);

        // The same object is flushed again with partly unreadable values. 640*x keeps 640 as the
        // width and, having no readable height, uses 640 for the height as well. 7,x sets the left
        // margin to 7 dp and leaves top and right at 5 dp. The PNG code sets the extension to png.
        preferences.edit()
                .putString(context.getString(R.string.KEY_VECTOR_MIN_SOLUTION), "640*x")
                .putString(context.getString(R.string.KEY_ITEM_MARGIN), "7,x")
                .putString(context.getString(R.string.KEY_COMPRESS_FORMAT), Constants.CODE_FORMAT_PNG)
                .commit();
        info.flush(preferences, context);
        assertEquals(640, info.mVectorMinWidth);
        assertEquals(640, info.mVectorMinHeight);
        assertEquals(ConvertUtil.dp2px(7f), info.mItemMarginLeft);
        assertEquals(ConvertUtil.dp2px(5f), info.mItemMarginTop);
        assertEquals(ConvertUtil.dp2px(5f), info.mItemMarginRight);
        assertEquals("png", info.mExtName);

        // A size with no number at all falls back to 1080 on both sides, replacing the 640 left
        // over from the previous flush.
        preferences.edit().putString(context.getString(R.string.KEY_VECTOR_MIN_SOLUTION), "abc").commit();
        info.flush(preferences, context);
        assertEquals(1080, info.mVectorMinWidth);
        assertEquals(1080, info.mVectorMinHeight);
    }

    /**
     * Reads a TextView in the list's first child, which is the card of the single shared picture.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog is taken to be the one this click opened: its android.R.id.edit field gets
     * the text, and the positive button saves it. The short settles give the dialog time to appear
     * and the change to be applied before the next call.
     */
    private static void type(PreferenceFragmentCompat page, int keyId, String text) {
        page.findPreference(page.getString(keyId)).performClick();
        AppHost.settle(() -> false, 100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(() -> false, 100);
    }

    /**
     * The list counterpart of type: it clicks the entry at index in the dialog's ListView and
     * passes the adapter's item id, so the click listener receives the values a real tap would
     * give.
     */
    private static void pick(PreferenceFragmentCompat page, int keyId, int index) {
        page.findPreference(page.getString(keyId)).performClick();
        AppHost.settle(() -> false, 100);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, list.getAdapter().getItemId(index));
        AppHost.settle(() -> false, 100);
    }

    /**
     * Reads the message of a SweetAlert dialog from the library's content_text view.
     */
    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
