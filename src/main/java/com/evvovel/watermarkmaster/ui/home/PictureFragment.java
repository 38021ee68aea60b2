/*
 * Shows the shared picture list from GlobalViewModel in a staggered grid and lets the user add
 * pictures from the gallery or camera, swipe items away, clear the list, or open the mark-setting
 * screen for one picture. Saving runs on a worker thread. saveAllFiles builds each final image
 * with getFinalBitmap, from a decoded or SVG base plus a rendered text box and a coloured border,
 * and writes it with saveFile. MessageHandler on the main looper receives the results and only
 * reacts to the final done message, which saveDone uses to remove auto-removed items and restore
 * the menu and dialog. Rendering and error snackbars during a save use mSaveRoot, captured when
 * the save starts, instead of mBinding.
 */
package com.evvovel.watermarkmaster.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.google.android.material.snackbar.Snackbar;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.AppSettingInfo;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.ItemPosition;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.bean.WatermarkBox;
import com.evvovel.watermarkmaster.databinding.FragmentPictureBinding;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBorderBinding;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBoxBinding;
import com.evvovel.watermarkmaster.glide.GlidePool;
import com.evvovel.watermarkmaster.marksetting.MarkSettingActivity;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.CheckPermissionAdapter;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.ExifUtil;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理器，显示添加的图片，同时控制保存。
 */
public class PictureFragment extends Fragment {
    // 进度框
    private ProgressBarDialog mProgressDialog;

    /**
     * Created in onCreateView and reused by updateView, which only resets its target position
     * before each scroll.
     */
    private LinearSmoothScroller mSmoothScroller = null;

