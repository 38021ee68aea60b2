package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class LayoutDrawerHeadBinding implements ViewBinding {
    /**
     * The root type here is LinearLayout, so getRoot and the cast in bind use that type rather
     * than ConstraintLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgDrawerLogo;

    @NonNull
    public final TextView txtAppName;

    @NonNull
    public final TextView txtCopyright;

    private LayoutDrawerHeadBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgDrawerLogo, @NonNull TextView txtAppName,
            @NonNull TextView txtCopyright) {
        this.rootView = rootView;
        this.imgDrawerLogo = imgDrawerLogo;
        this.txtAppName = txtAppName;
        this.txtCopyright = txtCopyright;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDrawerHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDrawerHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent with false yields layout params suited to that parent
        // without attaching the root yet.
        View root = inflater.inflate(R.layout.layout_drawer_head, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDrawerHeadBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.img_drawer_logo;
            ImageView imgDrawerLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgDrawerLogo == null) {
                break missingId;
            }

            id = R.id.txt_app_name;
            TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
            if (txtAppName == null) {
                break missingId;
            }

            id = R.id.txt_copyright;
            TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
            if (txtCopyright == null) {
                break missingId;
            }

            // All three lookups succeeded. The cast throws ClassCastException if the inflated or
            // supplied root is not a LinearLayout.
            return new LayoutDrawerHeadBinding((LinearLayout) rootView, imgDrawerLogo, txtAppName,
                    txtCopyright);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
