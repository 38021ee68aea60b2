/*
 * Connects the views of the layout_watermark_box layout to typed fields. The layout has a
 * FrameLayout root, left and right parts, four EXIF text views, an icon with a divider, guidelines
 * and spacers. inflate produces the root and passes it to bind. bind makes sixteen id lookups in a
 * fixed order, and any missing view stops the bind with an exception. layoutMarkBox is the root
 * itself rather than a looked-up child, so it and getRoot return the same FrameLayout.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.R;

public final class LayoutWatermarkBoxBinding implements ViewBinding {
  /**
   * Holds the FrameLayout given to bind; layoutMarkBox references this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guidelineDividerBottom;

  @NonNull
  public final Guideline guidelineDividerTop;

  @NonNull
  public final ImageView imgWatermarkIcon;

  @NonNull
  public final ConstraintLayout layoutBoxRightText;

  /**
   * Not found by id: bind assigns the root view here, so changes to it affect getRoot as well.
   */
  @NonNull
  public final FrameLayout layoutMarkBox;

  @NonNull
  public final ConstraintLayout layoutMarkPartLeft;

  @NonNull
  public final ConstraintLayout layoutMarkPartRight;

  @NonNull
  public final ConstraintLayout layoutMarkShell;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final Space spaceTextLeft;

  @NonNull
  public final Space spaceTextRight;

  @NonNull
  public final MaterialTextView textExifRightBottom;

  @NonNull
  public final MaterialTextView textExifRightTop;

  @NonNull
  public final MaterialTextView txtExifLeftBottom;

  @NonNull
  public final MaterialTextView txtExifLeftTop;

  @NonNull
  public final View viewIconDivider;

  private LayoutWatermarkBoxBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline guidelineDividerBottom, @NonNull Guideline guidelineDividerTop,
      @NonNull ImageView imgWatermarkIcon, @NonNull ConstraintLayout layoutBoxRightText,
      @NonNull FrameLayout layoutMarkBox, @NonNull ConstraintLayout layoutMarkPartLeft,
      @NonNull ConstraintLayout layoutMarkPartRight, @NonNull ConstraintLayout layoutMarkShell,
      @NonNull Space spaceLeft, @NonNull Space spaceRight, @NonNull Space spaceTextLeft,
      @NonNull Space spaceTextRight, @NonNull MaterialTextView textExifRightBottom,
      @NonNull MaterialTextView textExifRightTop, @NonNull MaterialTextView txtExifLeftBottom,
      @NonNull MaterialTextView txtExifLeftTop, @NonNull View viewIconDivider) {
    this.rootView = rootView;
    this.guidelineDividerBottom = guidelineDividerBottom;
    this.guidelineDividerTop = guidelineDividerTop;
    this.imgWatermarkIcon = imgWatermarkIcon;
    this.layoutBoxRightText = layoutBoxRightText;
    this.layoutMarkBox = layoutMarkBox;
    this.layoutMarkPartLeft = layoutMarkPartLeft;
    this.layoutMarkPartRight = layoutMarkPartRight;
    this.layoutMarkShell = layoutMarkShell;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.spaceTextLeft = spaceTextLeft;
    this.spaceTextRight = spaceTextRight;
    this.textExifRightBottom = textExifRightBottom;
    this.textExifRightTop = textExifRightTop;
    this.txtExifLeftBottom = txtExifLeftBottom;
    this.txtExifLeftTop = txtExifLeftTop;
    this.viewIconDivider = viewIconDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatermarkBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatermarkBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so parent only supplies layout params unless
    // attachToParent is true. In that case parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_watermark_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatermarkBoxBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same order as the fields. The exception reports only the first
    // missing id, even when several are absent, because id is overwritten before each search.
    missingId: {
      id = R.id.guideline_divider_bottom;
      Guideline guidelineDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDividerBottom == null) {
        break missingId;
      }

      id = R.id.guideline_divider_top;
      Guideline guidelineDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDividerTop == null) {
        break missingId;
      }

      id = R.id.img_watermark_icon;
      ImageView imgWatermarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkIcon == null) {
        break missingId;
      }

      id = R.id.layout_box_right_text;
      ConstraintLayout layoutBoxRightText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxRightText == null) {
        break missingId;
      }

      // The root is cast in place of a lookup because the child search runs below the root; a root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout layoutMarkBox = (FrameLayout) rootView;

      id = R.id.layout_mark_part_left;
      ConstraintLayout layoutMarkPartLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarkPartLeft == null) {
        break missingId;
      }

      id = R.id.layout_mark_part_right;
      ConstraintLayout layoutMarkPartRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarkPartRight == null) {
        break missingId;
      }

      id = R.id.layout_mark_shell;
      // findChildViewById returns its generic type unchecked. If the view with this id is not a
      // ConstraintLayout, the assignment throws ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout layoutMarkShell = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarkShell == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.space_text_left;
      Space spaceTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceTextLeft == null) {
        break missingId;
      }

      id = R.id.space_text_right;
      Space spaceTextRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceTextRight == null) {
        break missingId;
      }

      id = R.id.text_exif_right_bottom;
      MaterialTextView textExifRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (textExifRightBottom == null) {
        break missingId;
      }

      id = R.id.text_exif_right_top;
      MaterialTextView textExifRightTop = ViewBindings.findChildViewById(rootView, id);
      if (textExifRightTop == null) {
        break missingId;
      }

      id = R.id.txt_exif_left_bottom;
      MaterialTextView txtExifLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtExifLeftBottom == null) {
        break missingId;
      }

      id = R.id.txt_exif_left_top;
      MaterialTextView txtExifLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (txtExifLeftTop == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id satisfies the lookup; only its absence
      // fails the bind.
      id = R.id.view_icon_divider;
      View viewIconDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewIconDivider == null) {
        break missingId;
      }

      // The root is cast twice to FrameLayout, once as the private root and once, earlier, as
      // layoutMarkBox. Both refer to the same instance.
      return new LayoutWatermarkBoxBinding((FrameLayout) rootView, guidelineDividerBottom,
          guidelineDividerTop, imgWatermarkIcon, layoutBoxRightText, layoutMarkBox,
          layoutMarkPartLeft, layoutMarkPartRight, layoutMarkShell, spaceLeft, spaceRight,
          spaceTextLeft, spaceTextRight, textExifRightBottom, textExifRightTop, txtExifLeftBottom,
          txtExifLeftTop, viewIconDivider);
    }
    // For example, if space_text_left is missing but every lookup before it succeeded, id holds
    // R.id.space_text_left, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
