package com.evvovel.watermarkmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part. Run by the README's start command
 * (-Dimages=a.jpg,b.jpg -Dscreenshot=out.png): starts MainActivity with the
 * images shared to it, lets it load, writes a screenshot of the window and
 * prints the pictures the home list holds with their watermark text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        List<Uri> uris = new ArrayList<>();
        // An empty property splits to a single blank entry, which is skipped, so no images means
        // an empty share.
        for (String path : System.getProperty("images", "").split(",")) {
            // Made absolute so relative command-line paths give file Uris that resolve.
            if (!path.trim().isEmpty()) uris.add(Uri.fromFile(new File(path.trim()).getAbsoluteFile()));
        }
        ActivityController<MainActivity> controller = AppHost.startWithShare(uris);
        GlobalViewModel model = ContextUtil.getGlobalViewModel();
        // Waits up to 20 s for every shared picture and for the fonts the box text uses.
        AppHost.settle(() -> model.mPictureList.size() >= uris.size() && !model.mFontList.isEmpty(), 20000);
        // let the pictures and boxes load and lay out
        AppHost.settle(() -> false, 3000);

        View root = controller.get().getWindow().getDecorView();
        // The qualifiers fix the window at 400x1200 dp at xhdpi, twice as many pixels per dp, so
        // the shot is 800x2400 px.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String out = System.getProperty("screenshot", "screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + new File(out).getAbsolutePath());

        System.out.println("home list: " + model.mPictureList.size() + " picture(s)");
        for (PictureData picture : model.mPictureList) {
            System.out.println(picture.mPictureUri.getPath());
            for (MarkTextInfo text : picture.mMarkText) {
                System.out.println("  " + picture.getTextFromMarkInfo(text));
            }
        }
    }
}
