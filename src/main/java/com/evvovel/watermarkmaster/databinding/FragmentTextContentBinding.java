/*
 * Binds the fragment_text_content layout, which has an add button, a buttons shell, a content list
 * and a system-style switch, all children of a root ConstraintLayout that is also exposed as
 * layoutMain. inflate builds the view tree and hands it to bind. bind checks the four children in
 * declaration order and stops at the first absent one with a NullPointerException naming it.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evvovel.watermarkmaster.R;

public final class FragmentTextContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAddContentItem;

    @NonNull
    public final ConstraintLayout layoutButtonsShell;

    /**
     * layoutMain and rootView refer to the same object, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final RecyclerView rvContents;

    @NonNull
    public final SwitchCompat switchSystemstyle;

    private FragmentTextContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnAddContentItem,
            @NonNull ConstraintLayout layoutButtonsShell, @NonNull ConstraintLayout layoutMain,
            @NonNull RecyclerView rvContents, @NonNull SwitchCompat switchSystemstyle) {
        this.rootView = rootView;
        this.btnAddContentItem = btnAddContentItem;
        this.layoutButtonsShell = layoutButtonsShell;
        this.layoutMain = layoutMain;
        this.rvContents = rvContents;
        this.switchSystemstyle = switchSystemstyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTextContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTextContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can derive the root's layout params;
        // attaching waits for the check below.
        View root = inflater.inflate(R.layout.fragment_text_content, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTextContentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_add_content_item;
            MaterialButton btnAddContentItem = ViewBindings.findChildViewById(rootView, id);
            if (btnAddContentItem == null) {
                break missingId;
            }

            id = R.id.layout_buttons_shell;
            ConstraintLayout layoutButtonsShell = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonsShell == null) {
                break missingId;
            }

            // The root itself serves as layoutMain, so no child search is done for it and it
            // cannot trigger the missing-view path. If the root is not a ConstraintLayout, this
            // cast throws ClassCastException instead.
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            id = R.id.rv_contents;
            RecyclerView rvContents = ViewBindings.findChildViewById(rootView, id);
            if (rvContents == null) {
                break missingId;
            }

            id = R.id.switch_systemstyle;
            SwitchCompat switchSystemstyle = ViewBindings.findChildViewById(rootView, id);
            if (switchSystemstyle == null) {
                break missingId;
            }

            return new FragmentTextContentBinding((ConstraintLayout) rootView, btnAddContentItem,
                    layoutButtonsShell, layoutMain, rvContents, switchSystemstyle);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry. For
        // example, the name ends in id/rv_contents when the list was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
