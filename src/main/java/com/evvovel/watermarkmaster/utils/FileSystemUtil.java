/*
 * Static file helpers for reading content Uris, naming and writing output files, and making saved
 * images visible to the media store. Most methods report failure as null, false or an empty string
 * and print the stack trace rather than throw. Streams are opened either through a given
 * ContentResolver or through the app-wide one in ContextUtil.
 */
package com.evvovel.watermarkmaster.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.evvovel.watermarkmaster.bean.AppSettingInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileSystemUtil {

    // 同一毫秒内生成多个文件名时用于区分
    private static final AtomicInteger mFileCounter = new AtomicInteger(0);

    /**
     * 通过程序的ContentResolver打开Uri
     * @return 打开失败返回null
     */
    public static InputStream getInputStream(final Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // Uses the resolver held statically in ContextUtil, so it must be set before this is
            // called; any exception, such as a missing file, gives null.
            return ContextUtil.mAppResolver.openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成文件名: 前缀 + 日期时间(毫秒) + 序号 + "." + 扩展名
     * @param prefix 文件名前缀
     * @param ext 扩展名(不含"."), 为空时生成的文件名没有扩展名
     */
    public static String generateFilename(final String prefix, final String ext) {
        String datetime = ConvertUtil.datetimeFormat(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS");
        // The counter is reduced modulo 1000 and padded to three digits, so prefix "WM_", counter
        // 7 and ext "jpg" give WM_, then the timestamp, then _007.jpg.
        int counter = mFileCounter.getAndIncrement() % 1000;
        String name = String.format(Locale.US, "%s%s_%03d", StringUtil.emptyIfNull(prefix), datetime, counter);
        // A null or empty ext returns the name with no trailing dot.
        if (StringUtil.isEmpty(ext)) {
            return name;
        }
        return name + "." + ext;
    }

    /**
     * 获取Uri所指文件的扩展名(不含"."): 先按MIME类型, 再按文件名
     * @return 无法得到时返回空字符串
     */
    public static String getExtensionName(final ContentResolver resolver, final Uri uri) {
        if (uri == null) {
            return "";
        }
        String ext = null;
        // MIME类型
        if (resolver != null) {
            try {
                String mimeType = resolver.getType(uri);
                if (!StringUtil.isEmpty(mimeType)) {
                    ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 文件名
        if (StringUtil.isEmpty(ext)) {
            String name = null;
            // Only content Uris are queried for a display name; other schemes, or a failed query,
            // fall back to the last path segment.
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && resolver != null) {
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (StringUtil.isEmpty(name)) {
                name = uri.getLastPathSegment();
            }
            if (!StringUtil.isEmpty(name)) {
                int dot = name.lastIndexOf('.');
                // Needs a dot that is not the last character: photo.JPG gives JPG, while
                // "archive." or a name with no dot gives nothing.
                if (dot >= 0 && dot < name.length() - 1) {
                    ext = name.substring(dot + 1);
                }
            }
        }
        // Lowercased with a fixed locale, so JPG becomes jpg whatever the device language; a null
        // result becomes an empty string.
        return StringUtil.emptyIfNull(ext).toLowerCase(Locale.US);
    }

    /**
     * 复制Uri的内容到指定文件, 必要时创建目录
     * @return 复制成功返回true
     */
    public static boolean copyFile(final ContentResolver resolver, final Uri uri, final String targetPath) {
        if (resolver == null || uri == null || StringUtil.isEmpty(targetPath)) {
            return false;
        }
        File targetFile = new File(targetPath);
        File parent = targetFile.getParentFile();
        // Missing parent directories are created, and failure to create them returns before any
        // stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            // openInputStream may return null, and that is treated as failure.
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the output is closed first so the partial file can be deleted; out is
            // then set to null so finally does not close it again.
            closeQuietly(out);
            out = null;
            targetFile.delete();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return false;
    }

    public static boolean deleteFile(final String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns false both when the file is absent and when deletion fails.
        return file.exists() && file.delete();
    }

    /**
     * 保存图片的目录: 系统公共图片目录(Pictures), 不存在时创建
     */
    public static String getPicturesPath(final Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A failed mkdirs is only logged and the path is returned anyway, so writes into it can
        // still fail later.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("Cannot create pictures directory: %s", dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * 按程序设置的格式和质量将Bitmap保存到文件
     */
    public static boolean bitmap2File(final Bitmap bitmap, final File file, final AppSettingInfo settingInfo) {
        // settingInfo must not be null; its format and quality go to the overload below, which
        // sets the default format and bounds the quality.
        return bitmap2File(bitmap, file, settingInfo.mFormat, settingInfo.mQuality);
    }

    public static boolean bitmap2File(final Bitmap bitmap, final File file,
                                      final Bitmap.CompressFormat format, final int quality) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }

        OutputStream out = null;
        boolean isOK = false;
        try {
            out = new FileOutputStream(file);
            // A null format falls back to JPEG, and quality passes through
            // ConvertUtil.correctValue with bounds 0 and 100; the result is compress's own
            // boolean.
            isOK = bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format,
                    ConvertUtil.correctValue(quality, 0, 100), out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception counts as failure, even if compress had already succeeded.
            isOK = false;
        } finally {
            closeQuietly(out);
        }
        return isOK;
    }

    /**
     * 通知媒体库扫描新文件, 使其出现在相册中
     */
    public static void refreshAlbumWithScanner(final Context context, final String path) {
        if (context == null || StringUtil.isEmpty(path)) {
            return;
        }
        // No MIME type and no callback are passed, so the scan runs in the background and its
        // result is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
