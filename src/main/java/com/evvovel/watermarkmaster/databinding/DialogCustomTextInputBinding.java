/*
 * Binds the views of the dialog_custom_text_input layout: a nested custom_main_shell container,
 * left and right guidelines, a confirm image and a toolbar. Inflating builds the tree and calls
 * bind, which finds each child by ID in order and throws a NullPointerException naming the first
 * one that is absent. Unlike the other dialog bindings, the shell here is a separate child looked
 * up by ID, not the root itself, though the root must still be a ConstraintLayout for the final
 * cast.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class DialogCustomTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customMainShell;

  /**
   * Guidelines are looked up and required like any other view, so removing one from the layout
   * makes bind fail even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imgTextInputConfirm;

  @NonNull
  public final Toolbar toolbarTextInput;

  private DialogCustomTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customMainShell, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imgTextInputConfirm,
      @NonNull Toolbar toolbarTextInput) {
    this.rootView = rootView;
    this.customMainShell = customMainShell;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imgTextInputConfirm = imgTextInputConfirm;
    this.toolbarTextInput = toolbarTextInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent container, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating unattached, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTextInputBinding bind(@NonNull View rootView) {
    int id;
    // A break on any null result jumps past the constructor call with id still set to the view
    // that failed, which the code after the block reports.
    missingId: {
      id = R.id.custom_main_shell;
      ConstraintLayout customMainShell = ViewBindings.findChildViewById(rootView, id);
      if (customMainShell == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.img_text_input_confirm;
      ImageView imgTextInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgTextInputConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar_text_input;
      Toolbar toolbarTextInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextInput == null) {
        break missingId;
      }

      // The root is cast unchecked here; the lookups above only verified the children, so a root
      // of another type throws ClassCastException at this point.
      return new DialogCustomTextInputBinding((ConstraintLayout) rootView, customMainShell,
          guidelineLeft, guidelineRight, imgTextInputConfirm, toolbarTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
