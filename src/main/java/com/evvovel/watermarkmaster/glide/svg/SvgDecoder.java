/*
 * Decodes an input stream into an androidsvg SVG document for Glide and adjusts its size so the
 * content can be scaled later. decode parses the whole stream and then calls fixDocumentSize. That
 * method fills a missing width or height from the viewBox, then from the requested target size,
 * then from 512. It also adds a viewBox when none exists. A parse error is rethrown as an
 * IOException, which is the only checked exception the ResourceDecoder contract allows.
 */
package com.evvovel.watermarkmaster.glide.svg;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将输入流解码为 SVG 文档。
 * 文档尺寸保持原样（缩放由 SvgTransformation 按目标宽度完成），
 * 只为缺少宽高或 viewBox 的文档补齐，使之可以被等比缩放。
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    // 既没有宽高也没有 viewBox 的 SVG，androidsvg 按 512 绘制
    private static final float DEFAULT_SIZE = 512f;

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // 是否是 SVG 只有解析后才知道，解析失败时 decode 抛出异常，Glide 会尝试下一个解码器
        return true;
    }

    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height,
                                @NonNull Options options) throws IOException {
        try {
            // The requested width and height do not scale the document here; they are only used as
            // a fallback size when the document has none.
            SVG svg = SVG.getFromInputStream(source);
            fixDocumentSize(svg, width, height);
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // The SVGParseException is kept as the cause, so the real parse error still appears in
            // Glide's failure logs.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    /**
     * 缺少宽高的文档取 viewBox 的大小（没有时取目标大小或 512），缺少 viewBox 的文档补上与文档大小相同的 viewBox，
     * 使改变文档宽高时内容随之缩放。
     */
    public static void fixDocumentSize(SVG svg, int width, int height) {
        float docWidth = svg.getDocumentWidth();
        float docHeight = svg.getDocumentHeight();
        RectF viewBox = svg.getDocumentViewBox();
        // Example: a document with no size and viewBox 0 0 24 24 becomes 24x24 and keeps its
        // viewBox. A document with neither, loaded into a 200x100 target, becomes 200x100 and gets
        // viewBox 0 0 200 100.
        if (docWidth <= 0 || docHeight <= 0) {
            // A viewBox with zero width or height cannot supply a size, so the target size or the
            // default is used instead.
            if (viewBox != null && viewBox.width() > 0 && viewBox.height() > 0) {
                docWidth = viewBox.width();
                docHeight = viewBox.height();
            } else if (width != Target.SIZE_ORIGINAL && width > 0
                    && height != Target.SIZE_ORIGINAL && height > 0) {
                docWidth = width;
                docHeight = height;
            } else {
                docWidth = DEFAULT_SIZE;
                docHeight = DEFAULT_SIZE;
            }
            svg.setDocumentWidth(docWidth);
            svg.setDocumentHeight(docHeight);
        }
        if (viewBox == null) {
            // 没有 viewBox 时改变文档尺寸不会缩放内容，补一个与原尺寸相同的 viewBox
            svg.setDocumentViewBox(0, 0, docWidth, docHeight);
        }
    }
}
