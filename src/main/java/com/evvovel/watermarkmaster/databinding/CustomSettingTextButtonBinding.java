/*
 * Binds the custom_setting_text_button layout's text, image and divider views to typed fields,
 * using the same inflate-then-bind flow: both inflate overloads end in bind, which checks each
 * required id in order and throws, naming the first missing one. Its root is a ConstraintLayout
 * exposed twice, through getRoot and as layoutMainShell.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.R;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class CustomSettingTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView customTextview;

  @NonNull
  public final ImageView imgPrefix;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgSuffix;

  @NonNull
  public final ConstraintLayout layoutMainShell;

  @NonNull
  public final MaterialTextView txtTitleMain;

  @NonNull
  public final MaterialTextView txtTitleSub;

  @NonNull
  public final View viewDivider;

  private CustomSettingTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView customTextview, @NonNull ImageView imgPrefix,
      @NonNull ImageView imgRight, @NonNull ImageView imgSuffix,
      @NonNull ConstraintLayout layoutMainShell, @NonNull MaterialTextView txtTitleMain,
      @NonNull MaterialTextView txtTitleSub, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.customTextview = customTextview;
    this.imgPrefix = imgPrefix;
    this.imgRight = imgRight;
    this.imgSuffix = imgSuffix;
    this.layoutMainShell = layoutMainShell;
    this.txtTitleMain = txtTitleMain;
    this.txtTitleSub = txtTitleSub;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSettingTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSettingTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind needs;
    // attachment, when requested, is done separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_setting_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSettingTextButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_textview;
      MaterialTextView customTextview = ViewBindings.findChildViewById(rootView, id);
      if (customTextview == null) {
        break missingId;
      }

      id = R.id.img_prefix;
      ImageView imgPrefix = ViewBindings.findChildViewById(rootView, id);
      if (imgPrefix == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_suffix;
      ImageView imgSuffix = ViewBindings.findChildViewById(rootView, id);
      if (imgSuffix == null) {
        break missingId;
      }

      // No lookup for this one: the root view itself is the shell, so it is cast rather than
      // searched for. A root of another type throws ClassCastException here, before the remaining
      // ids are checked.
      ConstraintLayout layoutMainShell = (ConstraintLayout) rootView;

      id = R.id.txt_title_main;
      MaterialTextView txtTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMain == null) {
        break missingId;
      }

      id = R.id.txt_title_sub;
      MaterialTextView txtTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSub == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Passes the same root object twice, once as rootView and once as layoutMainShell, so both
      // fields always refer to one view.
      return new CustomSettingTextButtonBinding((ConstraintLayout) rootView, customTextview,
          imgPrefix, imgRight, imgSuffix, layoutMainShell, txtTitleMain, txtTitleSub, viewDivider);
    }
    // The id left by the break is resolved to its resource name for the message; if several views
    // are missing, only the first in lookup order, starting with custom_textview, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
