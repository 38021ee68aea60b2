/*
 * Checks the rules behind the text block editor without opening it. It covers how ExifSelectDialog
 * numbers its radio buttons, how SimpleExifInfo turns a block's items into text using the
 * AppSettingInfo patterns, and how ColorBarManager joins a hue bar and an alpha bar into one
 * colour and when it reports that colour. It also checks how MarkFont and MarkFontsAdapter handle
 * fonts that cannot be read or copied. The views are built directly on the application context,
 * and the block and press helpers make a one-item block and a tap on a bar.
 */
package com.evvovel.watermarkmaster.texteditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;

import com.evvovel.watermarkmaster.AppHost;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.AppSettingInfo;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.SimpleExifInfo;
import com.evvovel.watermarkmaster.bean.TextContentItemInfo;
import com.evvovel.watermarkmaster.marksetting.MarkFontsAdapter;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.texteditmodule.textcontent.ExifSelectDialog;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.AlphaSeekBar;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorBarManager;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorSeekBar;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The rules the text block editor rests on: EXIF items, the colour bars, font loading and import. */
@RunWith(RobolectricTestRunner.class)
public class TextEditRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Ends the app after each test so that the shared view model and database start fresh.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void eachExifRadioGivesItsFieldAndAMissingValueShowsTheItemText() {
        // The radios are listed in the order getExifType numbers them, so an item's content type
        // is its index here, from 0 for custom text to 13 for lens model.
        int[] radios = {R.id.radio_user_custom, R.id.radio_make, R.id.radio_model, R.id.radio_fnumber, R.id.radio_focal,
                R.id.radio_focal_in_35mm, R.id.radio_exposure_time, R.id.radio_iso, R.id.radio_datetime, R.id.radio_location,
                R.id.radio_datetime_orig, R.id.radio_datetime_digit, R.id.radio_lens_make, R.id.radio_lens_model};
        ExifSelectDialog dialog = new ExifSelectDialog();
        for (int type = 0; type < radios.length; type++) assertEquals(type, dialog.getExifType(radios[type]));

        AppSettingInfo setting = ContextUtil.getGlobalViewModel().mAppsettingInfo.getData();
        // Flushing loads the patterns into the shared AppSettingInfo, which getTextFromMarkInfo
        // formats with.
        setting.flush(ContextUtil.mSharedPreferences, mContext);
        SimpleExifInfo exif = new SimpleExifInfo();
        // With an empty SimpleExifInfo, every type falls back to the item's own text t followed by
        // the separating space.
        for (int type = 0; type < radios.length; type++) assertEquals("t ", exif.getTextFromMarkInfo(block(type)));

