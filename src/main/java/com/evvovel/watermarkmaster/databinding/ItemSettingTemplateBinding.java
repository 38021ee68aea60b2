/*
 * Binds the item_setting_template layout, a ConstraintLayout row with a main template button and a
 * remove image. Both inflate overloads create the view tree and call bind. bind fetches
 * btnTemplateMain and then imgTemplateRemove, and throws a NullPointerException with the missing
 * view's resource name as soon as one is absent, so a returned binding always holds both views.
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

import com.google.android.material.button.MaterialButton;
import com.evvovel.watermarkmaster.R;

/**
 * Holds view references only and does no listener or state work of its own.
 */
public final class ItemSettingTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnTemplateMain;

    @NonNull
    public final ImageView imgTemplateRemove;

    private ItemSettingTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnTemplateMain, @NonNull ImageView imgTemplateRemove) {
        this.rootView = rootView;
        this.btnTemplateMain = btnTemplateMain;
        this.imgTemplateRemove = imgTemplateRemove;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater with false gives the root matching layout params but
        // leaves it unattached until the check below.
        View root = inflater.inflate(R.layout.item_setting_template, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, since addView is invoked on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingTemplateBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_template_main;
            MaterialButton btnTemplateMain = ViewBindings.findChildViewById(rootView, id);
            if (btnTemplateMain == null) {
                break missingId;
            }

            // Runs only after btnTemplateMain was found, so a failure here reports
            // img_template_remove, not the button.
            id = R.id.img_template_remove;
            ImageView imgTemplateRemove = ViewBindings.findChildViewById(rootView, id);
            if (imgTemplateRemove == null) {
                break missingId;
            }

            return new ItemSettingTemplateBinding((ConstraintLayout) rootView, btnTemplateMain,
                    imgTemplateRemove);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
