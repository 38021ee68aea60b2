/*
 * Binds the item_mark_icon layout, a ConstraintLayout root containing an imgIcon image, an
 * imgRemove image and a materialCardView card. bind looks the three up in that order, and the
 * first null lookup breaks out to a NullPointerException carrying that view's resource name. The
 * binding is constructed only when all three exist, and the inflate overloads produce the view
 * tree and then defer to bind.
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

import com.google.android.material.card.MaterialCardView;
import com.evvovel.watermarkmaster.R;

public final class ItemMarkIconBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgRemove;

    @NonNull
    public final MaterialCardView materialCardView;

    private ItemMarkIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon,
            @NonNull ImageView imgRemove, @NonNull MaterialCardView materialCardView) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgRemove = imgRemove;
        this.materialCardView = materialCardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMarkIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarkIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params at this point; the root is not
        // attached until the check below.
        View root = inflater.inflate(R.layout.item_mark_icon, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, because addView is called on
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarkIconBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.img_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.img_remove;
            ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
            if (imgRemove == null) {
                break missingId;
            }

            // This card's id is the camel-case materialCardView, unlike the snake-case ids above.
            // The lookup and any error message use it exactly as written.
            id = R.id.materialCardView;
            MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
            if (materialCardView == null) {
                break missingId;
            }

            return new ItemMarkIconBinding((ConstraintLayout) rootView, imgIcon, imgRemove,
                    materialCardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
