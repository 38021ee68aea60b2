/*
 * Drives the picture editor under Robolectric the way a user would. openEditor writes JPEGs,
 * starts MainActivity sharing them, and waits for the fonts and the list rows. It then opens the
 * editor on the first picture and returns the working copy held in
 * GlobalViewModel.mPictureItemCopy. Each test taps setting rows, fills the dialogs that appear,
 * and checks the copy's fields, the previews and the button labels. The helpers read mMain, mModel
 * and mEditor, which only openEditor and openEditorAgain set, so every test calls openEditor
 * first.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.marksetting.MarkIconAdapter;
import com.evvovel.watermarkmaster.marksetting.MarkIconSettingActivity;
import com.evvovel.watermarkmaster.marksetting.MarkSettingActivity;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;
import com.evvovel.watermarkmaster.texteditmodule.ui.TextEditModuleDialog;
import com.evvovel.watermarkmaster.ui.widgets.ColorPickerDialog;
import com.evvovel.watermarkmaster.ui.widgets.CustomSettingTextButton;
import com.evvovel.watermarkmaster.ui.widgets.CustomTextInputDialog;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.BaseSeekBar;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The editor's jobs (MarkSettingActivity), run as a user runs them from a picture of the home list. */
@RunWith(RobolectricTestRunner.class)
public class MarkSettingJobsTest {
    /**
     * Set by openEditor; openEditorAgain reuses it to open the editor again from the same home
     * list.
     */
    private ActivityController<MainActivity> mMain;
    private GlobalViewModel mModel;
    private MarkSettingActivity mEditor;

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void numberButtonsOpenTheInputWithCurrentValuesAndApplyWhatIsConfirmed() throws Exception {
        PictureData copy = openEditor(1);
        // The number array is what the fields must show before typing; the strings after it are
        // typed into the fields in order.
        enter(R.id.btn_mark_text_left_space, new String[]{"3.0"}, "7.5");
        // An empty entry ends as 0, which the later checks on mTextRightSpace and its label
        // confirm.
        enter(R.id.btn_mark_text_right_space, new String[]{"3.0"}, "");
        enter(R.id.btn_mark_size, new String[]{"0.1"}, "0.25");
        // Icon size has two fields. "abc" in the height ends as 0, so the label reads "40.0 x
        // 0.0".
        enter(R.id.btn_mark_icon_size, new String[]{"32.0", "32.0"}, "40", "abc");
        enter(R.id.btn_mark_divider_size, new String[]{"0.618"}, "2");
        enter(R.id.btn_mark_divider_space, new String[]{"6.0", "6.0"}, "4", "5");
        // Border width has four fields shown as 15, 8, 8, 8. The fourth typed value, 4, is the one
        // checked below in mMarginRight.
        enter(R.id.btn_mark_border_width, new String[]{"15.0", "8.0", "8.0", "8.0"}, "1", "2", "3", "4");

        assertEquals(7.5f, copy.mTextLeftSpace, 0);
        assertEquals(0f, copy.mTextRightSpace, 0);
        assertEquals(0.25f, copy.mMarkBoxAspectRatio, 0);
        assertEquals(40f, copy.mMarkIcon.mWidth, 0);
        assertEquals(0f, copy.mMarkIcon.mHeight, 0);
        assertEquals(2f, copy.mDivider.mWidth, 0);
        assertEquals(5f, copy.mDivider.mSpaceRight, 0);
        assertEquals(4f, copy.mMarkBorder.mMarginRight, 0);
        assertEquals("7.5", buttonText(R.id.btn_mark_text_left_space));
        assertEquals("0.0", buttonText(R.id.btn_mark_text_right_space));
        assertEquals("40.0 x 0.0", buttonText(R.id.btn_mark_icon_size));
        assertEquals("4.0 , 5.0", buttonText(R.id.btn_mark_divider_space));
        assertEquals("1.0 , 2.0 , 3.0 , 4.0", buttonText(R.id.btn_mark_border_width));

        View box = mEditor.findViewById(R.id.watermark_box_include);
        assertTrue(box.getWidth() > 0);
        // The box height is its width times the aspect ratio; a 1080-wide box at 0.25 is 270 high.
        assertEquals((int) (box.getWidth() * 0.25f), box.getLayoutParams().height);
        // Lengths are measured against a 1080-wide reference, so a 540-pixel box turns 7.5 into
        // (int)(7.5 * 0.5) = 3.
        float scale = box.getWidth() / 1080f;
        assertEquals((int) (7.5f * scale), mEditor.findViewById(R.id.space_text_left).getLayoutParams().height);
        // An icon height of 0 gives the preview icon a zero height.
        assertEquals(0, mEditor.findViewById(R.id.img_watermark_icon).getLayoutParams().height);
    }

