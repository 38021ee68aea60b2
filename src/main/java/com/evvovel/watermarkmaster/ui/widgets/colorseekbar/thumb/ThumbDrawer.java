/*
 * Defines a thumb renderer that reports its size, takes a paint color and draws itself into an
 * oval on a canvas.
 */
package com.evvovel.watermarkmaster.ui.widgets.colorseekbar.thumb;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.BaseSeekBar;

public interface ThumbDrawer {

  int getWidth();

  int getHeight();

  void setPaintColor(int color);

  void onDrawThumb(RectF thumbOval, BaseSeekBar seekBar, Canvas canvas);
}