        exif.mMake = "Leica"; exif.mModel = "M11"; exif.mFNumber = 2.8f; exif.mFocal = 35f; exif.m35mmFocal = 50;
        exif.mExposureTime = "1/250"; exif.mISO = 200; exif.mLocation = "Oslo"; exif.mLensMake = "Zeiss"; exif.mLensModel = "Biogon";
        exif.mDatetime = 1000L; exif.mDatetimeOriginal = 2000L; exif.mDatetimeDigitized = 3000L;
        String date = setting.mDatetimestampPattern;
        // Numbers go through their matching format pattern, the three timestamps through
        // SimpleDateFormat with the date pattern, and the remaining fields appear as stored.
        String[] expected = {"t", "Leica", "M11", String.format(setting.mFNumberPattern, 2.8f), String.format(setting.mFocalPattern, 35f),
                String.format(setting.m35mmFocalPattern, 50), String.format(setting.mExposurePattern, "1/250"),
                String.format(setting.mISOPattern, 200), new java.text.SimpleDateFormat(date).format(1000L), "Oslo",
                new java.text.SimpleDateFormat(date).format(2000L), new java.text.SimpleDateFormat(date).format(3000L), "Zeiss", "Biogon"};
        for (int type = 0; type < radios.length; type++) assertEquals(expected[type] + " ", exif.getTextFromMarkInfo(block(type)));
    }

    @Test
    public void colourBarsJoinIntoOneColourAndMovingThemFromCodeTellsNoOne() {
        ColorSeekBar hue = new ColorSeekBar(mContext);
        AlphaSeekBar alpha = new AlphaSeekBar(mContext);
        List<Integer> told = new ArrayList<>();
        // told collects every colour that the manager reports through its listener.
        ColorBarManager manager = new ColorBarManager(hue, alpha, told::add);
        assertFalse(press(hue, 0));                 // not laid out yet: the touch is not taken
        // Both bars are given a width of 400 px, so a touch's x can be mapped onto the bar.
        hue.layout(0, 0, 400, 40);
        alpha.layout(0, 0, 400, 40);

        manager.setColor(0x80808080, false);        // grey: hue 0, half alpha
        assertEquals(0, hue.getProgress());
        assertEquals(128, alpha.getAlphaValue());
        // setColor with false moves both bars but reports nothing.
        assertTrue(told.isEmpty());
        press(hue, 0);                              // pressed where the thumb is: red is still chosen, alpha kept
        assertEquals(0x80FF0000, (int) told.get(0));
        press(alpha, 1000);                         // beyond the end: opaque, colour kept
        assertEquals(0xFFFF0000, (int) told.get(1));
        press(hue, 1000);                           // the end of the hue bar is red again
        assertEquals(0xFFFF0000, (int) told.get(2));
        manager.setColor(0xFF00FF00, true);         // told only when asked
        assertEquals(0xFF00FF00, (int) told.get(3));
        // Green comes out as 120, so the hue bar's progress counts degrees.
        assertEquals(120, hue.getProgress());
    }

    @Test
    public void fontsFallBackWhenUnreadableAndTheImportSkipsWhatItCannotCopy() throws Exception {
        // An asset path that does not exist leaves mFace null but still names the font after its
        // file. An unknown font id gives Typeface.DEFAULT.
        MarkFont asset = new MarkFont(3, "fonts/none.ttf");
        asset.init(mContext);
        assertNull(asset.mFace);
        assertEquals("none.ttf", asset.mName);
        assertEquals(Typeface.DEFAULT, ContextUtil.getGlobalViewModel().getTypeface(12345));

        List<MarkFont> list = new ArrayList<>();
        MarkFontsAdapter adapter = new MarkFontsAdapter(mContext, list);
        Intent missing = new Intent().setData(Uri.fromFile(new File(mContext.getCacheDir(), "gone.ttf")));
        // addActivityResult returns how many files it will import. The result is 0 for a cancelled
        // result, for a result without data, and for a Uri whose file does not exist.
        assertEquals(0, adapter.addActivityResult(new ActivityResult(Activity.RESULT_CANCELED, missing)));
        assertEquals(0, adapter.addActivityResult(new ActivityResult(Activity.RESULT_OK, null)));
        assertEquals(0, adapter.addActivityResult(new ActivityResult(Activity.RESULT_OK, missing)));

        File a = new File(mContext.getCacheDir(), "a.ttf");
        File b = new File(mContext.getCacheDir(), "b.otf");
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2});
        // Several picks arrive as ClipData. Both files are copied, in no fixed order, into
        // CustomFonts under names starting with WM_FONT_ that keep each extension, and each copy
        // gets a row in the font table.
        Intent two = new Intent();
        two.setClipData(ClipData.newRawUri("fonts", Uri.fromFile(a)));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(b)));
        assertEquals(2, adapter.addActivityResult(new ActivityResult(Activity.RESULT_OK, two)));
        assertTrue(AppHost.settle(() -> list.size() == 2, 5000));
        assertTrue((list.get(0).mPath + list.get(1).mPath).matches(".*CustomFonts/WM_FONT_.*\\.(ttf.*otf|otf.*ttf)"));
        assertEquals(2, ContextUtil.mDB.markFontDao().getList().subscribeOn(Schedulers.io()).blockingGet().size());
    }

    /**
     * Builds a one-item block of the given type whose item text is t.
     */
    private static MarkTextInfo block(int type) {
        MarkTextInfo info = new MarkTextInfo();
        TextContentItemInfo item = new TextContentItemInfo();
        item.mContentType = type;
        item.mContentText = "t";
        info.mContentList.add(item);
        return info;
    }

    /**
     * Calls onTouchEvent directly, without dispatch, and reports whether the bar took the down
     * event. y 20 is the middle of the 40 px height.
     */
    private static boolean press(android.view.View bar, float x) {
        boolean taken = bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, 20, 0));
        return taken;
    }
}
