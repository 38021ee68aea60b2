/*
 * Reuses the picture list's touch handling for text content items: long-press drags and horizontal
 * swipes are reported to the given listener by adapter position.
 */
package com.evvovel.watermarkmaster.texteditmodule.textcontent;

import com.evvovel.watermarkmaster.bean.RecyclerViewItemTouchListener;
import com.evvovel.watermarkmaster.ui.home.PictureItemTouchHelperCallback;

/**
 * 文本内容项: 上下拖拽排序、左右滑动删除, 与图片列表的处理相同
 */
public class TextContentItemTouchCallback extends PictureItemTouchHelperCallback {
    public TextContentItemTouchCallback(RecyclerViewItemTouchListener listener) {
        super(listener);
    }
}
