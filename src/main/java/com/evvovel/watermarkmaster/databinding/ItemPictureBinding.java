/*
 * Binds the item_picture layout, whose root is a MaterialCardView containing an image, an
 * image-box ConstraintLayout and an included watermark box. bind finds the image and the box by
 * id. It then finds the include's root view and wraps it in its own LayoutWatermarkBoxBinding, so
 * callers reach the watermark views through watermarkBoxInclude rather than through fields here.
 * Any lookup that comes back null ends in a NullPointerException naming that id.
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

public final class ItemPictureBinding implements ViewBinding {
    /**
     * Unlike the other bindings in this package, the root is a MaterialCardView, so getRoot
     * returns that type.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * This is the same object as rootView, because the card root doubles as cardviewPicture.
     */
    @NonNull
    public final MaterialCardView cardviewPicture;

    @NonNull
    public final ImageView imgPicture;

    @NonNull
    public final ConstraintLayout layoutImgBox;

    @NonNull
    public final LayoutWatermarkBoxBinding watermarkBoxInclude;

    private ItemPictureBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardviewPicture, @NonNull ImageView imgPicture,
            @NonNull ConstraintLayout layoutImgBox,
            @NonNull LayoutWatermarkBoxBinding watermarkBoxInclude) {
        this.rootView = rootView;
        this.cardviewPicture = cardviewPicture;
        this.imgPicture = imgPicture;
        this.layoutImgBox = layoutImgBox;
        this.watermarkBoxInclude = watermarkBoxInclude;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPictureBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            // The root is the card itself, so it needs no lookup and cannot be reported missing. A
            // root of any other type fails this cast with ClassCastException.
            MaterialCardView cardviewPicture = (MaterialCardView) rootView;

            id = R.id.img_picture;
            ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
            if (imgPicture == null) {
                break missingId;
            }

            id = R.id.layout_img_box;
            ConstraintLayout layoutImgBox = ViewBindings.findChildViewById(rootView, id);
            if (layoutImgBox == null) {
                break missingId;
            }

            // Only the presence of the include's root is checked at this step; its inner views are
            // handled by the nested binding below.
            id = R.id.watermark_box_include;
            View watermarkBoxInclude = ViewBindings.findChildViewById(rootView, id);
            if (watermarkBoxInclude == null) {
                break missingId;
            }
            // Building the nested binding is left to LayoutWatermarkBoxBinding.bind, which is
            // given the include's root as found above.
            LayoutWatermarkBoxBinding binding_watermarkBoxInclude = LayoutWatermarkBoxBinding.bind(watermarkBoxInclude);

            return new ItemPictureBinding((MaterialCardView) rootView, cardviewPicture, imgPicture,
                    layoutImgBox, binding_watermarkBoxInclude);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
