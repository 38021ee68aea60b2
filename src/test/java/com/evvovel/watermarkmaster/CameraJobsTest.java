package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;


import com.evvovel.watermarkmaster.bean.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void startCameraSendsTheCameraIntentWithItsOutputFileAndViewPhotoLogsItsName() {
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_camera);
        activity.findViewById(R.id.btn_start_camera).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        File images = new File(activity.getExternalCacheDir(), "Images");
        // The Images folder must already exist when the intent is sent, so the camera has a place
        // to write.
        assertTrue(images.isDirectory());
        String name = output.getLastPathSegment();
        assertTrue(name.startsWith("WM_CAMERA_") && name.endsWith(".jpg"));

        activity.findViewById(R.id.btn_view_photo).performClick();
        // The logged path is the absolute file behind the uri's last segment, which ties the uri
        // to the Images folder.
        assertEquals(List.of("name:" + new File(images, name).getAbsolutePath()), logs());
    }

    @Test
    public void viewPhotoBeforeAnyPhotoLogsNullAndOnlyATakenPhotoIsLogged() {
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_camera);
        activity.findViewById(R.id.btn_view_photo).performClick();
        assertEquals(List.of("name:null"), logs());

        activity.findViewById(R.id.btn_start_camera).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // The condition never succeeds early; this only runs the looper for 100 ms so the result
        // callback finishes.
        AppHost.settle(() -> false, 100);
        // Only the earlier name:null entry is present, so a cancelled capture records nothing.
        assertEquals(1, logs().size());

        activity.findViewById(R.id.btn_start_camera).performClick();
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        AppHost.settle(() -> false, 100);
        String name = ((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        assertEquals(2, logs().size());
        assertTrue(logs().get(1).endsWith(File.separator + "Images" + File.separator + name));
    }

    /** What the camera page wrote to the app's log. */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        // Only messages starting with "name:" are kept, so other output under Constants.TAG does
        // not change the counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
            if (item.msg.startsWith("name:")) messages.add(item.msg);
        }
        return messages;
    }
}
