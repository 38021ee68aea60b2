/*
 * Ties the fragment_camera layout to its three MaterialButtons: exit camera mode, start camera and
 * view photo. inflate creates the view tree and delegates to bind. bind fetches the buttons from
 * under the ConstraintLayout root and throws if any one of them is absent.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evvovel.watermarkmaster.R;

public final class FragmentCameraBinding implements ViewBinding {
    public final MaterialButton btnExitCameraMode;
    public final MaterialButton btnStartCamera;
    public final MaterialButton btnViewPhoto;
    private final ConstraintLayout rootView;

    private FragmentCameraBinding(ConstraintLayout rootView, MaterialButton btnExitCameraMode, MaterialButton btnStartCamera, MaterialButton btnViewPhoto) {
        this.rootView = rootView;
        this.btnExitCameraMode = btnExitCameraMode;
        this.btnStartCamera = btnStartCamera;
        this.btnViewPhoto = btnViewPhoto;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflation rather than by the inflater, so bind sees the
     * same unattached tree in both cases.
     */
    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCameraBinding bind(View rootView) {
        // Lookups run in field order, and id always holds the ID being looked up; a missing
        // btn_start_camera leaves id at R.id.btn_start_camera and skips the btn_view_photo lookup.
        int id = R.id.btn_exit_camera_mode;
        MaterialButton btnExitCameraMode = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_exit_camera_mode);
        if (btnExitCameraMode != null) {
            id = R.id.btn_start_camera;
            MaterialButton btnStartCamera = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_start_camera);
            if (btnStartCamera != null) {
                id = R.id.btn_view_photo;
                MaterialButton btnViewPhoto = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_view_photo);
                if (btnViewPhoto != null) {
                    // Each lookup result is cast to MaterialButton and the root to
                    // ConstraintLayout; a view of another type throws ClassCastException instead
                    // of the missing-view error.
                    return new FragmentCameraBinding((ConstraintLayout) rootView, btnExitCameraMode, btnStartCamera, btnViewPhoto);
                }
            }
        }
        // Only the first missing view is named, even if later ones are also absent, because the
        // chain stops at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
