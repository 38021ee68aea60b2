/*
 * Robolectric tests of the home screen, driven through MainActivity as a user would. They cover
 * sharing pictures in, picking them after permission prompts, taking a camera photo, previewing
 * items with custom settings, dragging and swiping, saving with border, box and EXIF, and opening
 * the editor. The static helpers build JPEG fixtures with AppHost.writeJpeg, read the shared
 * GlobalViewModel, and wait with AppHost.settle, asserting that the awaited condition held before
 * the timeout. framedSize predicts a saved image's size from a picture's border margins and box
 * aspect ratio. near and assertNear compare colours with a tolerance that survives JPEG
 * compression. Every test ends with AppHost.endProcess so the database and cached state do not
 * leak into the next.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.databinding.ItemPictureBinding;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBoxBinding;
import com.evvovel.watermarkmaster.marksetting.MarkSettingActivity;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home screen's jobs, each run from MainActivity as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    static final int BLUE = Color.rgb(40, 90, 160); // AppHost.writeJpeg's colour

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Fixtures are written to the app's cache directory and passed around as file uris.
     */
    static Uri jpeg(String name, int width, int height, String make) throws IOException {
        return Uri.fromFile(AppHost.writeJpeg(RuntimeEnvironment.getApplication().getCacheDir(), name, width, height, make));
    }

    static GlobalViewModel model() {
        return ContextUtil.getGlobalViewModel();
    }

    static List<Uri> listed() {
        List<Uri> uris = new ArrayList<>();
        // The order follows mPictureList, so comparing lists checks both content and order.
        for (PictureData p : model().mPictureList) uris.add(p.mPictureUri);
        return uris;
    }

    static void idle() {
        AppHost.settle(() -> false, 200);
    }

    /** Waits until the database is loaded (the window takes touches again) and the shared pictures are listed. */
    static MainActivity ready(ActivityController<MainActivity> controller, int pictures) {
        MainActivity activity = controller.get();
        // All three conditions must hold together within 10 s, otherwise the test fails here.
        assertTrue(AppHost.settle(() -> !model().mFontList.isEmpty() && model().mPictureList.size() == pictures
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0, 10000));
        return activity;
    }

    static MainActivity share(Uri... uris) {
        return ready(AppHost.startWithShare(Arrays.asList(uris)), uris.length);
    }

    /** The views of an item (the adapter gives them new ids). */
    static ItemPictureBinding item(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Positions without a bound holder, for example off screen, give null instead of throwing.
        return holder == null ? null : (ItemPictureBinding) ((ListViewHolder) holder).mBinding;
    }

    /** Waits until the list shows its items with their pictures. */
    static RecyclerView laidOut(Activity activity, int items) {
        RecyclerView rv = activity.findViewById(R.id.rv_picture);
        assertTrue(AppHost.settle(() -> {
            for (int i = 0; i < items; i++) {
                // An item counts only once its ImageView has a drawable, that is, once its picture
                // has been loaded.
                if (item(rv, i) == null || item(rv, i).imgPicture.getDrawable() == null) return false;
            }
            return true;
        }, 10000));
        return rv;
    }

    /** Answers the app's permission request as the system's dialog does; returns the permissions asked for. */
    static List<String> answerPermission(Activity activity, boolean grant) {
        ShadowActivity host = shadowOf(activity);
        // The permission request shows up as an activity started for result with the
        // REQUEST_PERMISSIONS action. Waiting up to 2 s allows the app to ask asynchronously.
        assertTrue(AppHost.settle(() -> host.peekNextStartedActivityForResult() != null, 2000));
        Intent request = host.getNextStartedActivityForResult().intent;
        // The plain started-activity queue is popped too, so later getNextStartedActivity checks
        // see only what the app starts next.
        host.getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the shadow application makes later permission checks pass as well, not only
        // this answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        host.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        return Arrays.asList(names);
    }

    /** Stores settings (R.string.KEY_* id, value, ...) before the home page opens. */
    static void setPrefs(Object... keyValues) {
        SharedPreferences.Editor editor = ContextUtil.mSharedPreferences.edit();
        // keyValues alternates string-resource ids and values; an odd count would throw on
        // keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = RuntimeEnvironment.getApplication().getString((Integer) keyValues[i]);
            Object value = keyValues[i + 1];
            // Integers and booleans are stored as such, and anything else is cast to String, for
            // example "2,3,4,6" for item margins.
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the settings are in place before the activity reads
        // them.
        editor.commit();
    }

    static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static SweetAlertDialog save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.act_save_pic);
        return summary();
    }

    /** Waits for the summary after saving. */
    static SweetAlertDialog summary() {
        // The latest dialog starts as the progress dialog. The wait ends once the shown dialog has
        // another type, such as success, and allows 20 s for the save.
        assertTrue(AppHost.settle(() -> dialog().isShowing() && dialog().getAlertType() != SweetAlertDialog.PROGRESS_TYPE, 20000));
        return dialog();
    }

    static File[] savedFiles() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null while the Pictures folder does not exist, which is treated as no
        // files.
        return files == null ? new File[0] : files;
    }

    static File savedWithWidth(int width) throws Exception {
        // Saved files are told apart by decoded width, which framedSize makes distinct for each
        // source picture in these tests.
        for (File file : savedFiles()) if (decode(file).getWidth() == width) return file;
        throw new AssertionError("no saved picture " + width + " wide");
    }

    static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Saved size of a picture: picture + border (scaled to the picture's width) + box; then the left and top border. */
    static int[] framedSize(PictureData data, int width, int height) {
        // Margins are in dp for a 1080-pixel-wide picture and are scaled to the real width, then
        // truncated. For example, a 540-wide picture gives a scale of 0.5, so each margin is half
        // its dp2px value. The box adds width times mMarkBoxAspectRatio, so a 1080 width with a
        // 0.1 ratio adds 108.
        float scale = width / 1080f;
        int left = (int) (ConvertUtil.dp2px(data.mMarkBorder.mMarginLeft) * scale);
        int right = (int) (ConvertUtil.dp2px(data.mMarkBorder.mMarginRight) * scale);
        int top = (int) (ConvertUtil.dp2px(data.mMarkBorder.mMarginTop) * scale);
        int bottom = (int) (ConvertUtil.dp2px(data.mMarkBorder.mMarginBottom) * scale);
        return new int[]{width + left + right, height + top + (int) (width * data.mMarkBoxAspectRatio) + bottom, left, top};
    }

    static boolean near(int a, int b) {
        // This sums the per-channel differences and ignores alpha. rgb(40,90,160) against
        // rgb(42,92,158) differs by 2+2+2=6, well under the limit of 24.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    static void assertNear(int expected, int actual) {
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), near(expected, actual));
    }

    @Test
    public void sharedPictureIsListedOnceWithItsExifAndTheDefaultTemplate() throws Exception {
        Uri uri = jpeg("shared.jpg", 64, 48, "Leica");
        // A single-picture ACTION_SEND with EXTRA_STREAM, unlike the SEND_MULTIPLE that
        // AppHost.startWithShare uses.
        Intent send = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, send).setup();
        ready(controller, 1);
        PictureData picture = model().mPictureList.get(0);
        assertTrue(picture.mExitInfo.mMake.startsWith("Leica"));
        // Each of the four mark texts must equal the default template's, so a shared picture
        // starts from that template.
        for (int i = 0; i < 4; i++) {
            assertTrue(picture.mMarkText[i].compare(model().mDefaultTemplateInfo.mSettingData.mMarkText[i]));
        }

        // the system recreates the activity (rotation): the same share is read again, the picture stays once
        controller.recreate();
        ready(controller, 1);
        AppHost.settle(() -> false, 500);
        // Recreation hands the same share intent over again, and the list must still hold the uri
        // exactly once.
        assertEquals(Collections.singletonList(uri), listed());
    }

    @Test
    public void openPicturesAsksForStorageThenAddsThePickedOnes() throws Exception {
        Uri a = jpeg("a.jpg", 40, 30, "Nikon"), b = jpeg("b.jpg", 40, 30, null), c = jpeg("c.jpg", 40, 30, null);
        MainActivity activity = ready(Robolectric.buildActivity(MainActivity.class).setup(), 0);
        ShadowActivity host = shadowOf(activity);

        // a fresh install: media location is asked first, then storage once it is answered
        host.clickMenuItem(R.id.act_open_pic);
        // Each request carries one permission: media location comes first, and no alert dialog
        // appears between the two answers.
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_MEDIA_LOCATION), answerPermission(activity, true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermission(activity, true));
        Intent picker = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A single pick comes back in the intent's data.
        host.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(a));
        idle();
        assertTrue(model().mPictureList.get(0).mExitInfo.mMake.startsWith("Nikon"));

        // several, one of them already listed
        host.clickMenuItem(R.id.act_open_pic);
        idle();
        picker = host.getNextStartedActivityForResult().intent;
        Intent several = new Intent();
        // A multi-pick comes back as ClipData holding b, a and c. Because a is already listed, the
        // result must be a, b, c with a only once.
        several.setClipData(ClipData.newRawUri("", b));
        several.getClipData().addItem(new ClipData.Item(a));
        several.getClipData().addItem(new ClipData.Item(c));
        host.receiveResult(picker, Activity.RESULT_OK, several);
        idle();
        assertEquals(Arrays.asList(a, b, c), listed());
    }

    @Test
    public void cameraPhotoIsAddedWhenTheCameraAnswersOk() throws Exception {
        MainActivity activity = ready(Robolectric.buildActivity(MainActivity.class).setup(), 0);
        ShadowActivity host = shadowOf(activity);

        host.clickMenuItem(R.id.act_open_camera);
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        // the camera writes the file the provider's uri names (camera_images = <external cache>/Images)
        Files.copy(new File(jpeg("photo.jpg", 40, 30, "Canon").getPath()).toPath(),
                new File(activity.getExternalCacheDir(), "Images/" + output.getLastPathSegment()).toPath());
        // Before this OK the test has copied a fixture to the file behind the output uri, standing
        // in for the camera.
        host.receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, model().mPictureList.size());
        assertTrue(model().mPictureList.get(0).mExitInfo.mMake.startsWith("Canon"));

        host.clickMenuItem(R.id.act_open_camera);
        // A cancelled capture adds nothing to the list.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, model().mPictureList.size());
    }

    @Test
    public void previewShowsThePictureAndItsBoxWithTheSettingsLayout() throws Exception {
        // The settings are two columns, item margins of 2, 3, 4 and 6 dp for left, top, right and
        // bottom, and an f-number pattern with two decimals. That pattern turns writeJpeg's 2.8
        // into F2.80.
        setPrefs(R.string.KEY_PICTURE_COLUMN, 2, R.string.KEY_ITEM_MARGIN, "2,3,4,6", R.string.KEY_F_NUMBER_PATTERN, "F%.2f");
        MainActivity activity = share(jpeg("e.jpg", 80, 60, "Leica"), jpeg("p.jpg", 80, 60, null));
        RecyclerView rv = laidOut(activity, 2);
        AppHost.settle(() -> false, 300);

        // The span count comes from the column setting. Below, getMovementFlags keeps drag
        // directions from bit 16 up, so shifting by 16 isolates them.
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // in a grid, items are dragged sideways too
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                AppHost.touchCallback(rv).getMovementFlags(rv, rv.findViewHolderForAdapterPosition(0)) >> 16);
        ItemPictureBinding first = item(rv, 0);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) first.cardviewPicture.getLayoutParams();
        assertEquals(Arrays.asList(ConvertUtil.dp2px(2), ConvertUtil.dp2px(3), ConvertUtil.dp2px(4), ConvertUtil.dp2px(6)),
                Arrays.asList(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin));
        LayoutWatermarkBoxBinding box = first.watermarkBoxInclude;
        // The box must sit below the picture, have a height, and span exactly the picture's width.
        assertTrue(box.layoutMarkBox.getTop() >= first.imgPicture.getBottom() && box.layoutMarkBox.getHeight() > 0);
        assertEquals(first.imgPicture.getWidth(), box.layoutMarkBox.getWidth());
        assertTrue(box.txtExifLeftTop.getText().toString().startsWith("Leica"));
        assertTrue(box.textExifRightTop.getText().toString().contains("F2.80"));
        // The EXIF date written by writeJpeg appears in dotted form without seconds, with a
        // trailing space.
        assertEquals("2024.05.06 07:08 ", box.textExifRightBottom.getText().toString());
        // no EXIF: the template's own texts
        assertEquals("Iphone 200 Pro max ", item(rv, 1).watermarkBoxInclude.txtExifLeftTop.getText().toString());
    }

    @Test
    public void dragReordersSwipeDeletesAndRemoveAllEmptiesTheList() throws Exception {
        // Three files of the same size, so only their order tells them apart.
        Uri a = jpeg("0.jpg", 160, 20, null), b = jpeg("1.jpg", 160, 20, null), c = jpeg("2.jpg", 160, 20, null);
        MainActivity activity = share(a, b, c);
        RecyclerView rv = laidOut(activity, 3);
        ItemTouchHelper.Callback callback = AppHost.touchCallback(rv);

        // Moving position 0 onto 2 sends a to the end, so a, b, c becomes b, c, a.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2));
        idle();
        assertEquals(Arrays.asList(b, c, a), listed());
        // a click opens the picture where it now stands
        item(rv, 2).cardviewPicture.performClick();
        // The click on position 2 must open a, the picture now at that position.
        assertEquals(a, model().mPictureItem.getData().mPictureUri);
        // Swiping position 1 removes c and leaves b, a.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        idle();
        assertEquals(Arrays.asList(b, a), listed());

        shadowOf(activity).clickMenuItem(R.id.act_remove_all);
        idle();
        assertTrue(listed().isEmpty());
        // An empty list swaps the list view for the empty-state image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_empty).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesEachPictureUprightWithBorderBoxAndExifAndAutoRemovesIt() throws Exception {
        setPrefs(R.string.KEY_AUTO_REMOVE, true);
        // A 720x1080 file tagged ROTATE_90 must be saved upright as 1080x720, hence
        // framedSize(data, 1080, 720) below.
        Uri uri = jpeg("s.jpg", 720, 1080, "Leica");
        ExifInterface source = new ExifInterface(uri.getPath());
        source.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        source.saveAttributes();
        // with the default settings (JPEG, keep EXIF): also a picture without EXIF and one with EXIF but no orientation
        MainActivity activity = share(uri, jpeg("n.jpg", 200, 100, null), jpeg("m.jpg", 300, 100, "Nikon"));
        // Only the first item is waited for; its data gets a custom icon, a same-coloured 32x32
        // JPEG, before saving.
        laidOut(activity, 1);
        PictureData data = model().mPictureList.get(0);
        data.mMarkIcon = new MarkIcon(jpeg("icon.jpg", 32, 32, null).getPath());

        shadowOf(activity).clickMenuItem(R.id.act_save_pic);
        SweetAlertDialog progress = dialog();
        assertTrue(progress.isShowing() && progress.getAlertType() == SweetAlertDialog.PROGRESS_TYPE);
        SweetAlertDialog summary = summary();
        assertFalse(progress.isShowing());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, summary.getAlertType());
        // 3 of 3 saved, after which auto-remove empties the list.
        assertEquals(activity.getString(R.string.tip_save_status, 3, 3), summary.getContentText());
        assertTrue(listed().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_empty).getVisibility());

        assertEquals(3, savedFiles().length);
        for (File file : savedFiles()) assertTrue(file.getName().endsWith(".jpg"));
        assertEquals(3, ShadowMediaScannerConnection.getSavedPaths().size());
        int[] size = framedSize(data, 1080, 720);
        int left = size[2], top = size[3];
        File savedFile = savedWithWidth(size[0]);
        Bitmap saved = decode(savedFile);
        assertEquals(Arrays.asList(size[0], size[1]), Arrays.asList(saved.getWidth(), saved.getHeight()));
        // Pixel (1, 1) must carry the border colour.
        assertNear(data.mMarkBorder.mColor, saved.getPixel(1, 1));
        // (left+540, top+360) is the centre of the upright 1080x720 picture inside the frame.
        assertNear(BLUE, saved.getPixel(left + 540, top + 360));
        // 4 px below the picture lies the box background.
        assertNear(data.mBackgroundColor, saved.getPixel(left + 540, top + 720 + 4));
        int iconPixels = 0; // the icon (of the picture's colour) across the middle of the box
        // The row 54 px into the box is scanned for pixels of the fixture colour; more than 20 of
        // them show that the icon was drawn.
        for (int x = left; x < left + 1080; x++) if (near(BLUE, saved.getPixel(x, top + 720 + 54))) iconPixels++;
        assertTrue(String.valueOf(iconPixels), iconPixels > 20);
        ExifInterface exif = new ExifInterface(savedFile.getAbsolutePath());
        assertTrue(exif.getAttribute(ExifInterface.TAG_MAKE).startsWith("Leica"));
        // Orientation must be normal because the saved pixels are already upright.
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // The 300x100 picture has EXIF but no orientation tag; its saved EXIF must still carry the
        // make and f-number, with a normal orientation.
        exif = new ExifInterface(savedWithWidth(framedSize(data, 300, 100)[0]).getAbsolutePath());
        assertTrue(exif.getAttribute(ExifInterface.TAG_MAKE).startsWith("Nikon"));
        assertEquals("2.8", exif.getAttribute(ExifInterface.TAG_F_NUMBER));
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveStillWritesThePictureWhenTheActivityIsRecreatedWhileItRuns() throws Exception {
        ActivityController<MainActivity> controller = AppHost.startWithShare(Arrays.asList(jpeg("r.jpg", 200, 100, "Leica")));
        MainActivity activity = ready(controller, 1);
        laidOut(activity, 1);
        Fragment page = AppHost.currentPage(activity);
        synchronized (page) { // the save thread starts once the activity is recreated (rotation)
            shadowOf(activity).clickMenuItem(R.id.act_save_pic);
            // Recreation happens while the page's monitor is still held, before the save thread
            // can go on.
            controller.recreate();
        }
        // The file must appear within 20 s even though the activity that started the save has been
        // replaced.
        assertTrue(AppHost.settle(() -> savedFiles().length == 1, 20000));
        idle();
        savedWithWidth(framedSize(model().mPictureList.get(0), 200, 100)[0]);
        // The recreated activity must show the picture again.
        laidOut(controller.get(), 1);
    }

    @Test
    public void clickingAnItemOpensTheEditorOnACopyOfItsSettings() throws Exception {
        MainActivity activity = share(jpeg("k.jpg", 40, 30, "Leica"));
        RecyclerView rv = laidOut(activity, 1);

        item(rv, 0).cardviewPicture.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarkSettingActivity.class.getName(), started.getComponent().getClassName());
        PictureData picture = model().mPictureList.get(0);
        // The editor's item is the listed object itself, while the copy is a different object with
        // equal settings.
        assertSame(picture, model().mPictureItem.getData());
        assertNotSame(picture, model().mPictureItemCopy.getData());
        assertTrue(model().mPictureItemCopy.getData().compare(picture));

        MarkSettingActivity editor = Robolectric.buildActivity(MarkSettingActivity.class, started).setup().get();
        idle();
        // The editor's box must show the picture's EXIF make in its top-left text.
        assertTrue(((TextView) editor.findViewById(R.id.txt_exif_left_top)).getText().toString().startsWith("Leica"));
    }
}
