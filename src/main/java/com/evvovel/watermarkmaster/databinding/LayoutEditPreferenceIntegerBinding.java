/*
 * Binds the layout_edit_preference_integer layout, a ConstraintLayout holding a TextInputLayout,
 * its TextInputEditText and two guidelines. bind resolves the edit field, the left guideline, the
 * right guideline and the input layout in that order, and stops at the first missing one with a
 * NullPointerException. The edit field is found under the platform id android.R.id.edit rather
 * than an app id, so code that looks up that framework id reaches the same view this binding
 * exposes as edit.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvovel.watermarkmaster.R;

public final class LayoutEditPreferenceIntegerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText edit;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final TextInputLayout textInput;

    private LayoutEditPreferenceIntegerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText edit, @NonNull Guideline guidelineLeft,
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
    public static LayoutEditPreferenceIntegerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditPreferenceIntegerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.layout_edit_preference_integer, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails on this addView call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditPreferenceIntegerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            // For this framework id, getResourceName yields android:id/edit, so an error from this
            // step names the platform namespace rather than the app's.
            id = android.R.id.edit;
            TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            // Guidelines are fetched and null-checked like any other view, so a layout without
            // them fails here even though they hold no content.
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

            return new LayoutEditPreferenceIntegerBinding((ConstraintLayout) rootView, edit,
                    guidelineLeft, guidelineRight, textInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
