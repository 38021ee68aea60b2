/*
 * Connects the views of the layout_edit_preference_split_number layout to typed fields. The layout
 * holds a number-pad edit field, its TextInputLayout and two guidelines. Both inflate overloads
 * end in bind, and bind either returns a binding whose four child fields are all non-null or
 * throws. Callers use the public fields after inflating; getRoot gives the ConstraintLayout to
 * place in a hierarchy.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.ui.widgets.DefaultNumberPadEditText;

public final class LayoutEditPreferenceSplitNumberBinding implements ViewBinding {
  /**
   * The same view object passed to bind, cast to ConstraintLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultNumberPadEditText edit;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextInputLayout textInput;

  private LayoutEditPreferenceSplitNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultNumberPadEditText edit, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.edit = edit;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPreferenceSplitNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout params have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPreferenceSplitNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards only when asked. A true
    // attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_edit_preference_split_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPreferenceSplitNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id set to the first view
    // that was not found.
    missingId: {
      // This child uses the platform id android.R.id.edit rather than an app id, so the XML must
      // declare it as @android:id/edit.
      id = android.R.id.edit;
      DefaultNumberPadEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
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

      id = R.id.text_input;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new LayoutEditPreferenceSplitNumberBinding((ConstraintLayout) rootView, edit,
          guidelineLeft, guidelineRight, textInput);
    }
    // For example, if guideline_right is absent, id still holds R.id.guideline_right, and the
    // message ends with the full resource name in package:id/guideline_right form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
