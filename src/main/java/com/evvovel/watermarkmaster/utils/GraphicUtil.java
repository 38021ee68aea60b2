/*
 * Image helpers shared across the app: they map the settings' format codes to
 * Bitmap.CompressFormat and file extensions, load images into ImageViews through Glide, draw views
 * and SVG documents into new Bitmaps, decode and rotate bitmaps, and build the camera capture
 * intent. Each public loadImage overload returns early on a null ImageView and otherwise passes a
 * request to one private loadImage. That method either queues an asynchronous Glide request on the
 * view or, for a synchronous load off the main thread, blocks in loadImageNow. Both paths take
 * their options from getImageOptions, which mirrors the view's ScaleType and adds the shared
 * SvgTransformation for SVG results. The Bitmap helpers catch OutOfMemoryError and exceptions and
 * return null, or the input bitmap, instead of throwing.
 */
package com.evvovel.watermarkmaster.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.glide.GlidePool;
import com.evvovel.watermarkmaster.glide.svg.SvgDecoder;
import com.evvovel.watermarkmaster.glide.svg.SvgTransformation;

import java.io.File;
import java.io.InputStream;

public class GraphicUtil {

    // 同一个实例，使 Glide 的内存缓存键保持一致
    private static final SvgTransformation mSvgTransformation = new SvgTransformation();

    /**
     * 图片加载完成（成功或失败）时回调
     */
    public interface ImageLoadListener {
        /**
         * isSuccess is false when Glide reports a failure or when the blocking load produced no
         * drawable, and true otherwise.
         */
        void onImageLoaded(ImageView imageView, boolean isSuccess);
    }

//  ----图片格式----

    /**
     * 软件设置中的图片格式代码(Constants.CODE_FORMAT_*)转换为Bitmap.CompressFormat
     */
    @SuppressWarnings("deprecation")
    public static Bitmap.CompressFormat convertFormat(final String code) {
        // A missing code falls back to JPEG, the same result an unknown code gets from the default
        // branch.
        if (code == null) {
            return Bitmap.CompressFormat.JPEG;
        }
        switch (code) {
            case Constants.CODE_FORMAT_PNG:
                return Bitmap.CompressFormat.PNG;
            case Constants.CODE_FORMAT_WEBP:
                return Bitmap.CompressFormat.WEBP;
            case Constants.CODE_FORMAT_WEBP_LOSSY:
                // The separate lossy and lossless WebP constants exist only from API 30 (R), so
                // older devices fall back to the plain WEBP constant, which is why deprecation
                // warnings are suppressed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return Bitmap.CompressFormat.WEBP_LOSSY;
                }
                return Bitmap.CompressFormat.WEBP;
            case Constants.CODE_FORMAT_WEBP_LOSSLESS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return Bitmap.CompressFormat.WEBP_LOSSLESS;
                }
                return Bitmap.CompressFormat.WEBP;
            case Constants.CODE_FORMAT_JPG:
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * 图片格式对应的文件扩展名(不含".")
     */
    public static String getExtName(final Bitmap.CompressFormat format) {
        // null maps to "jpg", which matches convertFormat's JPEG fallback for a missing code.
        if (format == null) {
            return "jpg";
        }
        // Every WEBP variant that convertFormat can return lands in the default branch and shares
        // the same extension.
        switch (format) {
            case PNG:
                return "png";
            case JPEG:
                return "jpg";
            default:
                // WEBP, WEBP_LOSSY, WEBP_LOSSLESS
                return "webp";
        }
    }

//  ----通过Glide加载图片----

    /**
     * 加载图片到ImageView
     * @param async true: 异步加载; false: 在后台线程调用时, 返回时图片已经设置到ImageView
     * @param listener 加载完成回调, 可为null
     */
    public static void loadImage(final Uri uri, final ImageView imageView, final boolean async,
                                 final ImageLoadListener listener) {
        // A null view ends the call without loading anything or calling the listener.
        if (imageView == null) return;
        loadImage(Glide.with(imageView).load(uri), imageView, async, listener);
    }

    /**
     * 加载图片文件到ImageView
     * @param path 图片文件路径
     */
    public static void loadImage(final String path, final ImageView imageView, final boolean async,
                                 final ImageLoadListener listener) {
        if (imageView == null) return;
        loadImage(Glide.with(imageView).load(path), imageView, async, listener);
    }

    /**
     * 加载图片资源到ImageView
     * @param resId drawable资源ID
     */
    public static void loadImage(final int resId, final ImageView imageView, final boolean async,
                                 final ImageLoadListener listener) {
        if (imageView == null) return;
        loadImage(Glide.with(imageView).load(resId), imageView, async, listener);
    }

