package com.evvovel.watermarkmaster.glide.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * 让 Glide 可以加载 SVG 图片：InputStream -> SVG -> PictureDrawable。
 * 没有注解处理器生成的 GeneratedAppGlideModule，Glide 从 AndroidManifest.xml 中
 * value 为 "GlideModule" 的 meta-data 找到本类。
 * SVG 的缩放（SvgTransformation）由 GraphicUtil.loadImage 在请求中按 SVG.class 指定。
 */
@SuppressWarnings("deprecation")
public class SvgModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
