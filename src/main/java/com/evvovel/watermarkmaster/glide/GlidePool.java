package com.evvovel.watermarkmaster.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.evvovel.watermarkmaster.utils.ContextUtil;

/**
 * 将不再使用的 Bitmap 交还给 Glide 的 BitmapPool 复用（不可复用的由 pool 自行回收）
 */
public class GlidePool {
    public static void putBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Glide.get(ContextUtil.mAppContext).getBitmapPool().put(bitmap);
    }
}
