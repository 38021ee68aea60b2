/*
 * Screen that lists saved watermark icons in a three-column grid, loaded from the icon DAO on an
 * io thread after an empty adapter is installed. The toolbar switches an editing mode that shows
 * add, clear and done actions and puts the adapter's icons into edit state. Picked images return
 * through an activity-result launcher into the adapter. Outside editing, tapping an icon copies it
 * into the shared picture data, notifies observers and closes the screen.
 */
package com.evvovel.watermarkmaster.marksetting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.databinding.ActivityIconSettingBinding;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.utils.CheckPermissionAdapter;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MarkIconSettingActivity extends AppCompatActivity {

    private ActivityIconSettingBinding mBinding;

    private GlobalViewModel mGlobalViewModel;
    private MarkIconAdapter mAdapter;

    private boolean mIsEditing = false;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> mIntentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::addActivityResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlobalViewModel = ContextUtil.getGlobalViewModel();

        mBinding = ActivityIconSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // An empty adapter is installed first so the grid exists before the asynchronous load
        // replaces its list.
        initAdapter(new ArrayList<>());

        // The loaded list replaces the adapter's contents on the main thread; an error only shows
        // a message.
        @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markIconDao().getList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(markIcons -> mAdapter.setList(markIcons),
                        throwable -> {
                            throwable.printStackTrace();
                            UIUtil.showErrorMessage(this, String
                                    .format(getString(R.string.tip_db_error), throwable.toString()));
                        }, () -> LogUtil.e("complate????"));

        // exitHandle leaves editing mode, but finish runs regardless, so the navigation button
        // always closes the screen.
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            exitHandle();
            finish();
        });
        mBinding.toolbar.inflateMenu(R.menu.menu_icon_wall);
        Menu toolBarMenu = mBinding.toolbar.getMenu();
        if (toolBarMenu != null) {
            UIUtil.showMenuIcon(toolBarMenu);
        }

        mBinding.toolbar.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();
            if (itemId == R.id.act_add_icons) {
                addIcons();
            } else if (itemId == R.id.act_icon_edit) {
                editIcon(true);
            } else if (itemId == R.id.act_icon_edit_done) {
                editIcon(false);
            } else if (itemId == R.id.act_clear_icons) {
                removeAllIcons();
            }
            return true;
        });
    }

    private void initAdapter(List<MarkIcon> list) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        mAdapter = new MarkIconAdapter(this, list);
        // During editing a click only shows a hint and does not select anything.
        mAdapter.setOnItemClickListener(position -> {
            if (mIsEditing) {
                Snackbar.make(mBinding.layoutShell, R.string.tip_is_editing, Snackbar.LENGTH_SHORT).show();
                return;
            }

            //选中了图标
            MarkIcon newIcon = mAdapter.getItem(position);
            // The chosen icon is copied into the current picture data's icon rather than replacing
            // it; with no picture data the screen just closes.
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                data.mMarkIcon.copyFromIcon(newIcon);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
            finish();
        });
        mBinding.rvIcon.setAdapter(mAdapter);
        mBinding.rvIcon.setLayoutManager(layoutManager);
    }

    /**
     * Opens the system content picker for images, with multi-select allowed, after the storage
     * permission check. This method itself is passed to runWithPermission along with the picker
     * action.
     */
    private void addIcons() {
        Runnable openFolder = () -> {
          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
          intent.setType("image/*");
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          mIntentLauncher.launch(intent);
        };

        //先检查[读写]文件权限
        CheckPermissionAdapter.runWithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this::addIcons, openFolder);
    }

    /**
     * Toolbar actions swap with the mode: edit shows outside editing, while clear, add and done
     * appear only inside it.
     */
    private void editIcon(boolean isEditing) {
        mIsEditing = isEditing;

        Menu menu = mBinding.toolbar.getMenu();
        menu.findItem(R.id.act_icon_edit).setVisible(!isEditing);
        menu.findItem(R.id.act_clear_icons).setVisible(isEditing);
        menu.findItem(R.id.act_add_icons).setVisible(isEditing);
        menu.findItem(R.id.act_icon_edit_done).setVisible(isEditing);
        mAdapter.editIcons(isEditing);
    }

    private void removeAllIcons() {
        mAdapter.removeAllIcons();
    }

    /**
     * The count of added icons returned by the adapter is not used.
     */
    private void addActivityResult(ActivityResult result) {
        mAdapter.addActivityResult(result);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While editing, back leaves editing mode and returns false without calling super, so the
        // screen stays open; only the next back press reaches the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !exitHandle()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true when the caller may close the screen; otherwise it has just ended editing mode.
     */
    private boolean exitHandle() {
        if (mIsEditing) {
            editIcon(false);
            return false;
        }
        return true;
    }
}
