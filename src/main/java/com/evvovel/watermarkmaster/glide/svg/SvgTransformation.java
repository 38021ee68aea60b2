/*
 * Glide transformation that rescales an SVG's document size to the requested width, deriving the
 * height from the source aspect ratio, and returns the same resource it received after changing
 * its SVG in place.
 */
package com.evvovel.watermarkmaster.glide.svg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.evvovel.watermarkmaster.utils.LogUtil;

import java.security.MessageDigest;

/**
 * 将 SVG 文档按目标宽度等比缩放，并直接返回同一个 resource 对象。
 */
public class SvgTransformation implements Transformation<SVG> {
    @NonNull
    @Override
    public Resource<SVG> transform(@NonNull Context context,
                                   @NonNull Resource<SVG> toTransform,
                                   int outWidth,
                                   int outHeight) {
        SVG svg = toTransform.get();
        float width = svg.getDocumentWidth();
        float height = svg.getDocumentHeight();
        float wantWidth = (float) outWidth;
        // Height follows the width ratio, and outHeight is not used. For example, a 200x100
        // document with outWidth 400 gives wantHeight 400/200*100 = 200.
        float wantHeight = (wantWidth / width) * height;
        // Sizes are compared after int truncation, so a width of 400.6 counts as 400.
        if ((int) width == outWidth && (int) height == (int) wantHeight) {
            // 已经是目标大小（例如取自缓存的、已缩放过的 SVG），无需再次缩放
            LogUtil.e("SvgTransformation toTransform == finalTransform (maybe from cache) return;");
            return toTransform;
        }
        svg.setDocumentWidth(wantWidth);
        svg.setDocumentHeight(wantHeight);
        LogUtil.e("SvgTransformation  src size: %.2f/%.2f target size:%d/%d , final size:%d/%.2f",
                width, height, outWidth, outHeight, outWidth, wantHeight);
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