    @Test
    public void colourButtonsOpenThePickerAtTheCurrentColourAndConfirmApplyIt() throws Exception {
        PictureData copy = openEditor(1);
        click(R.id.btn_mark_divider_color);
        ColorPickerDialog picker = shown(ColorPickerDialog.class);
        // The divider colour starts at opaque mid grey.
        assertEquals("#FF888888", text(picker, R.id.edit_color_hex));
        picker.dismiss();

        click(R.id.btn_mark_background_color);
        picker = shown(ColorPickerDialog.class);
        assertFields(picker, "255", "255", "255", "255", "#FFFFFFFF");
        View colorBar = picker.requireView().findViewById(R.id.colorbar);
        // Touching the middle of the hue bar gives cyan: R falls to 0 while G and B stay at 255.
        touch(colorBar, colorBar.getWidth() / 2f);
        assertFields(picker, "255", "0", "255", "255", "#FF00FFFF");
        // A touch at x = 0 on the alpha bar takes alpha to 0 and keeps the colour.
        touch(picker.requireView().findViewById(R.id.alphabar), 0);
        assertFields(picker, "0", "0", "255", "255", "#0000FFFF");
        ((EditText) picker.requireView().findViewById(R.id.edit_mark_value_r)).setText("128");
        // Typing R = 128 rewrites the hex field, since 128 is 0x80.
        assertFields(picker, "0", "128", "255", "255", "#0080FFFF");
        ((EditText) picker.requireView().findViewById(R.id.edit_color_hex)).setText("#FF102030");
        // Typing a hex value fills the four channel fields: 0x10, 0x20 and 0x30 are 16, 32 and 48.
        // The hex is not checked because it is the text just typed.
        assertFields(picker, "255", "16", "32", "48", null);
        picker.requireView().findViewById(R.id.img_color_picker_dlg_confirm).performClick();
        // This gives the confirm time to reach the editor before the checks.
        AppHost.settle(() -> true, 200);

        assertEquals(0xFF102030, copy.mBackgroundColor);
        View box = mEditor.findViewById(R.id.watermark_box_include);
        assertEquals(0xFF102030, ((android.graphics.drawable.ColorDrawable) box.getBackground()).getColor());
        CustomSettingTextButton button = mEditor.findViewById(R.id.btn_mark_background_color);
        // The button's right image shows the chosen colour as its tint.
        assertEquals(0xFF102030, button.getRightImageTintList().getDefaultColor());
        // a tint and background that a layout sets (opaque colours are negative numbers)
        CustomSettingTextButton styled = new CustomSettingTextButton(mEditor, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightImageTint, "#FF0000FF").addAttribute(R.attr.rightBackground, "#FF00FF00").build());
        // Built from an attribute set, the button is checked apart from any layout in the editor.
        assertEquals(0xFF0000FF, styled.getRightImageTintList().getDefaultColor());
        assertEquals(0xFF00FF00, ((android.graphics.drawable.ColorDrawable) styled.getRightImageView().getBackground()).getColor());
    }

    @Test
    public void colourFieldsClampOrIgnoreBadValuesAndThePickerReopensAtBlack() throws Exception {
        PictureData copy = openEditor(1);
        click(R.id.btn_mark_border_color);
        ColorPickerDialog picker = shown(ColorPickerDialog.class);
        View root = picker.requireView();
        ((EditText) root.findViewById(R.id.edit_color_hex)).setText("#80FF0000");
        assertEquals(0, ((BaseSeekBar) root.findViewById(R.id.colorbar)).getProgress());
        assertEquals(128, ((BaseSeekBar) root.findViewById(R.id.alphabar)).getProgress());
        ((EditText) root.findViewById(R.id.edit_mark_value_g)).setText("300");
        ((EditText) root.findViewById(R.id.edit_mark_value_r)).setText("");
        ((EditText) root.findViewById(R.id.edit_mark_value_a)).setText("x");
        // After G = 300, an empty R and an A of "x", the fields read 255, 0, 255, 0: G is clamped
        // to 255, the empty R counts as 0, and A ends at 255.
        assertFields(picker, "255", "0", "255", "0", "#FF00FF00");
        // Pure green sits at progress 120 on the hue bar.
        assertEquals(120, ((BaseSeekBar) root.findViewById(R.id.colorbar)).getProgress());
        ((EditText) root.findViewById(R.id.edit_color_hex)).setText("#12");
        ((EditText) root.findViewById(R.id.edit_mark_value_g)).setText("0");
        // After the short hex "#12" and G = 0, the fields end at opaque black.
        assertFields(picker, "255", "0", "0", "0", "#FF000000");
        root.findViewById(R.id.img_color_picker_dlg_confirm).performClick();
        AppHost.settle(() -> !picker.isAdded(), 2000);
        assertEquals(0xFF000000, copy.mMarkBorder.mColor);

        click(R.id.btn_mark_border_color);
        ColorPickerDialog again = shown(ColorPickerDialog.class);
        // The picker reopens at the colour that was just confirmed.
        assertFields(again, "255", "0", "0", "0", "#FF000000");
    }

    @Test
    public void outsideSwitchSetsTheFlagAndWarnsWhenSwitchedOff() throws Exception {
        PictureData copy = openEditor(1);
        View outside = mEditor.findViewById(R.id.switch_outside);
        // The editor opens with the outside flag on.
        assertTrue(copy.mIsOutside);
        outside.performClick();
        AppHost.settle(() -> true, 200);
        assertFalse(copy.mIsOutside);
        // Only switching off shows the warning, so the null check below shows that switching on
        // raised none.
        assertNotNull(sweet(SweetAlertDialog.WARNING_TYPE));
        sweet(SweetAlertDialog.WARNING_TYPE).dismiss();
        outside.performClick();
        AppHost.settle(() -> true, 200);
        assertTrue(copy.mIsOutside);
        assertNull(sweet(SweetAlertDialog.WARNING_TYPE));
    }

    @Test
    public void iconButtonListsStoredIconsAddsRemovesAndClearsThemInEditModeAndSetsTheChosenOne() throws Exception {
        // One stored resource icon is needed, because openIcons waits for exactly one grid entry.
        MarkIcon camera = new MarkIcon();
        camera.mType = Constants.FILE_PATH_RESID;
        camera.mResId = R.drawable.ic_camera;
        ContextUtil.mDB.markIconDao().add(camera).subscribeOn(Schedulers.io()).blockingGet();
        PictureData copy = openEditor(1);
        // The size set here is checked again after an icon is chosen, to show that choosing keeps
        // it.
        enter(R.id.btn_mark_icon_size, new String[]{"32.0", "32.0"}, "20", "24");

        MarkIconSettingActivity icons = openIcons();
        RecyclerView grid = icons.findViewById(R.id.rv_icon);
        iconMenu(icons, R.id.act_icon_edit);
        // In edit mode, a tap on an icon shows the editing tip and does not pick the icon, so the
        // activity stays open.
        grid.getChildAt(0).findViewById(R.id.img_icon).performClick();
        AppHost.settle(() -> true, 300);
        assertTrue(hasText(icons.findViewById(R.id.layout_shell), icons.getString(R.string.tip_is_editing)));
        assertFalse(icons.isFinishing());

        // the host's part: the system's answer to the permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = AppHost.writeJpeg(icons.getCacheDir(), "logo.jpg", 16, 16, null);
        iconMenu(icons, R.id.act_add_icons);
        // Adding starts a GET_CONTENT pick for a result; the test answers it with a file URI.
        Intent pick = shadowOf(icons).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The positions collected here are checked twice: [1] after the pick, then [1, 0] after
        // the list is set again.
        List<Integer> inserted = AppHost.insertions(grid);
        shadowOf(icons).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(AppHost.settle(() -> storedIcons().size() == 2 && grid.getChildCount() == 2, 5000));
        assertEquals(Collections.singletonList(1), inserted);
        // the list read again
        ((MarkIconAdapter) grid.getAdapter()).setList(storedIcons());
        assertTrue(AppHost.settle(() -> grid.getChildCount() == 2, 5000));
        assertEquals(Arrays.asList(1, 0), inserted);
        // The picked file is copied into files/CustomIcons, and the stored icon's mPhyPath names
        // that copy.
        File[] copied = new File(icons.getFilesDir(), "CustomIcons").listFiles();
        assertEquals(1, copied.length);
        assertEquals(copied[0].getAbsolutePath(), storedIcons().get(1).mPhyPath);

        // Removing the second icon deletes its database row, its grid row and its copied file.
        grid.getChildAt(1).findViewById(R.id.img_remove).performClick();
        assertTrue(AppHost.settle(() -> storedIcons().size() == 1 && grid.getChildCount() == 1, 5000));
        assertFalse(copied[0].exists());

        iconMenu(icons, R.id.act_icon_edit_done);
        // Once edit mode is done, a tap picks the icon, finishes the activity and writes the icon
        // into the copy.
        grid.getChildAt(0).findViewById(R.id.img_icon).performClick();
        assertTrue(icons.isFinishing());
        assertTrue(copy.mMarkIcon.isResPath());
        assertEquals(R.drawable.ic_camera, copy.mMarkIcon.mResId);
        assertEquals(20f, copy.mMarkIcon.mWidth, 0);
        assertEquals(24f, copy.mMarkIcon.mHeight, 0);

        icons = openIcons();
        iconMenu(icons, R.id.act_icon_edit);
        // Clearing in edit mode empties both the table and the grid.
        iconMenu(icons, R.id.act_clear_icons);
        RecyclerView cleared = icons.findViewById(R.id.rv_icon);
        assertTrue(AppHost.settle(() -> storedIcons().isEmpty() && cleared.getChildCount() == 0, 5000));
    }

    @Test
    public void textButtonsOpenTheTextEditorForTheirBlockAndShowItsChanges() throws Exception {
        PictureData copy = openEditor(1);
        click(R.id.btn_mark_text_top_left);
        TextEditModuleDialog dialog = shown(TextEditModuleDialog.class);
        // The text dialog edits the same object as the copy's first text block, so its changes
        // reach the copy directly.
        assertSame(copy.mMarkText[0], mModel.mMarkText.getData());
        String custom = mEditor.getString(R.string.txt_exif_user_custom_hint);

        // This waits until the dialog's content has its add button.
        AppHost.settle(() -> dialog.requireView().findViewById(R.id.btn_add_content_item) != null, 3000);
        dialog.requireView().findViewById(R.id.btn_add_content_item).performClick();
        AppHost.settle(() -> true, 300);
        // The new item's hint text shows both on the button label and in the top-left preview.
        assertTrue(buttonText(R.id.btn_mark_text_top_left).contains(custom));
        assertEquals(buttonText(R.id.btn_mark_text_top_left),
                ((TextView) mEditor.findViewById(R.id.txt_exif_left_top)).getText().toString());

        // The system style switch hides the label text and shows the right image. It also hides
        // the top-left preview text and shows the top-right one.
        dialog.requireView().findViewById(R.id.switch_systemstyle).performClick();
        AppHost.settle(() -> true, 300);
        CustomSettingTextButton button = mEditor.findViewById(R.id.btn_mark_text_top_left);
        assertEquals(View.GONE, button.getRightTextView().getVisibility());
        assertEquals(View.VISIBLE, button.getRightImageView().getVisibility());
        assertEquals(View.GONE, mEditor.findViewById(R.id.txt_exif_left_top).getVisibility());
        assertEquals(View.VISIBLE, mEditor.findViewById(R.id.text_exif_right_top).getVisibility());
    }

    @Test
    public void templatesAreListedChosenSavedUpdatedRestoredAppliedAndKeptOverARestart() throws Exception {
        // Two pictures are opened so that applying to all has a second picture to change.
        PictureData copy = openEditor(2);
        PictureData own = mModel.mPictureItem.getData();
        RecyclerView row = mEditor.findViewById(R.id.hrv_template);
        // At the start only the default template is listed.
        assertEquals(1, row.getChildCount());

        enter(R.id.btn_mark_text_left_space, new String[]{"3.0"}, "11");
        for (String name : new String[]{"Gone", "Mine"}) { // the one saved last is the chosen one
            // Each save must add exactly one stored template and one row.
            int count = stored().size() + 1;
            menu(R.id.act_template_save_as_new);
            CustomTextInputDialog nameInput = shown(CustomTextInputDialog.class);
            edits(nameInput.requireView()).get(0).setText(name);
            nameInput.requireView().findViewById(R.id.img_text_input_confirm).performClick();
            assertTrue(AppHost.settle(() -> stored().size() == count && row.getChildCount() == count, 5000));
        }
        // removing one before the chosen one keeps that one chosen
        row.getChildAt(1).findViewById(R.id.img_template_remove).performClick();
        assertTrue(AppHost.settle(() -> template("Gone") == null && row.getChildCount() == 2, 5000));

        enter(R.id.btn_mark_text_left_space, new String[]{"11.0"}, "12");
        menu(R.id.act_template_update);
        // Update writes to the chosen template, "Mine".
        assertTrue(AppHost.settle(() -> template("Mine").mSettingData.mTextLeftSpace == 12f, 5000));

        // Restore returns the copy to the picture's own values, with the left space back at 3.
        menu(R.id.act_teplate_restore);
        AppHost.settle(() -> true, 200);
        assertEquals(3f, copy.mTextLeftSpace, 0);
        assertTrue(own.compare(copy));
        // After the restore, update shows an error dialog.
        menu(R.id.act_template_update);
        assertNotNull(sweet(SweetAlertDialog.ERROR_TYPE));
        sweet(SweetAlertDialog.ERROR_TYPE).dismiss();

        // Tapping the second row applies "Mine" and refreshes the button labels.
        row.getChildAt(1).findViewById(R.id.btn_template_main).performClick();
        AppHost.settle(() -> true, 200);
        assertEquals(12f, copy.mTextLeftSpace, 0);
        assertEquals("12.0", buttonText(R.id.btn_mark_text_left_space));

        // Saving as default rewrites the default template in place, so two templates remain
        // stored.
        menu(R.id.act_template_save_as_default);
        assertTrue(AppHost.settle(() -> template(mEditor.getString(R.string.txt_default)).mSettingData.mTextLeftSpace == 12f, 5000));
        assertEquals(2, stored().size());

        // Apply to all sets the left space on every picture, and the extra data counts 2 pictures.
        menu(R.id.act_template_apply_to_all);
        AppHost.settle(() -> true, 200);
        for (PictureData d : mModel.mPictureList) assertEquals(12f, d.mTextLeftSpace, 0);
        assertEquals(2, mModel.mPictureItem.getExtraData().mCount);
        assertNotNull(sweet(SweetAlertDialog.SUCCESS_TYPE));

        enter(R.id.btn_mark_size, new String[]{"0.1"}, "0.2");
        // Confirming finishes the editor and writes the copy back to the picture.
        menu(R.id.act_mark_setting_confirm);
        assertTrue(mEditor.isFinishing());
        assertEquals(0.2f, own.mMarkBoxAspectRatio, 0);

        // a new process: the same database, a fresh GlobalViewModel
        mMain.pause().stop().destroy();
        ContextUtil.init(RuntimeEnvironment.getApplication());
        GlobalViewModel fresh = ContextUtil.getGlobalViewModel();
        AppHost.startWithShare(new ArrayList<>());
        assertTrue(AppHost.settle(() -> fresh.mFontList.size() == 3, 10000));
        // Both templates reload in order, so index 1 is "Mine".
        assertEquals(2, fresh.mTemplateList.size());
        TemplateInfo mine = fresh.mTemplateList.get(1);
        assertEquals("Mine", mine.mName);
        assertEquals(12f, mine.mSettingData.mTextLeftSpace, 0);
        assertEquals(12f, fresh.mDefaultTemplateInfo.mSettingData.mTextLeftSpace, 0);
    }

    @Test
    public void leavingAsksOnlyWhenSomethingChangedAndSavingAsNewStopsAt64() throws Exception {
        openEditor(1);
        // With nothing changed, cancel finishes the editor at once.
        mEditor.findViewById(R.id.img_tool_bar_cancel).performClick();
        assertTrue(mEditor.isFinishing());

        openEditorAgain();
        mEditor.findViewById(R.id.switch_outside).performClick();
        sweet(SweetAlertDialog.WARNING_TYPE).dismiss();
        // After a change, back asks first with a custom-image dialog and does not finish yet.
        mEditor.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        AppHost.settle(() -> true, 200);
        SweetAlertDialog question = sweet(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        assertNotNull(question);
        assertFalse(mEditor.isFinishing());
        question.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(mEditor.isFinishing());
        // Confirming leaves without applying the change, so the picture keeps its earlier outside
        // flag.
        assertTrue(mModel.mPictureItem.getData().mIsOutside);

        openEditorAgain();
        while (mModel.mTemplateList.size() < 64) mModel.mTemplateList.add(new TemplateInfo());
        menu(R.id.act_template_save_as_new);
        AppHost.settle(() -> true, 200);
        assertNotNull(sweet(SweetAlertDialog.ERROR_TYPE));
        assertTrue(mEditor.getSupportFragmentManager().getFragments().isEmpty());
    }

    // ---- the user's hands ----

    private PictureData openEditor(int pictures) throws Exception {
        // Every picture has the same size and make and is named p0, p1 and so on.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            uris.add(Uri.fromFile(AppHost.writeJpeg(dir, "p" + i + ".jpg", 64, 48, "Leica")));
        }
        mMain = AppHost.startWithShare(uris);
        mModel = ContextUtil.getGlobalViewModel();
        RecyclerView list = mMain.get().findViewById(R.id.rv_picture);
        // This waits for three fonts and one list row per picture before the editor is opened.
        assertTrue(AppHost.settle(() -> mModel.mFontList.size() == 3 && list.getChildCount() == pictures, 10000));
        return openEditorAgain();
    }

    private PictureData openEditorAgain() {
        // Uses mMain and mModel from openEditor, so it must run after openEditor.
        mEditor = AppHost.openEditor(mMain.get());
        return mModel.mPictureItemCopy.getData();
    }

    /** A setting button's whole row takes the tap. */
    private MarkIconSettingActivity openIcons() {
        // The Intent the editor started is used to build the icon activity, which must show
        // exactly one icon.
        click(R.id.btn_mark_icon);
        Intent intent = shadowOf(mEditor).getNextStartedActivity();
        MarkIconSettingActivity icons = Robolectric.buildActivity(MarkIconSettingActivity.class, intent).setup().get();
        RecyclerView grid = icons.findViewById(R.id.rv_icon);
        assertTrue(AppHost.settle(() -> grid.getChildCount() == 1, 5000));
        return icons;
    }

    private static void iconMenu(MarkIconSettingActivity icons, int id) {
        Toolbar toolbar = icons.findViewById(R.id.toolbar);
        // The visibility check makes a call fail when the current mode hides that menu item.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        AppHost.settle(() -> true, 200);
    }

    /**
     * Searches depth first for a TextView whose whole text equals the given text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static List<MarkIcon> storedIcons() {
        return ContextUtil.mDB.markIconDao().getList().subscribeOn(Schedulers.io()).blockingGet();
    }

    private void click(int id) {
        // Taps the inner layout_main_shell, which is the row that handles the click.
        mEditor.findViewById(id).findViewById(R.id.layout_main_shell).performClick();
    }

    private void menu(int id) {
        Toolbar toolbar = mEditor.findViewById(R.id.toolbar);
        // Fails the test unless the menu handles the item id.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private String buttonText(int id) {
        return ((CustomSettingTextButton) mEditor.findViewById(id)).getRightTextView().getText().toString();
    }

    /** Clicks a number button, checks the fields show the current values, types the new ones and confirms. */
    private void enter(int buttonId, String[] current, String... values) {
        // Only the typed fields are compared with the current values; the rest are only counted.
        click(buttonId);
        CustomTextInputDialog dialog = shown(CustomTextInputDialog.class);
        List<EditText> edits = edits(dialog.requireView());
        assertEquals(current.length, edits.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(current[i], edits.get(i).getText().toString());
            edits.get(i).setText(values[i]);
        }
        dialog.requireView().findViewById(R.id.img_text_input_confirm).performClick();
        // Waits for the dialog to be removed, then a little longer so the change can reach the
        // editor.
        AppHost.settle(() -> !dialog.isAdded(), 2000);
        AppHost.settle(() -> true, 200);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return shown(mEditor, type);
    }

    /**
     * Polls the fragment manager and returns the first fragment of the type that has a view. If
     * none appears, it fails with the class name.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        AppHost.settle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        }, 3000);
        assertFalse(type.getSimpleName() + " not shown", found.isEmpty());
        return found.get(0);
    }

    /**
     * Collects depth first, so the indexes follow the layout order of the fields.
     */
    static List<EditText> edits(View view) {
        List<EditText> out = new ArrayList<>();
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(edits(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The last shown SweetAlertDialog of this type that is still showing. */
    static SweetAlertDialog sweet(int type) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog && shown.get(i).isShowing()
                    && ((SweetAlertDialog) shown.get(i)).getAlertType() == type) return (SweetAlertDialog) shown.get(i);
        }
        return null;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static void assertFields(Fragment picker, String a, String r, String g, String b, String hex) {
        // Compares the channels in A, R, G, B order as one joined string, so a failure shows all
        // four at once.
        assertEquals(a + "," + r + "," + g + "," + b, text(picker, R.id.edit_mark_value_a) + "," + text(picker, R.id.edit_mark_value_r)
                + "," + text(picker, R.id.edit_mark_value_g) + "," + text(picker, R.id.edit_mark_value_B));
        if (hex != null) assertEquals(hex, text(picker, R.id.edit_color_hex));
    }

    /** Presses and lifts a finger on a bar at x. */
    private static void touch(View bar, float x) {
        // Sends a press and a lift 10 ms apart at the bar's vertical middle.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<TemplateInfo> stored() {
        return ContextUtil.mDB.templateDao().getList().subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * fillSettingData is called on the match before it is returned, and callers then read its
     * mSettingData. Returns null when no name matches.
     */
    private static TemplateInfo template(String name) {
        for (TemplateInfo t : stored()) {
            if (name.equals(t.mName)) {
                t.fillSettingData();
                return t;
            }
        }
        return null;
    }
}
