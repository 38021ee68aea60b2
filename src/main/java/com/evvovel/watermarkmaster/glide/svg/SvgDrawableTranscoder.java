/*
 * Draws a decoded SVG document held in a Glide resource into a PictureDrawable by recording the
 * document into a Picture. It is registered for the SVG-to-PictureDrawable step and does no
 * scaling of its own.
 */
package com.evvovel.watermarkmaster.glide.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * 将（已按目标宽度缩放的）SVG 文档绘制为 PictureDrawable，尺寸为文档尺寸。
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode,
                                               @NonNull Options options) {
        SVG svg = toTranscode.get();
        // The recording takes the document's current size, so any resizing has to be applied to
        // the SVG before this call.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
