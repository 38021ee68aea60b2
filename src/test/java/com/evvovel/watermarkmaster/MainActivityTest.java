/*
 * Runs the app under Robolectric on an empty database, shares two JPEGs (only the first carries a
 * camera make), and checks what start-up leaves in the shared GlobalViewModel and in the Room
 * template table. Each count is polled through AppHost.settle because loading runs off the main
 * thread. tearDown ends the simulated process after every test.
 */
package com.evvovel.watermarkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void startOnEmptyDatabaseStoresDefaultTemplateLoadsFontsAndListsSharedPictures() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri withExif = Uri.fromFile(AppHost.writeJpeg(dir, "a.jpg", 64, 48, "Leica"));
        Uri plain = Uri.fromFile(AppHost.writeJpeg(dir, "b.jpg", 48, 64, null));

        AppHost.startWithShare(Arrays.asList(withExif, plain));
        GlobalViewModel model = ContextUtil.getGlobalViewModel();
        assertTrue(AppHost.settle(() -> model.mPictureList.size() == 2, 10000));

        // The template table is read on the IO scheduler, so the count is polled until the default
        // template has been stored.
        assertTrue(AppHost.settle(() -> storedTemplates().size() == 1, 5000));
        List<TemplateInfo> stored = storedTemplates();
        assertTrue(stored.get(0).mIsDefault);
        assertNotNull(model.mDefaultTemplateInfo);
        assertEquals(3, model.mFontList.size());
        for (int i = 0; i < 3; i++) assertNotNull(model.mFontList.get(i).mFace);

        PictureData first = model.mPictureList.get(0);
        assertEquals(withExif, first.mPictureUri);
        // The check uses startsWith, so only the beginning of the make has to match what writeJpeg
        // was given.
        assertTrue(first.mExitInfo.mMake.startsWith("Leica"));
        assertEquals(plain, model.mPictureList.get(1).mPictureUri);
    }

    private static List<TemplateInfo> storedTemplates() {
        // blockingGet waits for the DAO query on the IO scheduler, so callers get a plain list.
        return ContextUtil.mDB.templateDao().getList().subscribeOn(Schedulers.io()).blockingGet();
    }
}
