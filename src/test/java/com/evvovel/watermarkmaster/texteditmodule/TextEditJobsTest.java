/*
 * Runs the text block editor the way a user does. A JPEG whose make is Leica is shared to
 * MainActivity, its picture opens MarkSettingActivity, and clicking one of the text block buttons
 * shows a TextEditModuleDialog whose tabs are reached through a ViewPager2. Each test acts on the
 * tab views and then checks the block held in GlobalViewModel.mMarkText and the matching preview
 * TextView in MarkSettingActivity, which follows the data only after the UI settles. openEditor
 * fills the two fields that the tests then rely on, so every test calls it first. The remaining
 * helpers select tabs, find fragments and view holders, send touches and read the colour fields.
 */
package com.evvovel.watermarkmaster.texteditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evvovel.watermarkmaster.AppHost;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.MainActivity;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.marksetting.MarkSettingActivity;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.texteditmodule.textcontent.ExifSelectDialog;
import com.evvovel.watermarkmaster.texteditmodule.ui.TextEditModuleDialog;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.AlphaSeekBar;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorSeekBar;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** The text block editor (TextEditModuleDialog) opened from MarkSettingActivity, run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class TextEditJobsTest {

    /**
     * Both fields are set by openEditor and stay null until it runs.
     */
    private MarkSettingActivity mSetting;
    private GlobalViewModel mModel;

    /**
     * Ends the app after each test, because the view model, database and preferences used here are
     * static in ContextUtil.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void contentTabListsAddsEditsReordersDeletesAndHidesItems() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_top_left);
        MarkTextInfo info = mModel.mMarkText.getData();
        Fragment content = tab(dialog, 0);
        RecyclerView list = content.requireView().findViewById(R.id.rv_contents);
        TextView preview = mSetting.findViewById(R.id.txt_exif_left_top);
        // the default template's block: camera make and model, here from the picture's EXIF
        assertEquals(2, list.getAdapter().getItemCount());
        // Content type 1 is the make, following the radio order that ExifSelectDialog numbers.
        assertEquals(1, info.mContentList.get(0).mContentType);

        // an EXIF field chosen for the first item
        openItem(content, list, 0);
        // Clicking an item opens ExifSelectDialog as a child of the content tab. Choosing the
        // f-number radio and confirming sets the item's type to 3, and the picture's f-number then
        // leads the preview.
        ExifSelectDialog exif = (ExifSelectDialog) visible(content.getChildFragmentManager());
        exif.requireView().findViewById(R.id.radio_fnumber).performClick();
        exif.requireView().findViewById(R.id.img_exif_select_confirm).performClick();
        assertTrue(AppHost.settle(() -> preview.getText().toString().startsWith("f/2.8 "), 3000));
        assertEquals(3, info.mContentList.get(0).mContentType);

        // add appends a custom text; custom text typed in the dialog shows in the preview
        View add = content.requireView().findViewById(R.id.btn_add_content_item);
        // The new item is appended with type 0, the custom text, whose words come from the
        // dialog's text field.
        add.performClick();
        assertEquals(3, info.mContentList.size());
        assertEquals(0, info.mContentList.get(2).mContentType);
        openItem(content, list, 2);
        exif = (ExifSelectDialog) visible(content.getChildFragmentManager());
        ((TextView) exif.requireView().findViewById(R.id.exit_exif_select)).setText("by me");
        exif.requireView().findViewById(R.id.img_exif_select_confirm).performClick();
        // Each item's text is followed by one space, so a custom item at the end of the list makes
        // the preview end in " by me ".
        assertTrue(AppHost.settle(() -> preview.getText().toString().endsWith(" by me "), 3000));

        // drag the custom item to the top, swipe the second away
        ItemTouchHelper.Callback touch = AppHost.touchCallback(list);
        // touchCallback returns the list's ItemTouchHelper callback, so moves and swipes are
        // called directly instead of dragged. onMove from 2 to 0 puts the custom item first,
        // giving the order custom, f-number, second original item.
        touch.onMove(list, holder(list, 2), holder(list, 0));
        assertEquals("by me", info.mContentList.get(0).mContentText);
        openItem(content, list, 0);     // the moved item opens where it now is
        // The dialog edits the item held in mTextContentItem, so opening position 0 after the move
        // reaches the moved entry. Confirming it unchanged closes the dialog before the swipe.
        assertEquals("by me", mModel.mTextContentItem.getData().mContentText);
        visible(content.getChildFragmentManager()).requireView().findViewById(R.id.img_exif_select_confirm).performClick();
        // Swiping position 1 removes the f-number item and leaves two, so the preview starts with
        // the custom text followed by the remaining camera item.
        touch.onSwiped(holder(list, 1), ItemTouchHelper.LEFT);
        assertEquals(2, info.mContentList.size());
        assertTrue(AppHost.settle(() -> preview.getText().toString().startsWith("by me Leica Model X"), 3000));

        // ten items at most: the eleventh is refused with a snackbar
        for (int i = 0; i < 8; i++) add.performClick();
        // Three items plus eight adds reach the limit of ten, and the next add is refused. The
        // snackbar is looked up from the root view because it is not inside the tab.
        assertEquals(10, info.mContentList.size());
        add.performClick();
        AppHost.settle(() -> false, 300);
        assertEquals(10, info.mContentList.size());
        TextView bar = content.requireView().getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(mSetting.getString(R.string.tip_item_count_limit), bar.getText().toString());

        // the switch hides the block
        content.requireView().findViewById(R.id.switch_systemstyle).performClick();
        // The switch clears mVisible, and the preview view becomes GONE rather than showing empty
        // text.
        assertFalse(info.mVisible);
        assertTrue(AppHost.settle(() -> preview.getVisibility() == View.GONE, 3000));
    }

    @Test
    public void styleTabSetsSizeAndStyleFlagsAndThePreviewDrawsThem() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_top_left);
        MarkTextInfo info = mModel.mMarkText.getData();
        View style = tab(dialog, 1).requireView();
        TextView preview = mSetting.findViewById(R.id.txt_exif_left_top);
        TextView size = style.findViewById(R.id.edit_font_size);
        SeekBar seek = style.findViewById(R.id.seek_font_size);

        // Typing a size updates mTextSize and the seek bar at once, before any settle.
        size.setText("20");
        assertEquals(20f, info.mTextSize, 0f);
        assertEquals(20, seek.getProgress());
        AppHost.settle(() -> false, 200);
        // The preview's pixel size at 20 is kept for comparison, because the preview scales with
        // mTextSize and 40 must give twice that size.
        float at20 = preview.getTextSize();
        // The seek listener is called directly with fromUser true, as a drag would call it, and it
        // writes the number back into the size field.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 40, true);
        assertEquals("40", size.getText().toString());
        assertEquals(40f, info.mTextSize, 0f);
        assertTrue(AppHost.settle(() -> Math.abs(preview.getTextSize() - 2 * at20) < 0.01f, 3000));

        // bold, italic, shadow, stroke, underline, strike-through
        int[] buttons = {R.id.btn_11, R.id.btn_12, R.id.btn_13, R.id.btn_21, R.id.btn_22, R.id.btn_23};
        // Each button toggles one bit of mFontStyleFlag, so all six together give 63.
        for (int id : buttons) style.findViewById(id).performClick();
        assertEquals(1 | 8 | 4 | 2 | 16 | 32, info.mFontStyleFlag);
        // The preview's Paint reflects the flags: fake bold, underline, strike-through, STROKE
        // style and a -0.5 skew, with the shadow radius taken from the block's shadow info.
        Paint paint = preview.getPaint();
        assertTrue(AppHost.settle(() -> paint.isFakeBoldText() && paint.isUnderlineText(), 3000));
        assertTrue(paint.isStrikeThruText());
        assertEquals(Paint.Style.STROKE, paint.getStyle());
        assertEquals(-0.5f, paint.getTextSkewX(), 0f);
        assertEquals(info.mShadowInfo.mRadius, preview.getShadowRadius(), 0f);
        // Clicking the first and fourth buttons again clears bits 1 and 2, which leaves 60. The
        // paint then drops bold and returns to FILL.
        style.findViewById(R.id.btn_11).performClick();
        style.findViewById(R.id.btn_21).performClick();
        assertEquals(8 | 4 | 16 | 32, info.mFontStyleFlag);
        assertTrue(AppHost.settle(() -> !paint.isFakeBoldText() && paint.getStyle() == Paint.Style.FILL, 3000));
    }

    @Test
    public void typefaceTabChoosesImportsAndRemovesFonts() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_top_left);
        MarkTextInfo info = mModel.mMarkText.getData();
        View typeface = tab(dialog, 2).requireView();
        RecyclerView fonts = typeface.findViewById(R.id.rv_fonts);
        TextView preview = mSetting.findViewById(R.id.txt_exif_left_top);
        // Three built-in fonts are listed, and each face_button is checkable to show which font
        // the block uses.
        assertEquals(3, fonts.getAdapter().getItemCount());
        // a new block has the built-in sans font, shown as chosen
        assertTrue(((Checkable) holder(fonts, 0).itemView.findViewById(R.id.face_button)).isChecked());

        // Choosing the second font stores FONT_DBID_SERIF in the block, and the preview switches
        // to Typeface.SERIF.
        holder(fonts, 1).itemView.findViewById(R.id.face_button).performClick();
        assertEquals(Constants.FONT_DBID_SERIF, info.mFontDBId);
        assertTrue(AppHost.settle(() -> preview.getTypeface() == Typeface.SERIF, 3000));

        // edit mode: import a font file through the picker
        typeface.findViewById(R.id.edit_btn).performClick();
        // Write permission is granted before add is clicked. The click then starts a GET_CONTENT
        // picker for a result, which is read back through the shadow activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        typeface.findViewById(R.id.add_btn).performClick();
        AppHost.settle(() -> false, 200);
        ShadowActivity.IntentForResult picker = shadowOf(mSetting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // the app copies whatever the picker gives; Robolectric makes a Typeface of any file
        File font = new File(mSetting.getCacheDir(), "Mine.ttf");
        java.nio.file.Files.write(font.toPath(), new byte[]{0, 1, 0, 0});
        // insertions collects the positions that the adapter reports as inserted from this point
        // on. The import must add exactly one, at position 3, after the three built-ins.
        List<Integer> inserted = AppHost.insertions(fonts);
        // The picker's result carries the font file's Uri. The import copies it off the main
        // thread, so the test waits for the fourth list item.
        shadowOf(mSetting).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(font)));
        assertTrue(AppHost.settle(() -> fonts.getAdapter().getItemCount() == 4, 5000));
        assertEquals(Collections.singletonList(3), inserted);
        MarkFont imported = mModel.mFontList.get(3);
        File copy = new File(imported.mPath);
        // The copy is placed in files/CustomFonts with the same length and gets one row in the
        // font table. The list shows the copy's file name, not the name that was picked.
        assertEquals(new File(mSetting.getFilesDir(), "CustomFonts"), copy.getParentFile());
        assertEquals(font.length(), copy.length());
        assertEquals(1, storedFonts().size());
        assertEquals(imported.mPath, storedFonts().get(0).mPath);
        TextView shown = holder(fonts, 3).itemView.findViewById(R.id.face_button);
        assertEquals(copy.getName(), shown.getText().toString());

        // removed in edit mode: file and row
        View remove = holder(fonts, 3).itemView.findViewById(R.id.img_remove);
        // In edit mode a custom font shows a remove icon. Removing the font deletes its copied
        // file and its database row, and the list drops back to three.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertTrue(AppHost.settle(() -> fonts.getAdapter().getItemCount() == 3, 5000));
        assertFalse(copy.exists());
        assertTrue(storedFonts().isEmpty());
    }

    @Test
    public void colourTabBarsAndFieldsSetTheTextColourAndFollowEachOther() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_top_left);
        MarkTextInfo info = mModel.mMarkText.getData();
        View colour = tab(dialog, 3).requireView();
        TextView preview = mSetting.findViewById(R.id.txt_exif_left_top);
        ColorSeekBar hue = colour.findViewById(R.id.colorbar);
        AlphaSeekBar alpha = colour.findViewById(R.id.alphabar);
        AppHost.settle(() -> true, 100);
        assertFields(colour, "255", "0", "0", "0", "#FF000000");  // opened at the block's colour

        touch(hue, hue.getWidth() / 2f);            // the middle of the hue bar: cyan
        // The hue bar sets a full-strength colour and keeps the current alpha: the middle of the
        // bar, 180 degrees, gives 0xFF00FFFF, and the four channel fields and the hex field
        // follow.
        assertEquals(0xFF00FFFF, info.mTextColor);
        assertFields(colour, "255", "0", "255", "255", "#FF00FFFF");
        touch(alpha, alpha.getWidth() / 2f);        // half alpha
        // Half the alpha bar gives 128, which is 0x80, on the same colour.
        assertEquals(0x8000FFFF, info.mTextColor);
        assertFields(colour, "128", "0", "255", "255", "#8000FFFF");
        assertTrue(AppHost.settle(() -> preview.getCurrentTextColor() == 0x8000FFFF, 3000));

        ((TextView) colour.findViewById(R.id.edit_mark_value_r)).setText("255");
        // Typing into a channel field rebuilds the colour from all channels: red 255 applied to
        // 0x8000FFFF gives 0x80FFFFFF.
        assertEquals(0x80FFFFFF, info.mTextColor);
        assertFields(colour, "128", "255", "255", "255", "#80FFFFFF");
        ((TextView) colour.findViewById(R.id.edit_color_hex)).setText("#FF123456");
        // A full hex value sets every field and moves both bars. 0x12, 0x34 and 0x56 are 18, 52
        // and 86. With blue highest and red lowest, the hue is 60 × (4 + (18 − 52) / (86 − 18)) =
        // 210, and that becomes the hue bar's progress.
        assertEquals(0xFF123456, info.mTextColor);
        assertFields(colour, "255", "18", "52", "86", "#FF123456");
        assertEquals(255, alpha.getAlphaValue());
        assertEquals(210, hue.getProgress());
        assertTrue(AppHost.settle(() -> preview.getCurrentTextColor() == 0xFF123456, 3000));
    }

    @Test
    public void confirmClosesTheDialogAndTheEditorShowsTheNewBlock() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_bottom_right);
        MarkTextInfo info = mModel.mMarkText.getData();
        // The bottom-right button opens the block at position 3.
        assertEquals(3, info.mPosition);
        View content = tab(dialog, 0).requireView();
        // An added item has no text, so its place in the text shows the custom-text hint string.
        content.findViewById(R.id.btn_add_content_item).performClick();
        ((TextView) tab(dialog, 3).requireView().findViewById(R.id.edit_color_hex)).setText("#FFFF0000");
        // Confirming closes the editor, after which no fragment with a view is left in the
        // activity's manager.
        dialog.requireView().findViewById(R.id.img_confirm).performClick();
        assertTrue(AppHost.settle(() -> visible(mSetting.getSupportFragmentManager()) == null, 3000));

        // getTextFromMarkInfo on the picture copy builds the expected text. The preview view and
        // the button's own TextView must both show it, in the red chosen on the colour tab.
        String text = mModel.mPictureItemCopy.getData().getTextFromMarkInfo(info);
        assertTrue(text.endsWith(mSetting.getString(R.string.txt_exif_user_custom_hint) + " "));
        TextView preview = mSetting.findViewById(R.id.text_exif_right_bottom);
        assertEquals(text, preview.getText().toString());
        assertEquals(Color.RED, preview.getCurrentTextColor());
        TextView button = mSetting.findViewById(R.id.btn_mark_text_bottom_right).findViewById(R.id.custom_textview);
        assertEquals(text, button.getText().toString());
    }

    @Test
    public void typedSizeAndColourValuesAreKeptInRangeAndUnreadableOnesLeftOut() throws Exception {
        TextEditModuleDialog dialog = openEditor(R.id.btn_mark_text_top_left);
        MarkTextInfo info = mModel.mMarkText.getData();
        TextView size = tab(dialog, 1).requireView().findViewById(R.id.edit_font_size);
        // Sizes are clamped to the range 1 to 64: 100 gives 64 and 0 gives 1. Typing 12 and then x
        // ends with a size of 1.
        size.setText("100");
        assertEquals(64f, info.mTextSize, 0f);
        size.setText("0");
        assertEquals(1f, info.mTextSize, 0f);
        size.setText("12");
        size.setText("x");
        assertEquals(1f, info.mTextSize, 0f);

        // A channel above 255 is clamped, so alpha 999 on #80102030 gives 0xFF102030.
        View colour = tab(dialog, 3).requireView();
        ((TextView) colour.findViewById(R.id.edit_color_hex)).setText("#80102030");
        ((TextView) colour.findViewById(R.id.edit_mark_value_a)).setText("999");
        assertEquals(0xFF102030, info.mTextColor);
        ((TextView) colour.findViewById(R.id.edit_mark_value_r)).setText("");
        // An empty channel counts as 0, so clearing red gives 0xFF002030, whose fields read 255,
        // 0, 32 and 48.
        assertEquals(0xFF002030, info.mTextColor);
        assertFields(colour, "255", "0", "32", "48", "#FF002030");
        ((TextView) colour.findViewById(R.id.edit_color_hex)).setText("#12");
        // A hex text too short to read leaves the colour as it was.
        assertEquals(0xFF002030, info.mTextColor);
    }

    // ---- helpers: open the editor as the app does and find its parts

    /** Shares a JPEG to MainActivity, clicks its picture, starts MarkSettingActivity and clicks a text block button. */
    private TextEditModuleDialog openEditor(int buttonId) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri uri = Uri.fromFile(AppHost.writeJpeg(dir, "a.jpg", 64, 48, "Leica"));
        MainActivity main = AppHost.startWithShare(Collections.singletonList(uri)).get();
        mModel = ContextUtil.getGlobalViewModel();
        // The shared picture and the three built-in fonts arrive asynchronously, so both are
        // waited for before the picture's card is used.
        assertTrue(AppHost.settle(() -> mModel.mPictureList.size() == 1 && mModel.mFontList.size() == 3, 10000));
        RecyclerView pictures = main.findViewById(R.id.rv_picture);
        assertTrue(AppHost.settle(() -> pictures.findViewHolderForAdapterPosition(0) != null, 5000));
        mSetting = AppHost.openEditor(main);
        // View.performClick returns true only when a click listener ran. The settle below
        // therefore keeps clicking layout_main_shell until the listener is attached and the dialog
        // appears.
        View button = mSetting.findViewById(buttonId);
        // the text buttons get their listeners once the picture's copy is observed
        assertTrue(AppHost.settle(() -> button.findViewById(R.id.layout_main_shell).performClick()
                && visible(mSetting.getSupportFragmentManager()) != null, 5000));
        return (TextEditModuleDialog) visible(mSetting.getSupportFragmentManager());
    }

    /**
     * Waits up to 2 seconds for any fragment. It then returns the last fragment in the manager's
     * list that has a view and is not being removed, or null if there is none.
     */
    private static Fragment visible(FragmentManager manager) {
        AppHost.settle(() -> !manager.getFragments().isEmpty(), 2000);
        Fragment last = null;
        for (Fragment f : manager.getFragments()) if (f.getView() != null && !f.isRemoving()) last = f;
        return last;
    }

    /** Selects a tab of the editor's pager and returns its fragment. */
    private static Fragment tab(TextEditModuleDialog dialog, int position) {
        // ViewPager2's FragmentStateAdapter tags each page fragment as "f" plus its item id, which
        // here is the position. setCurrentItem without smooth scroll creates the page, and the tab
        // is then found by that tag once it has a view.
        ViewPager2 pager = dialog.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        FragmentManager manager = dialog.getChildFragmentManager();
        assertTrue(AppHost.settle(() -> manager.findFragmentByTag("f" + position) != null
                && manager.findFragmentByTag("f" + position).getView() != null, 3000));
        return manager.findFragmentByTag("f" + position);
    }

    private static void openItem(Fragment content, RecyclerView list, int position) {
        // Clicking the item's text view opens ExifSelectDialog for that item.
        holder(list, position).itemView.findViewById(R.id.text_content).performClick();
        assertTrue(AppHost.settle(() -> visible(content.getChildFragmentManager()) instanceof ExifSelectDialog, 3000));
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the item is laid out, hence the
        // wait.
        assertTrue(AppHost.settle(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<MarkFont> storedFonts() {
        // Reads the font table from Room on the io scheduler and blocks until the list arrives, so
        // the check sees what is stored rather than the adapter's list.
        return ContextUtil.mDB.markFontDao().getList().subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void touch(View bar, float x) {
        // A tap is a down event followed by an up event at the same x, across the middle of the
        // bar's height.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertFields(View colour, String a, String r, String g, String b, String hex) {
        // The fields are checked in the order alpha, red, green, blue, then hex.
        int[] ids = {R.id.edit_mark_value_a, R.id.edit_mark_value_r, R.id.edit_mark_value_g, R.id.edit_mark_value_B, R.id.edit_color_hex};
        String[] expected = {a, r, g, b, hex};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) colour.findViewById(ids[i])).getText().toString());
        }
    }
}
