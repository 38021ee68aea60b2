/*
 * Robolectric test of the About page. It opens the page through the drawer, long-presses each of
 * two cards, picks the single context-menu entry and checks the saved picture. Each round finds
 * the one new file in the public Pictures folder by taking away the files from earlier rounds. It
 * then checks the success dialog's text, the JPEG header, the media-scanner record, the image size
 * against the card, and the colour at its centre. Native graphics mode makes the saved pixels
 * real.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutJobsTest {

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void longPressOnEitherCardSavesItAsJpegInPicturesScansItAndShowsSuccess() throws Exception {
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_about);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Set<File> saved = new HashSet<>();
        // each card shows its own placeholder colour: WeChat green, Alipay blue
        for (int[] cardAndColour : new int[][]{{R.id.card_wechat, 0xFF07C160}, {R.id.card_alipay, 0xFF1677FF}}) {
            View card = activity.findViewById(cardAndColour[0]);
            saveFromContextMenu(activity, card);
            Dialog message = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.title_save_done), dialogText(message));
            message.dismiss();

            // Files saved in earlier rounds are taken away, so exactly one new file must remain.
            List<File> files = new ArrayList<>(Arrays.asList(pictures.listFiles()));
            files.removeAll(saved);
            assertEquals(1, files.size());
            File file = files.get(0);
            saved.add(file);
            assertTrue(file.getName().endsWith(".jpg"));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the content is checked, not only the
            // .jpg name.
            assertEquals((byte) 0xFF, bytes[0]);
            assertEquals((byte) 0xD8, bytes[1]);
            // The saved image must match the card's laid-out size exactly, so the save applies no
            // scaling.
            assertEquals(card.getWidth(), bitmap.getWidth());
            assertEquals(card.getHeight(), bitmap.getHeight());
            int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            HomeJobsTest.assertNear(cardAndColour[1], middle);
        }
    }

    private static void saveFromContextMenu(MainActivity activity, View card) {
        assertTrue(card.performLongClick());
        // The condition is never true, so this just runs the main looper for 200 ms and lets the
        // menu dialog appear.
        AppHost.settle(() -> false, 200);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The menu must offer exactly one entry, which is then clicked at position 0.
        assertEquals(1, menu.getCount());
        menu.performItemClick(menu.getChildAt(0), 0, menu.getAdapter().getItemId(0));
        AppHost.settle(() -> false, 200);
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
