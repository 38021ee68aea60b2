/*
 * Starts a camera app that captures a photo into a file under the app's external cache directory.
 * The file's path is written to the log when the capture returns OK, and also when the view-photo
 * button is pressed. openCamera builds the path and stores it in mLastFileName, then hands it to
 * GraphicUtil.getCameraIntent and launches the result. The launcher delivers the outcome to
 * startCameraActivityResult. The path field is the only state shared between launch and result, so
 * the handler relies on openCamera having run first.
 */
package com.evvovel.watermarkmaster.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evvovel.watermarkmaster.databinding.FragmentCameraBinding;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;

import java.io.File;

public class CameraFragment extends Fragment {

    /**
     * Target path of the latest capture; null until openCamera runs and replaced on every launch.
     */
    private String mLastFileName;

    // 接受相机返回结果
    private final ActivityResultLauncher<Intent> mCameraIntentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::startCameraActivityResult);

    public CameraFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentCameraBinding binding = FragmentCameraBinding.inflate(inflater, container, false);
        binding.btnStartCamera.setOnClickListener(v -> openCamera());
        binding.btnViewPhoto.setOnClickListener(v -> {
            LogUtil.e("name:%s", mLastFileName);
        });

        return binding.getRoot();
    }

    private void startCameraActivityResult(final ActivityResult result) {
        if(result == null) return;
        // Any result other than RESULT_OK, such as backing out of the camera, stops here without
        // logging.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        LogUtil.e("name:%s", mLastFileName);
    }

    //  ----自定义方法如下----

    private void openCamera() {
        String pictureName = FileSystemUtil.generateFilename("WM_CAMERA_", "jpg");
        File cacheDir = requireContext().getExternalCacheDir();
        // Example: the cache directory path + "/Images/" + a generated name beginning WM_CAMERA_
        // and ending in jpg.
        mLastFileName = cacheDir.getAbsolutePath() + File.separator + "Images" + File.separator + pictureName;
        Intent intent = GraphicUtil.getCameraIntent(requireContext(), mLastFileName);
        mCameraIntentLauncher.launch(intent);
    }
}