    // 请求打开系统相册
    private final ActivityResultLauncher<Intent> mFileIntentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::addActivityResult);

    // 请求打开相机应用
    private final ActivityResultLauncher<Intent> mCameraIntentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::startCameraActivityResult);

    /**
     * Set in onCreateView and nulled in onDestroyView; saveDone treats null as the page having
     * been destroyed and skips all UI work.
     */
    private FragmentPictureBinding mBinding;

    /**
     * Inflated on the first getMarkBoxBitmap call from mSaveRoot's context, then reused for every
     * picture; onDestroyView resets it so the next save inflates a new one.
     */
    private LayoutWatermarkBoxBinding mBoxBinding = null;

    // 保存线程使用的根布局, 页面在保存中销毁时保存照常完成
    private ViewGroup mSaveRoot;

    // 存储图片列表适配器
    private PictureAdapter mAdapter;

    // 拍照路径
    private String mCaptureFileName;

    // 全局ViewModel
    private GlobalViewModel mGlobalViewModel;

    // 菜单
    private Menu mToolbarMenu;

    // 程序设置信息对象
    private AppSettingInfo mAppSettingInfo;

    /**
     * When marks are disabled in settings, a tap only shows an error. Otherwise the tapped item
     * becomes the shared current picture, a copy is published, and the mark-setting activity is
     * opened.
     */
    private final ListAdapter.ItemClickListener<PictureData> mListItemClickListener = position -> {
        if (mAppSettingInfo.mDisableMark) {
            UIUtil.showErrorMessage(requireContext(), getString(R.string.tip_disable_mark));
            return;
        }

        PictureData data = mAdapter.getItem(position);

        // The observer in onCreateView reads this range for notifyItemRangeChanged, so after
        // tapping item 3 only item 3 is redrawn when mPictureItem changes.
        ItemPosition pos = mGlobalViewModel.mPictureItem.getExtraData();
        pos.mStartIndex = position;
        pos.mCount = 1;

        // 设置进入标记设置页面的图片
        mGlobalViewModel.mPictureItem.setData(data);

        // 复制一份副本并通知
        mGlobalViewModel.mPictureItemCopy.getData().copyfrom(data);
        mGlobalViewModel.mPictureItemCopy.postNotify(this);

        // 显示标记设置页面
        startMarkSettingActivity();
    };

    public PictureFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        List<PictureData> pictureDataList = mGlobalViewModel.mPictureList;

        mBinding = FragmentPictureBinding.inflate(inflater, container, false);

        // 设置按钮可用
        setHasOptionsMenu(true);

        // APP设置信息对象
        mAppSettingInfo = mGlobalViewModel.mAppsettingInfo.getData();
        // Runs before mSpanCount is read on the next line, so the grid uses the values the
        // settings object holds after flush.
        mAppSettingInfo.flush(ContextUtil.mSharedPreferences, requireContext());

        // 列表布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(mAppSettingInfo.mSpanCount, StaggeredGridLayoutManager.VERTICAL);

        // 平滑滚动到指定位置, 对齐顶部
        mSmoothScroller = new LinearSmoothScroller(requireContext()) {
            // LinearSmoothScroller needs the direction toward the target; delegating to the
            // staggered layout manager lets it scroll that layout.
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return layoutManager.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target item's top edge with the top of the list rather than stopping
                // as soon as it becomes visible.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // 初始化列表
        mAdapter = new PictureAdapter(requireContext(), pictureDataList);
        // 设置列表项点击监听者，列表显示标记效果
        mAdapter.setOnItemClickListener(mListItemClickListener);
        // APP设置信息
        mAdapter.setSettingInfo(mAppSettingInfo);

        // 滑动删除
        mAdapter.setSwipeListener(position -> updateView());
        // 创建ItemTouchHelper回调接口
        PictureItemTouchHelperCallback itemTouchHelperCallback = new PictureItemTouchHelperCallback(mAdapter);
        // 创建ItemTouchHelper
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // Swipes on the list go through the callback to the adapter, whose swipe listener above
        // calls updateView so the placeholder appears when the last item is removed.
        itemTouchHelper.attachToRecyclerView(mBinding.rvPicture);

        // 设置数据源
        mBinding.rvPicture.setAdapter(mAdapter);
        // Must be the same layoutManager instance the smooth scroller delegates to.
        mBinding.rvPicture.setLayoutManager(layoutManager);

        // 点击空占位符添加图片
        mBinding.imgEmpty.setOnClickListener( view -> addFile());

        // 图片列表更新
        mGlobalViewModel.mPictureItem.observe(getViewLifecycleOwner(), pictureData -> {
            // Refreshes only the range the click listener stored, for example start 3 and count 1.
            ItemPosition pos = mGlobalViewModel.mPictureItem.getExtraData();
            mAdapter.notifyItemRangeChanged(pos.mStartIndex, pos.mCount);
        });
        mGlobalViewModel.mRecvUriList.observe(getViewLifecycleOwner(), uriList -> {
            // The received URIs are consumed and the list cleared, so a later delivery of the same
            // LiveData value, such as to a recreated view's observer, does not add them again.
            if (uriList.size() > 0) {
                mAdapter.addUriList(uriList);
                uriList.clear();
            }

            // Runs even when nothing was added, so the placeholder still matches the current
            // count.
            updateView();
        });

        updateView();

        return mBinding.getRoot();
    }

    /**
     * 切换空图片列表显示占位符
     *
     * @param empty 当前列表空
     */
    private void toggleEmptyPlaceholder(boolean empty) {
        // Visibility is set only when it differs, which avoids redundant view updates on every
        // call; the list and the placeholder are always opposite.
        int status = empty ? View.GONE : View.VISIBLE;
        if (status != mBinding.rvPicture.getVisibility()) mBinding.rvPicture.setVisibility(status);

        status = empty ? View.VISIBLE : View.GONE;
        if (status != mBinding.imgEmpty.getVisibility()) mBinding.imgEmpty.setVisibility(status);
    }

    /**
     * 存储文件选择结果
     * @param result 存储返回的结果
     */
    private void addActivityResult(final ActivityResult result) {
        // The adapter parses the picker result itself; updateView then scrolls to the newly added
        // last item.
        mAdapter.addActivityResult(result);
        updateView();
    }

    /**
     * 滚动到最后一项并更新空图片列表占位符
     */
    private void updateView() {
        // 图片数量
        int count = mAdapter.getItemCount();
        // With zero items there is no valid target, since count - 1 would be -1.
        if (count != 0) {
            // 滚动Item
            mSmoothScroller.setTargetPosition(count - 1);
            RecyclerView.LayoutManager manager = mBinding.rvPicture.getLayoutManager();
            // The layout manager is set in onCreateView, but getLayoutManager can return null,
            // hence the check.
            if (manager != null) manager.startSmoothScroll(mSmoothScroller);
        }
        // 切换显示
        toggleEmptyPlaceholder(count == 0);
    }

    /**
     * 删除所有图片
     */
    private void removeAllFiles() {
        mAdapter.clear();
        updateView();
    }

    /**
     * 创建顶部菜单
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps repeated onCreateOptionsMenu calls from duplicating items.
        menu.clear();

        // 图片管理器
        inflater.inflate(R.menu.menu_pictures_wall, menu);
        // 显示菜单图标
        UIUtil.showMenuIcon(menu);
        // Kept so toggleMenuItem can hide actions during a save; it stays null until the menu is
        // created.
        mToolbarMenu = menu;
    }

    /**
     * 系统菜单点击事件处理
     *
     * @param item 被点击的菜单项
     * @return 是否处理成功
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each handled id falls through to return true; other ids go to the superclass.
        if (id == R.id.act_open_pic) {
            // 打开图片
            addFile();
        } else if (id == R.id.act_open_camera) {
            // 拍照
            openCamera();
        } else if (id == R.id.act_save_pic) {
            // 保存到相册
            saveAllFilesInThread();
        } else if (id == R.id.act_remove_all) {
            // 全部删除
            removeAllFiles();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * 存储拍照结果信息
     *
     * @param result 操作结果
     */
    private void startCameraActivityResult(final ActivityResult result) {
        // A cancelled or failed capture adds nothing and leaves the list unchanged.
        if (result == null) return;
        if (result.getResultCode() != Activity.RESULT_OK) return;

        // 拍照生成的图片文件
        File imgFile = new File(mCaptureFileName);
        // Only a file that exists at the path chosen in openCamera is added; updateView runs
        // either way.
        if (imgFile.exists()) {
            // 转换成Uri
            Uri fileUri = Uri.fromFile(imgFile);
            // 显示图片
            mAdapter.addSingleFile(fileUri);
        }

        // 是否显示空图片列表占位符
        updateView();
    }

    /**
     * 调用摄像头
     */
    private void openCamera() {
        // The full path is stored in a field because the result callback, not this method, reads
        // it to find the photo.
        String imgFileName = FileSystemUtil.generateFilename("WM_CAMERA_", "jpg");
        mCaptureFileName = requireContext().getExternalCacheDir().getAbsolutePath() + File.separator + "Images"
                + File.separator + imgFileName;

        // Any exception from building or launching the camera intent is printed and shown to the
        // user, and nothing is added.
        try {
            // 拍照图片
            Intent intent = GraphicUtil.getCameraIntent(requireContext(), mCaptureFileName);
            // 存储拍照结果
            mCameraIntentLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.showErrorMessage(requireContext(), e.toString());
        }
    }

    /**
     * 切换菜单选项状态
     */
    private void toggleMenuItem(boolean bEnable) {
        // Before onCreateOptionsMenu has run there are no items to change.
        if (mToolbarMenu == null) return;

        // 获取所有菜单项
        Menu menu = mToolbarMenu;
        MenuItem removeAll = menu.findItem(R.id.act_remove_all);
        MenuItem open = menu.findItem(R.id.act_open_pic);
        MenuItem save = menu.findItem(R.id.act_save_pic);
        MenuItem openCamera = menu.findItem(R.id.act_open_camera);

        // 显示、隐藏
        openCamera.setVisible(bEnable);
        removeAll.setVisible(bEnable);
        open.setVisible(bEnable);
        save.setVisible(bEnable);

        // 是否可用
        openCamera.setEnabled(bEnable);
        removeAll.setEnabled(bEnable);
        open.setEnabled(bEnable);
        save.setEnabled(bEnable);
    }

    /**
     * 创建子线程将图片保存到相册
     */
    private void saveAllFilesInThread() {
        // An empty list returns before saveStart, so no progress dialog or disabled menu is left
        // behind.
        if (mAdapter.getItemCount() <= 0) return;

        // 通知UI开始保存
        saveStart();
        // Captured before the thread starts so rendering and snackbars during the save do not
        // depend on mBinding, which onDestroyView nulls.
        mSaveRoot = mBinding.getRoot();

        // Message Handler
        MessageHandler handler = new MessageHandler(Looper.getMainLooper());

        // 创建线程保存所有图片
        new Thread(() -> saveAllFiles(handler, mAppSettingInfo)).start();
    }

    /**
     * 保存所有图片到系统相册, 每张图片的结果和全部完成都通过handler通知界面
     *
     * @param handler 主线程消息处理者
     * @param settingInfo 全局可用的程序设置对象
     */
    private synchronized void saveAllFiles(MessageHandler handler, final AppSettingInfo settingInfo) {
        // 图片总数
        int count = mAdapter.getItemCount();

        // 记录实际保存成功的图片数
        int successCount = 0;

        // 要删除的图片
        List<Integer> removeList = new ArrayList<>();
        // The count is read once before the loop. Each per-item message carries the total in arg1
        // and the index in arg2; MessageHandler ignores these message types, so they do not change
        // the UI.
        for (int i = 0; i < count; i++) {
            PictureData pictureData = mAdapter.getItem(i);
            Message msg = handler.obtainMessage();
            msg.arg1 = count;
            msg.arg2 = i;

            if (saveFile(pictureData, settingInfo)) {
                successCount++;
                msg.what = Constants.MSG_SAVE_FILE_SUCCESS;
                if (settingInfo.mAutoRemove) {
                    // Indices are added in ascending order, which saveDone relies on when it
                    // removes them back to front.
                    removeList.add(i);
                }
            } else {
                msg.what = Constants.MSG_SAVE_FILE_FAILED;
            }

            handler.sendMessage(msg);
        }

        // The final message carries the total in arg1, the success count in arg2 and the list of
        // indices to remove in obj.
        Message msg = handler.obtainMessage();
        msg.what = Constants.MSG_SAVE_FILE_DONE;
        msg.arg1 = count;
        msg.arg2 = successCount;
        msg.obj = removeList;
        handler.sendMessage(msg);
    }

    /**
     * 计算字符串标记图片
     *
     * @param pictureData 图片信息对象
     * @param config Bitmap配置信息
     * @param baseWidth 原始图片宽度
     * @return 生成好图片后返回Bitmap, 否则返回null.
     */
    @Nullable
    public Bitmap getMarkBoxBitmap(final PictureData pictureData, final Bitmap.Config config,
                                         final int baseWidth) {

        // Each call overwrites the same binding with the new picture's content, so the layout is
        // inflated once per save rather than once per picture.
        if (mBoxBinding == null) {
            mBoxBinding = LayoutWatermarkBoxBinding.inflate(LayoutInflater.from(mSaveRoot.getContext()), mSaveRoot, false);
        }

        WatermarkBox box = new WatermarkBox(mBoxBinding, pictureData);
        // The box is turned into a bitmap immediately after layout, so icons must be loaded
        // synchronously to appear in it.
        box.mLoadIconAsync = false;
        // generate sizes the box for the base image width and fills mMarkBoxWidth and
        // mMarkBoxHeight, which size the measure and layout at origin 0,0 before the snapshot.
        box.generate(baseWidth);
        mBoxBinding.layoutMarkBox.measure(box.mMarkBoxWidth, box.mMarkBoxHeight);
        mBoxBinding.layoutMarkBox.layout(0, 0, box.mMarkBoxWidth, box.mMarkBoxHeight);

        // View转成Bitmap
        return GraphicUtil.view2Bitmap(mBoxBinding.layoutMarkBox, config);
    }

    /**
     * 绘制图片边框
     *
     * @param pictureData 图片关联的数据
     * @param config Bitmap配置信息
     * @param width 边框总宽度
     * @param height 边框总高度
     * @return 成功返回边框Bitmap，否则返回null.
     */
    @Nullable
    public Bitmap getMarkBorderBitmap(final PictureData pictureData, final Bitmap.Config config,
                                   int width, int height) {
        // 标记边框布局
        LayoutWatermarkBorderBinding binding = LayoutWatermarkBorderBinding.inflate(LayoutInflater.from(mSaveRoot.getContext()), mSaveRoot, false);

        // The card and its shell are both sized to the full border dimensions so the captured view
        // covers the whole target canvas.
        ViewGroup.LayoutParams lp = binding.cardviewMarkborder.getLayoutParams();
        lp.width = width;
        lp.height = height;
        binding.cardviewMarkborder.setLayoutParams(lp);

        ViewGroup.LayoutParams params = binding.markBorderShell.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.markBorderShell.setLayoutParams(params);

        // 设置边框颜色
        binding.cardviewMarkborder.setBackgroundColor(pictureData.mMarkBorder.mColor);
        // The view is detached, so it is measured and laid out by hand at the requested size
        // before being drawn into a bitmap.
        binding.cardviewMarkborder.measure(width, height);
        binding.cardviewMarkborder.layout(0, 0, width, height);

        // View转Bitmap
        return GraphicUtil.view2Bitmap(binding.cardviewMarkborder, config);
    }

    /**
     * 保存单个图片到系统相册
     *
     * 步骤:
     * 1. 生成合成好水印的最终Bitmap
     * 2. 保存到相册(JPEG且需要EXIF时先存临时文件再复制EXIF)
     * 3. 回收Bitmap并刷新相册
     *
     * @param pictureData 图片存储对象
     * @param settingInfo 全局可用的程序设置对象
     * @return 返回图片是否保存成功
     */
    public boolean saveFile(PictureData pictureData, final AppSettingInfo settingInfo) {
        // The composed bitmap is owned here; each return path below first hands it back to
        // GlidePool.
        Bitmap finalBitmap = getFinalBitmap(pictureData, settingInfo);

        // 生成图片文件名
        String imgFileName = FileSystemUtil.generateFilename("WM_", settingInfo.mExtName);

        // The name is generated from the configured extension and placed in the app's pictures
        // directory.
        final File imgFile = new File(FileSystemUtil.getPicturesPath(mSaveRoot.getContext()), imgFileName);

        // 如果图片格式是JPEG并且需要保存EXIF, 先将图片保存到临时文件, 然后copy exif到指定文件.
        if (settingInfo.mFormat == Bitmap.CompressFormat.JPEG && settingInfo.mSaveEXIF) {
            File tempFile;
            try {
                // The temporary file holds the compressed image without EXIF; copyExif then writes
                // the final file from it.
                tempFile = File.createTempFile("NO_EXIF_", ".tmp");
            } catch (Exception e) {
                e.printStackTrace();
                // Each failure returns the bitmap to the pool, deletes any partial files, shows a
                // snackbar on mSaveRoot and reports false, so saveAllFiles counts it as failed.
                GlidePool.putBitmap(finalBitmap);
                Snackbar.make(mSaveRoot, mSaveRoot.getContext().getString(R.string.error_create_temp_file), Snackbar.LENGTH_LONG).show();
                return false;
            }

            if (!FileSystemUtil.bitmap2File(finalBitmap, tempFile, settingInfo)) {
                GlidePool.putBitmap(finalBitmap);
                tempFile.delete();
                String err = String.format(mSaveRoot.getContext().getString(R.string.error_bitmap_to_temp_file), tempFile.getAbsolutePath());
                Snackbar.make(mSaveRoot, err, Snackbar.LENGTH_LONG).show();
                return false;
            }

            // copy exif到新文件
            if (!ExifUtil.copyExif(pictureData.mPictureUri, tempFile.getAbsolutePath(), imgFile.getAbsolutePath())) {
                GlidePool.putBitmap(finalBitmap);
                tempFile.delete();
                imgFile.delete();
                String err = String.format(mSaveRoot.getContext().getString(R.string.error_with_exif_to_album), imgFile.getAbsolutePath());
                Snackbar.make(mSaveRoot, err, Snackbar.LENGTH_LONG).show();
                return false;
            }
            // On success only the temporary file is removed; imgFile now holds the final image.
            tempFile.delete();
        } else {
            // 生成文件
            if (!FileSystemUtil.bitmap2File(finalBitmap, imgFile, settingInfo)) {
                GlidePool.putBitmap(finalBitmap);
                imgFile.delete();
                String err = String.format(mSaveRoot.getContext().getString(R.string.error_without_exif_to_album), imgFile.getAbsolutePath());
                Snackbar.make(mSaveRoot, err, Snackbar.LENGTH_LONG).show();
                return false;
            }
        }

        GlidePool.putBitmap(finalBitmap);

        // 刷新相册
        FileSystemUtil.refreshAlbumWithScanner(mSaveRoot.getContext(), imgFile.getAbsolutePath());

        return true;
    }

    /**
     * 添加文件到图片列表
     */
    public void addFile() {
        // Android 10及以上检查媒体位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // ACCESS_MEDIA_LOCATION exists only from Android 10, so it is requested only there.
            checkAccessMediaLocation();
        }

        // 检查存储权限后打开相册
        checkWriteExternalStorage();
    }

    /**
     * 检查权限 android.permission.ACCESS_MEDIA_LOCATION
     */
    private void checkAccessMediaLocation() {
        // Both callbacks are null, so nothing here depends on the outcome.
        CheckPermissionAdapter.runWithPermission(Manifest.permission.ACCESS_MEDIA_LOCATION, null, null);
    }

    /**
     * 检查权限 android.permission.WRITE_EXTERNAL_STORAGE
     */
    private void checkWriteExternalStorage() {
        // The second argument is this same method and the third opens the picker; when each runs
        // is decided by CheckPermissionAdapter.
        CheckPermissionAdapter.runWithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this::checkWriteExternalStorage,
                () -> {
                    // 打开相册
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Multiple selection is allowed, so the adapter's addActivityResult must
                    // handle one or many returned images.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    mFileIntentLauncher.launch(intent);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, saveDone returns early and the next save inflates a new box layout.
        mBinding = null;
        mBoxBinding = null;
    }

    /**
     * 在主线程处理保存进度消息
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only MSG_SAVE_FILE_DONE is handled; the per-item success and failure messages fall
            // through with no effect.
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.MSG_SAVE_FILE_DONE:
                    saveDone(msg.arg1, msg.arg2, msg.obj);
                    break;
            }
        }
    }

    /**
     * 获取最终合成好的图片
     * @return Bitmap
     */
    private Bitmap getFinalBitmap(PictureData pictureData, final AppSettingInfo settingInfo) {
        // The decoded bitmap is rotated by the EXIF orientation so the saved image and its border
        // are upright.
        Bitmap baseBitmap = GraphicUtil.rotateBitmap(GraphicUtil.decodeBitmap(pictureData.mPictureUri), pictureData.mExitInfo.mOrientation);
        SVG svg = null;

        // 原始图片的宽高
        int baseBitmapWidth;
        int baseBitmapHeight;

        if (baseBitmap != null) {
            // 如果不生成标记且存在原始图片, 直接返回原始图片
            if (settingInfo.mDisableMark) return baseBitmap;

            baseBitmapWidth = baseBitmap.getWidth();
            baseBitmapHeight = baseBitmap.getHeight();
        } else {
            // 原始图片不是Bitmap? 尝试转换为矢量图片
            svg = GraphicUtil.decodeSVG(pictureData.mPictureUri);
            // Neither a bitmap nor an SVG could be decoded, so there is nothing to save.
            if (svg == null) return null;

            float width = svg.getDocumentWidth();
            float height = svg.getDocumentHeight();

            // 如果小于设置的最小宽高, 按比例放大SVG宽高
            if (width < settingInfo.mVectorMinWidth) {
                // Scales both sides together. For example, with a 100x50 document and a minimum
                // width of 400, r is 4, which gives 400x200.
                float r = settingInfo.mVectorMinWidth / width;
                width = settingInfo.mVectorMinWidth;
                height *= r;
            }

            if (height < settingInfo.mVectorMinHeight) {
                // Applied after the width step. Continuing the example with a minimum height of
                // 300, the factor is 1.5, which gives 600x300.
                width *= settingInfo.mVectorMinHeight / height;
                height = settingInfo.mVectorMinHeight;
            }

            svg.setDocumentHeight(height);
            svg.setDocumentWidth(width);

            // The cast truncates fractional document sizes down to whole pixels.
            baseBitmapWidth = (int) width;
            baseBitmapHeight = (int) height;

            // 如果不生成标记直接返回转换的矢量图片
            if (settingInfo.mDisableMark) {
                // SVG sources have no bitmap config of their own, so ARGB_8888 is used directly.
                return GraphicUtil.svg2bitmap(svg, baseBitmapWidth, baseBitmapHeight, Bitmap.Config.ARGB_8888);
            }
        }

        // 确保Config非空
        Bitmap.Config baseConfig = GraphicUtil.nonNullConfig(baseBitmap != null ? baseBitmap.getConfig() : null);

        // 生成文本水印Bitmap
        Bitmap markBitmap = getMarkBoxBitmap(pictureData, baseConfig, baseBitmapWidth);
        // The text box could not be rendered, so the base bitmap goes back to the pool and no
        // image is produced.
        if (markBitmap == null) {
            GlidePool.putBitmap(baseBitmap);
            return null;
        }

        // 水印和水印相对于各边的边距
        // 根据图片大小动态计算边框在不同大小图片上的占比大小.
        float scaleRatio = WatermarkBox.calcScaleFactor(baseBitmapWidth);
        // Margins are converted from dp and multiplied by a factor from the base width, so the
        // border keeps a similar proportion on small and large images.
        int left = (int) (ConvertUtil.dp2px( pictureData.mMarkBorder.mMarginLeft) * scaleRatio);
        int right = (int) (ConvertUtil.dp2px(pictureData.mMarkBorder.mMarginRight) * scaleRatio);
        int top = (int) (ConvertUtil.dp2px(pictureData.mMarkBorder.mMarginTop) * scaleRatio);
        int bottom = (int) (ConvertUtil.dp2px(pictureData.mMarkBorder.mMarginBottom) * scaleRatio);

        // 边框宽度
        int width  = baseBitmapWidth + left + right;

        // 边框高度(图片高度+字符串水印高度)
        int height = baseBitmapHeight + top;
        // Outside marks extend the canvas below the image. For example, a 1000 px image with top
        // and bottom margins of 20 and a 100 px mark gives a height of 1140 outside, but 1040
        // inside where the mark overlaps.
        if (pictureData.mIsOutside) height += markBitmap.getHeight();
        height += bottom;

        // The border bitmap is the final canvas; the image and mark are drawn onto it at the
        // margin offsets.
        Bitmap markBorderBitmap =  getMarkBorderBitmap(pictureData, baseConfig, width, height);
        if (markBorderBitmap == null) {
            GlidePool.putBitmap(baseBitmap);
            GlidePool.putBitmap(markBitmap);
            return null;
        }

        Canvas markCanvas = new Canvas(markBorderBitmap);
        Paint paint = new Paint();

        if (baseBitmap != null) {
            // 绘制原始Bitmap到目标绘图区
            // 左、上
            markCanvas.drawBitmap(baseBitmap, left, top, paint);
        } else {
            RenderOptions options = new RenderOptions();
            // The SVG is rendered into the same area a bitmap would occupy, offset by the left and
            // top margins and sized to the scaled document.
            options.viewPort(left, top, baseBitmapWidth, baseBitmapHeight);
            svg.renderToCanvas(markCanvas, options);
        }

        // 水印Bitmap绘制左、上
        if (pictureData.mIsOutside) {
            // Outside marks sit just below the image, at y = top + image height, which is 1020 in
            // the example above.
            markCanvas.drawBitmap(markBitmap, left, top + baseBitmapHeight, paint);
        } else {
            // Inside marks are anchored above the bottom margin, at 1040 - 100 - 20 = 920 in the
            // example, so they cover the lower edge of the image.
            markCanvas.drawBitmap(markBitmap, left, height - markBitmap.getHeight() - bottom, paint);
        }

        // The inputs go back to the pool and the canvas releases the result, which the caller
        // returns to the pool after writing.
        GlidePool.putBitmap(baseBitmap);
        GlidePool.putBitmap(markBitmap);
        markCanvas.setBitmap(null);

        return markBorderBitmap;
    }

    /**
     * 界面为保存开始状态.
     */
    private void saveStart() {
        // Hiding the actions prevents a second save or a clear from starting while the worker
        // thread is still reading the list.
        toggleMenuItem(false);

        // The dialog is built once and reused, and it cannot be cancelled, so it stays until
        // saveDone dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressBarDialog(requireContext());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentText(getString(R.string.txt_progress_dialog_title));
        }
        mProgressDialog.show();
    }

    /**
     * 保存UI回显
     *
     * @param count 总共保存图片数量
     * @param successCount 实际保存成功的图片数
     */
    private void saveDone(int count, int successCount, final Object obj) {
        // 页面已销毁(如屏幕旋转), 新页面使用同一图片列表
        if (mBinding == null) return;

        // 删除保存成功的PictureData
        List<Integer> removeList = ConvertUtil.obj2List(obj, Integer.class);
        // Indices are removed from last to first. With [0, 2], removing 2 and then 0 is correct,
        // while removing 0 first would shift the old item 2 to index 1.
        if (removeList != null) {
            for (int i = removeList.size() - 1; i >= 0; i--) {
                mAdapter.remove(removeList.get(i));
            }
        }

        // Dismissed only after the removals, and skipped entirely by the early return when the
        // view is gone.
        mProgressDialog.dismiss();
        toggleMenuItem(true);

        String completeMessage = String.format(getString(R.string.tip_save_status), count, successCount);
        // A warning rather than a success message is shown whenever at least one picture failed.
        if (count == successCount) {
            UIUtil.showSuccessMessage(requireContext(), completeMessage);
        } else {
            UIUtil.showWarningMessage(requireContext(), completeMessage);
        }
        // Scrolls to the new last item and shows the placeholder if auto-removal emptied the list.
        updateView();
    }

    /**
     * 启动图片标记设置页面
     */
    private void startMarkSettingActivity() {
        // The activity works on the picture already stored in mPictureItem, so the click listener
        // must set it before this runs.
        Intent intent = new Intent(getActivity(), MarkSettingActivity.class);
        startActivity(intent);
    }
}
