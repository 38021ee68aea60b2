/*
 * Copies EXIF metadata from one image onto a new file while normalising the orientation tag, and
 * reports success as a boolean.
 */
package com.evvovel.watermarkmaster.utils;

import android.net.Uri;

import it.sephiroth.android.library.exif2.ExifInterface;

import java.io.InputStream;

public class ExifUtil {
    // Reads the EXIF of exifUri, resets its orientation to 1 and writes it with the image at srcPath to destPath.
    public static boolean copyExif(final Uri exifUri, final String srcPath, final String destPath) {
        ExifInterface exif = new ExifInterface();
        InputStream is = FileSystemUtil.getInputStream(exifUri);
        // If the source cannot be opened or parsed, the tags start empty and only the orientation
        // tag is written.
        if (is != null) {
            try {
                exif.readExif(is, ExifInterface.Options.OPTION_ALL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileSystemUtil.closeQuietly(is);
        }

        try{
            exif.setTag(exif.buildTag(ExifInterface.TAG_ORIENTATION, ExifInterface.Orientation.TOP_LEFT));
            exif.writeExif(srcPath, destPath);
            // True only when writeExif returns without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
