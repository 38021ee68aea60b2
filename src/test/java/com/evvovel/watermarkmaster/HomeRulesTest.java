/*
 * Robolectric tests that drive MainActivity through the shared helpers of HomeJobsTest and check
 * the home screen's rules. They cover refused storage permission and a cancelled gallery pick, how
 * box texts and styles follow EXIF, patterns and the item's own settings, PNG saving with marks
 * disabled when one picture fails, and WebP saving of an SVG at the minimum vector resolution.
 * Pictures are written as files into the app's cache dir and shared to the activity. Item settings
 * are read and changed through the global model that model() returns.
 */
package com.evvovel.watermarkmaster;

import static com.evvovel.watermarkmaster.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBoxBinding;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The rules and error paths the home screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test and ends the app process the test started through AppHost.
        AppHost.endProcess();
    }

    /**
     * Writes a one-rect SVG into the cache dir and returns its file Uri; the positional %1$d and
     * %2$d put the same size on the root and the red rect, so svg("v.svg", 200, 100) gives a
     * 200x100 image filled red.
     */
    static Uri svg(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%1$d\" height=\"%2$d\">"
                + "<rect width=\"%1$d\" height=\"%2$d\" fill=\"#ff0000\"/></svg>", width, height).getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    /**
     * Tapping the empty-state image must ask for storage first; answering with a denial must start
     * no activity, so the gallery stays closed, and the dialog shown in reply is returned for the
     * caller to check.
     */
    private static AlertDialog refuseStorage(MainActivity activity) {
        activity.findViewById(R.id.img_empty).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermission(activity, false).get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void refusedStorageShowsTheSettingsOrTheRationaleDialogAndEmptyAnswersAddNothing() throws Exception {
        // Granted beforehand so that the denied request the helper checks concerns storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);
        MainActivity activity = ready(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(), 0);
        ShadowActivity host = shadowOf(activity);

        AlertDialog dialog = refuseStorage(activity);
        // The message resource holds a %s placeholder, so only the fixed text before it, split[0],
        // can be matched against the formatted dialog text.
        String[] except = activity.getString(R.string.txt_permission_except).split("%s");
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(except[0]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.getNextStartedActivity().getAction());
        // Discards the next for-result launch, so the read after the rationale path gets the
        // gallery picker.
        host.getNextStartedActivityForResult();

        // a rationale is due: "grant" asks again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        dialog = refuseStorage(activity);
        String[] rationale = activity.getString(R.string.txt_request_permission).split("%s");
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(rationale[0]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Granting after the rationale dialog's positive button must open the picker read below.
        answerPermission(activity, true);

        // the gallery cancelled
        Intent picker = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A cancelled result still carries a picture; it must be ignored, leaving the list empty
        // and the empty-state image shown.
        host.receiveResult(picker, Activity.RESULT_CANCELED, new Intent().setData(jpeg("x.jpg", 8, 8, null)));
        idle();
        assertTrue(listed().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void boxTextsFollowTheExifThePatternsAndTheItemsStyle() throws Exception {
        // "%q" is not a pattern the app accepts, so the ISO text is expected to show the
        // pattern-format error.
        setPrefs(R.string.KEY_ISO_PATTERN, "ISO %q");
        Uri uri = jpeg("o.jpg", 80, 60, null);
        ExifInterface exif = new ExifInterface(uri.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2023:01:02 03:04:05");
        exif.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, "400");
        exif.saveAttributes();
        RecyclerView rv = laidOut(share(uri), 1);

        // EXIF with DateTimeOriginal only: the date (DateTime) keeps the item's own text; a bad pattern says so
        LayoutWatermarkBoxBinding box = item(rv, 0).watermarkBoxInclude;
        assertEquals("3141.59.26 53:58:97 ", box.textExifRightBottom.getText().toString());
        String error = RuntimeEnvironment.getApplication().getString(R.string.txt_pattern_format_error);
        assertTrue(box.textExifRightTop.getText().toString().contains(error));

        // the item's own settings, handed back as the editor does
        PictureData data = model().mPictureList.get(0);
        // mMarkText[3] is the text drawn in textExifRightBottom; content type 10 is expected to
        // render DateTimeOriginal, which gives "2023.01.02 03:04 " below.
        MarkTextInfo date = data.mMarkText[3];
        date.mContentList.get(0).mContentType = 10;
        date.mTextColor = Color.RED;
        // All three flags: bold and underline become paint flags, and italics becomes a negative
        // text skew, as the asserts below check.
        date.mFontStyleFlag = Constants.FLAG_BOLD | Constants.FLAG_UNDERLINE | Constants.FLAG_ITALICS;
        date.mFontDBId = Constants.FONT_DBID_MONOSPACE;
        // Hiding text 2 is expected to make txtExifLeftBottom GONE.
        data.mMarkText[2].mVisible = false;
        data.mDivider.mColor = Color.GREEN;
        data.mBackgroundColor = Color.BLUE;
        data.mIsOutside = false;
        data.mMarkIcon = new MarkIcon(jpeg("icon.jpg", 16, 16, null).getPath());
        // Marks item range 0..1 as changed before notifying, so only the first item is expected to
        // rebind.
        model().mPictureItem.getExtraData().mStartIndex = 0;
        model().mPictureItem.getExtraData().mCount = 1;
        model().mPictureItem.postNotify(this);
        // Polls for up to 5000 ms until the red colour and the icon both show, since the icon
        // loads apart from the text.
        assertTrue(AppHost.settle(() -> item(rv, 0).watermarkBoxInclude.textExifRightBottom.getCurrentTextColor() == Color.RED
                && item(rv, 0).watermarkBoxInclude.imgWatermarkIcon.getDrawable() != null, 5000));
        // The condition is never true, so this just waits the full 300 ms for pending layout to
        // finish.
        AppHost.settle(() -> false, 300);
        box = item(rv, 0).watermarkBoxInclude;
        assertEquals("2023.01.02 03:04 ", box.textExifRightBottom.getText().toString());
        Paint paint = box.textExifRightBottom.getPaint();
        assertEquals(Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG,
                paint.getFlags() & (Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        assertTrue(paint.getTextSkewX() < 0);
        assertEquals(model().getTypeface(Constants.FONT_DBID_MONOSPACE), box.textExifRightBottom.getTypeface());
        assertEquals(View.GONE, box.txtExifLeftBottom.getVisibility());
        assertEquals(Color.GREEN, ((ColorDrawable) box.viewIconDivider.getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) box.layoutMarkBox.getBackground()).getColor());
        // Sizes scale with the box width against a 1080 px base: a 540 px wide box gives scale
        // 0.5, so the icon is dp2px(32) * 0.5, truncated to int.
        float scale = box.layoutMarkBox.getWidth() / 1080f;
        assertEquals((int) (ConvertUtil.dp2px(32) * scale), box.imgWatermarkIcon.getLayoutParams().width);
        // the box over the picture: both end at the bottom
        assertEquals(item(rv, 0).imgPicture.getBottom(), box.layoutMarkBox.getBottom());

        // reading the EXIF closes the picture it opened; a picture it can't read reloads as one without EXIF
        boolean[] closed = {false};
        Uri shared = Uri.parse("content://pictures/o.jpg");
        // Maps the content Uri to a stream of the JPEG file whose close() sets a flag, so the test
        // can see whether loadExif closed it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(shared,
                new FileInputStream(uri.getPath()) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                });
        assertTrue(new PictureData(shared).loadExif());
        assertTrue(closed[0]);
        PictureData unreadable = new PictureData(Uri.fromFile(new File("/none.jpg")));
        // /none.jpg does not exist, so the reload fails and the text must match that of a picture
        // with no Uri.
        assertFalse(unreadable.reloadExif());
        assertEquals(new PictureData(null).getTextFromMarkInfo(date), unreadable.getTextFromMarkInfo(date));
        // GPS values are rationals or whole numbers
        assertEquals("30°15′7.50″N", ConvertUtil.convertGPS("30,15/1,15/2", "N"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withMarksDisabledNoBoxNoEditorAndPngSavesThePlainPicturesWarningAboutTheOneThatFailed() throws Exception {
        // Format "1" is expected to save as PNG, marks are disabled, and vectors must cover at
        // least 400x300.
        setPrefs(R.string.KEY_COMPRESS_FORMAT, "1", R.string.KEY_DISABLE_MARK, true, R.string.KEY_VECTOR_MIN_SOLUTION, "400*300");
        Uri gone = jpeg("gone.jpg", 50, 50, null);
        MainActivity activity = share(jpeg("plain.jpg", 80, 60, null), svg("v.svg", 200, 100), gone);
        RecyclerView rv = laidOut(activity, 3);
        assertEquals(View.GONE, item(rv, 0).watermarkBoxInclude.layoutMarkBox.getVisibility());
        item(rv, 0).cardviewPicture.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.tip_disable_mark), dialog().getContentText());
        // Deleting the file after it is listed makes its save fail: 3 pictures with 2 saved gives
        // the warning summary.
        assertTrue(new File(gone.getPath()).delete());

        SweetAlertDialog summary = save(activity);
        assertEquals(SweetAlertDialog.WARNING_TYPE, summary.getAlertType());
        assertEquals(activity.getString(R.string.tip_save_status, 3, 2), summary.getContentText());
        assertEquals(2, savedFiles().length);
        for (File file : savedFiles()) assertTrue(file.getName().endsWith(".png"));
        // The plain JPEG keeps its 80x60 size when saved with marks disabled.
        Bitmap plain = decode(savedWithWidth(80));
        assertEquals(60, plain.getHeight());
        assertNear(BLUE, plain.getPixel(40, 30));
        // the SVG at the minimum vector resolution: 200x100 scaled up to cover 400x300
        Bitmap vector = decode(savedWithWidth(600));
        assertEquals(300, vector.getHeight());
        assertEquals(Color.RED, vector.getPixel(300, 150));
        // Saving keeps all three pictures in the list, the failed one included.
        assertEquals(3, listed().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void svgIsShownThroughGlideAndSavedAsWebpWithItsBoxAtTheMinimumResolution() throws Exception {
        // Format "2" is expected to save as WebP; covering 540x100 scales the 270x90 SVG by max(2,
        // 1.11) = 2 to 540x180.
        setPrefs(R.string.KEY_COMPRESS_FORMAT, "2", R.string.KEY_VECTOR_MIN_SOLUTION, "540*100");
        MainActivity activity = share(svg("w.svg", 270, 90));
        // The SVG is expected to show as a PictureDrawable, not a bitmap.
        assertTrue(item(laidOut(activity, 1), 0).imgPicture.getDrawable() instanceof PictureDrawable);
        PictureData data = model().mPictureList.get(0);
        // Returns the framed output's width and height, then the picture's x and y offsets inside
        // it, for the 540x180 picture.
        int[] size = framedSize(data, 540, 180);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE, save(activity).getAlertType());
        File saved = savedWithWidth(size[0]);
        assertTrue(saved.getName().endsWith(".webp"));
        Bitmap bitmap = decode(saved);
        assertEquals(size[1], bitmap.getHeight());
        // Offset plus (270, 90) is the centre of the scaled 540x180 picture, which must be red.
        assertNear(Color.RED, bitmap.getPixel(size[2] + 270, size[3] + 90));
        // The top-left corner lies in the border.
        assertNear(data.mMarkBorder.mColor, bitmap.getPixel(0, 0));
        // Two pixels below the picture's bottom, the box background is expected.
        assertNear(data.mBackgroundColor, bitmap.getPixel(size[2] + 270, size[3] + 180 + 2));
    }
}