    /**
     * All three public overloads end here with a request already tied to the view through
     * Glide.with(imageView).
     */
    private static void loadImage(final RequestBuilder<Drawable> request, final ImageView imageView,
                                  final boolean async, final ImageLoadListener listener) {
        // Glide的同步加载只能在后台线程进行，主线程上总是异步加载
        if (!async && Looper.myLooper() != Looper.getMainLooper()) {
            // The blocking path is reached only when async is false on a non-main thread; the
            // listener is then called on that same thread before this method returns.
            loadImageNow(request, imageView, listener);
            return;
        }

        // The asynchronous path is also taken when async is false on the main thread. SVG scaling
        // is always enabled here, because into(imageView) lets Glide size the request from the
        // view.
        request.apply(getImageOptions(imageView, true))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) listener.onImageLoaded(imageView, false);
                        // Returning false lets Glide carry on with its own failure handling on the
                        // target; the listener only observes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onImageLoaded(imageView, true);
                        // Returning false lets Glide set the drawable on the ImageView itself, so
                        // the listener is only told about the result.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 在当前(后台)线程等待Glide加载完成, 再把图片设置到ImageView
     */
    private static void loadImageNow(final RequestBuilder<Drawable> request, final ImageView imageView,
                                     final ImageLoadListener listener) {
        // 目标尺寸: 布局参数(WatermarkBox按比例设置), 其次是View当前大小
        int width = Target.SIZE_ORIGINAL;
        int height = Target.SIZE_ORIGINAL;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Layout params of 300x200 give a 300x200 request even before layout. Params such as
        // MATCH_PARENT (negative) fall through to the laid-out size. A view with neither keeps
        // SIZE_ORIGINAL for both sides.
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        } else if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            width = imageView.getWidth();
            height = imageView.getHeight();
        }
        // 没有目标宽度时无法按宽度缩放SVG, 保持SVG原始尺寸
        boolean sizeKnown = width != Target.SIZE_ORIGINAL;

        // submit returns a FutureTarget at once; the load runs on Glide's threads while this
        // thread waits in get() below.
        FutureTarget<Drawable> target = request.apply(getImageOptions(imageView, sizeKnown))
                .submit(width, height);
        Drawable drawable = null;
        try {
            // get() blocks until the load ends. A failure is printed and leaves drawable null,
            // which clears the ImageView and reports isSuccess false.
            drawable = target.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 不clear(target): 图片随后还要绘制, 不能交还给Glide复用

        // 调用者在后台线程使用未显示的View(例如保存时生成水印的View), 直接设置
        imageView.setImageDrawable(drawable);
        if (listener != null) listener.onImageLoaded(imageView, drawable != null);
    }

    /**
     * 与Glide按ImageView的ScaleType默认使用的变换一致, 另外对SVG按目标宽度缩放
     */
    private static RequestOptions getImageOptions(final ImageView imageView, final boolean scaleSvg) {
        // The optional transforms apply only to resource types that have a matching
        // transformation; other types load unchanged instead of failing.
        RequestOptions options = new RequestOptions();
        ImageView.ScaleType scaleType = imageView.getScaleType();
        if (scaleType != null) {
            switch (scaleType) {
                case CENTER_CROP:
                    options = options.optionalCenterCrop();
                    break;
                // FIT_XY gets centerInside, so the decoded image is never larger than the view;
                // the ImageView then stretches it.
                case CENTER_INSIDE:
                case FIT_XY:
                    options = options.optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.optionalFitCenter();
                    break;
                // CENTER, MATRIX and any other type add no transformation.
                default:
                    break;
            }
        }
        // When scaleSvg is false, SVG results keep their own document size; loadImageNow passes
        // false when it has no target width.
        if (scaleSvg) {
            options = options.optionalTransform(SVG.class, mSvgTransformation);
        }
        return options;
    }

