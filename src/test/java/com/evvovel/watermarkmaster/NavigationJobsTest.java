/*
 * Checks MainActivity's drawer navigation and its handling of back under Robolectric. Each test
 * starts the activity through AppHost, opens pages by drawer menu id, and lets frames run with
 * AppHost.drawFrames. It then reads the current page fragment, the collapsing toolbar's title, the
 * drawer's state and the Snackbar text. tearDown ends the simulated process after every test.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evvovel.watermarkmaster.ui.about.AboutFragment;
import com.evvovel.watermarkmaster.ui.appsetting.AppSettingFragment;
import com.evvovel.watermarkmaster.ui.camera.CameraFragment;
import com.evvovel.watermarkmaster.ui.home.PictureFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's pages and leaving the app. The second back within two seconds ends the process
 *  (System.exit in MainActivity.exitApp), which a test in this JVM must not run: that branch is not tested. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void drawerOpensEachPageWithTheCollapsingToolbarTitleMainActivitySets() {
        MainActivity activity = AppHost.start().get();
        DrawerLayout drawer = activity.findViewById(R.id.layout_drawer);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        assertTrue(AppHost.currentPage(activity) instanceof PictureFragment);
        assertEquals(activity.getString(R.string.title_home), toolbar.getTitle());
        // the expanded title has room below the toolbar (a bar only as tall as the toolbar draws no title)
        assertTrue(toolbar.getHeight() > activity.findViewById(R.id.toolbar).getHeight());

        // Each row holds a menu id, the page class and the title it must give. Home comes last, so
        // the loop ends on the page where it began.
        Object[][] pages = {
                {R.id.navigation_camera, CameraFragment.class, R.string.title_camera},
                {R.id.navigation_setting, AppSettingFragment.class, R.string.title_setting},
                {R.id.navigation_about, AboutFragment.class, R.string.title_about},
                {R.id.navigation_home, PictureFragment.class, R.string.title_home}};
        for (Object[] page : pages) {
            AppHost.openPage(activity, (int) page[0]);
            assertEquals(page[1], AppHost.currentPage(activity).getClass());
            assertEquals(activity.getString((int) page[2]), toolbar.getTitle());
            assertTrue(navView.getMenu().findItem((int) page[0]).isChecked());
            // Picking a page also closes the drawer.
            assertFalse(drawer.isOpen());
        }
    }

    @Test
    public void backClosesTheDrawerShowsTheExitSnackbarOnHomeAndGoesBackFromOtherPages() {
        MainActivity activity = AppHost.start().get();
        DrawerLayout drawer = activity.findViewById(R.id.layout_drawer);
        // The toolbar's home item opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppHost.drawFrames(activity, 500);
        assertTrue(drawer.isOpen());
        // With the drawer open, back only closes it, so no exit Snackbar appears yet.
        pressBack(activity);
        assertFalse(drawer.isOpen());
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));

        // On the home page, back shows the exit prompt and keeps the activity open.
        pressBack(activity);
        assertExitSnackbar(activity);

        AppHost.openPage(activity, R.id.navigation_setting);
        // On a page other than home or camera, back returns to home and shows no prompt.
        pressBack(activity);
        assertTrue(AppHost.currentPage(activity) instanceof PictureFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstBackOnTheCameraPageShowsTheExitSnackbar() {
        MainActivity activity = AppHost.start().get();
        AppHost.openPage(activity, R.id.navigation_camera);
        // The camera page is treated like home: back keeps the page and shows the exit prompt.
        pressBack(activity);
        assertTrue(AppHost.currentPage(activity) instanceof CameraFragment);
        assertExitSnackbar(activity);
    }

    private static void pressBack(MainActivity activity) {
        // Both the down and the up event are sent, and then frames run so the result is drawn.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.drawFrames(activity, 500);
    }

    private static void assertExitSnackbar(MainActivity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.txt_exit_confirm), text.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
