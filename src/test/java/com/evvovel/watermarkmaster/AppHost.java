package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evvovel.watermarkmaster.marksetting.MarkSettingActivity;
import com.evvovel.watermarkmaster.roomdb.MarkDatabase;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Does the host's part for tests and the launcher: shares files to MainActivity and lets the app run. */
public final class AppHost {
    /**
     * Static helpers only, so there are no instances.
     */
    private AppHost() { }

    /** Starts MainActivity as the system does for a SEND_MULTIPLE share of image/*. */
    public static ActivityController<MainActivity> startWithShare(List<Uri> uris) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_SEND_MULTIPLE)
                .setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts MainActivity as the launcher does and lets it load its database (templates and fonts). */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Three loaded fonts signal that the database is ready. settle returns false on timeout
        // without failing, so start() returns in either case.
        settle(() -> ContextUtil.getGlobalViewModel().mFontList.size() == 3, 10000);
        return controller;
    }

    /** Clicks the first picture of the home list, as a user does, and starts the editor the app asked for. */
    public static MarkSettingActivity openEditor(MainActivity main) {
        RecyclerView pictures = main.findViewById(R.id.rv_picture);
        // The first child is item 0 only while the list is scrolled to the top.
        pictures.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MarkSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the editor is built here from that
        // intent.
        MarkSettingActivity editor = Robolectric.buildActivity(MarkSettingActivity.class, intent).setup().get();
        // A condition that is already true makes settle return after a single 50 ms pass.
        settle(() -> true, 300);
        return editor;
    }

    /** The ItemTouchHelper.Callback the app attached to a list. */
    public static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // Reads a private field of the library by reflection. This breaks if the field is
                // renamed.
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no ItemTouchHelper on the list");
    }

    /** The positions that a list's adapter announces as inserted from now on. */
    public static List<Integer> insertions(RecyclerView list) {
        List<Integer> inserted = new ArrayList<>();
        // Only insertions after registration are recorded, and only their start position, not how
        // many items were inserted.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        return inserted;
    }

    /** Runs the main looper (and the clock) until done is true or the time is out; returns done. */
    public static boolean settle(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // idleFor advances the looper clock by 50 ms and runs due tasks. The real sleep gives
            // background threads wall-clock time. The timeout is measured in wall-clock time, not
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption counts as not done.
                return false;
            }
        }
    }

    /**
     * Ends the test's process as far as the next test is concerned: closes the app's database and forgets it,
     * forgets the activities AppCompat keeps for night-mode changes and the roots FileProvider read (with this
     * test's folders), as a new process would.
     */
    public static void endProcess() throws Exception {
        Field field = MarkDatabase.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        Object db = field.get(null);
        // The database is closed before it is forgotten, so its file is not held open into the
        // next test.
        if (db != null) ((MarkDatabase) db).close();
        field.set(null, null);
        field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        ((Collection<?>) field.get(null)).clear();
        field = FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** Writes a plain JPEG of one colour; with a make, also its EXIF make, model, f-number and date. */
    public static File writeJpeg(File dir, String name, int width, int height, String make) throws IOException {
        File file = new File(dir, name);
        dir.mkdirs();
        // This fill colour is the one HomeJobsTest.BLUE expects.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (make != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, make);
            exif.setAttribute(ExifInterface.TAG_MODEL, make + " Model X");
            exif.setAttribute(ExifInterface.TAG_F_NUMBER, "2.8");
            exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 07:08:09");
            // saveAttributes rewrites the file in place with the new EXIF.
            exif.saveAttributes();
        }
        return file;
    }

    /** Runs the main looper frame by frame for the given time, drawing the window each frame as the screen does
     *  (the drawer slides only as it is drawn). */
    public static void drawFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) is needed because createBitmap rejects a zero size before the first
        // layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        // 16 ms per frame. For example, 500 ms gives 32 frames (t = 0 to 496).
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The page the navigation host shows. */
    public static Fragment currentPage(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The primary navigation fragment is the page currently on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the drawer with the toolbar's button and picks a page in it, as a user does. */
    public static void openPage(Activity activity, int menuItemId) {
        // android.R.id.home is the toolbar's navigation button, which opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        drawFrames(activity, 500);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(menuItemId, 0);
        // These frames let the drawer close and the new page draw.
        drawFrames(activity, 500);
    }
}