//  ----Bitmap----

    /**
     * 将View绘制成Bitmap, 大小为View布局后的大小(没有布局时为测量大小)
     * @param config 为null时使用ARGB_8888
     * @return 失败返回null
     */
    @Nullable
    public static Bitmap view2Bitmap(final View view, final Bitmap.Config config) {
        if (view == null) return null;
        int width = view.getWidth();
        int height = view.getHeight();
        // An unlaid-out view falls back to its measured size and is laid out at the origin so that
        // draw() has bounds. For example, a measured 1080x200 view gets layout(0, 0, 1080, 200)
        // and a 1080x200 bitmap.
        if (width <= 0 || height <= 0) {
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width > 0 && height > 0) {
                view.layout(0, 0, width, height);
            }
        }
        if (width <= 0 || height <= 0) {
            LogUtil.e("view2Bitmap: view has no size");
            return null;
        }

        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, nonNullConfig(config));
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaching the bitmap leaves the canvas holding no reference to the returned bitmap.
            canvas.setBitmap(null);
            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解码Uri所指的图片(不处理EXIF方向)
     * @return 不是位图(例如SVG)或解码失败时返回null
     */
    @Nullable
    public static Bitmap decodeBitmap(final Uri uri) {
        InputStream inputStream = FileSystemUtil.getInputStream(uri);
        // A null stream ends the call with null, without decoding.
        if (inputStream == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable result can be drawn on with a Canvas. EXIF orientation is not applied
            // here; rotateBitmap handles it.
            options.inMutable = true;
            // decodeStream itself returns null for data it cannot decode as a bitmap, for example
            // SVG text.
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every outcome, including errors and a null decode.
            FileSystemUtil.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * 按EXIF方向旋转Bitmap, 生成新Bitmap时原Bitmap交还给Glide
     * @param exifOrientation EXIF的Orientation值
     */
    @Nullable
    public static Bitmap rotateBitmap(final Bitmap bitmap, final int exifOrientation) {
        if (bitmap == null) return null;
        // For example, an orientation that ConvertUtil maps to 90 degrees turns a 720x1080 bitmap
        // into a new 1080x720 one. A mapping of 0 returns the input object unchanged.
        int degrees = ConvertUtil.exifOrientationToDegrees(exifOrientation);
        if (degrees == 0) return bitmap;

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // filter=true smooths the rotated pixels. createBitmap can hand back the source
            // instance itself, which is why identity is checked before the source is pooled.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                // The source goes to Glide's pool only when a new bitmap replaced it, so from here
                // on the caller must use only the returned bitmap.
                GlidePool.putBitmap(bitmap);
            }
            return rotated;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        // On failure the unrotated input is returned and is still owned by the caller.
        return bitmap;
    }

//  ----SVG----

    /**
     * 解析Uri所指的SVG文档
     * @return 不是SVG时返回null
     */
    @Nullable
    public static SVG decodeSVG(final Uri uri) {
        InputStream inputStream = FileSystemUtil.getInputStream(uri);
        if (inputStream == null) return null;
        try {
            // Data that is not SVG makes getFromInputStream throw; the catch below turns that into
            // null.
            SVG svg = SVG.getFromInputStream(inputStream);
            // fixDocumentSize gets Glide's SIZE_ORIGINAL sentinel for both sides, because this
            // path has no target size.
            SvgDecoder.fixDocumentSize(svg, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            return svg;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileSystemUtil.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * 将SVG绘制成指定大小的Bitmap
     * @return 失败返回null
     */
    @Nullable
    public static Bitmap svg2bitmap(final SVG svg, final int width, final int height, final Bitmap.Config config) {
        // Non-positive sizes return null before any allocation.
        if (svg == null || width <= 0 || height <= 0) return null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, nonNullConfig(config));
            Canvas canvas = new Canvas(bitmap);
            float docWidth = svg.getDocumentWidth();
            float docHeight = svg.getDocumentHeight();
            // A 100x50 document drawn into a 400x100 bitmap is scaled by 4 horizontally and 2
            // vertically, so its aspect ratio is not kept.
            if (docWidth > 0 && docHeight > 0) {
                // 文档有宽高时按宽高绘制, 缩放到Bitmap大小
                canvas.scale(width / docWidth, height / docHeight);
                svg.renderToCanvas(canvas);
            } else {
                // Without a document size, the document is rendered into a viewport that covers
                // the whole bitmap.
                RenderOptions options = new RenderOptions();
                options.viewPort(0, 0, width, height);
                svg.renderToCanvas(canvas, options);
            }
            canvas.setBitmap(null);
            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 可用于绘制的Bitmap配置: null和HARDWARE时为ARGB_8888
     */
    @NonNull
    public static Bitmap.Config nonNullConfig(final Bitmap.Config config) {
        if (config == null) {
            return Bitmap.Config.ARGB_8888;
        }
        // A software Canvas cannot draw into a HARDWARE bitmap, and every helper here draws with
        // one, so HARDWARE is replaced by ARGB_8888. The constant exists only from API 26 (O),
        // hence the version check before the comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }

//  ----相机----

    /**
     * 拍照Intent, 照片保存到path(通过FileProvider授权相机写入)
     * @param path 照片文件路径, 需在file_paths.xml声明的目录下
     */
    public static Intent getCameraIntent(final Context context, final String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A missing parent directory is created. If that fails, the failure is only logged and the
        // intent is still built.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtil.e("getCameraIntent: cannot create %s", parent.getAbsolutePath());
        }
        // The authority is the package name plus ".fileprovider". If the file is not under a path
        // that the provider exposes, getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app store the photo through the content uri; read access
        // is granted along with it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
