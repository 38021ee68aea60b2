/*
 * Lets the user edit one picture's watermark settings on a working copy, `mPictureItemCopy`, held
 * in the shared `GlobalViewModel`, and previews the result in the included watermark box. Buttons
 * open color, numeric-input and text-edit dialogs. Each dialog is created fresh and reads its
 * title, initial values and confirm listener from shared view-model objects, which the button
 * fills just before showing it. Confirm listeners write into the working copy and usually call
 * `postNotify`, which reruns `initMarkLayout` to redraw the preview and button labels. Confirm
 * copies the working copy back into `mPictureItem`, while templates are saved through
 * `templateDao` Completables run on the io scheduler, with results handled on the main thread.
 */
package com.evvovel.watermarkmaster.marksetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.ColorPickDialogData;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.CustomTextInputData;
import com.evvovel.watermarkmaster.bean.ItemPosition;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.MarkTextPostion;
import com.evvovel.watermarkmaster.bean.PictureBaseData;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.bean.WatermarkBox;
import com.evvovel.watermarkmaster.databinding.ActivityMarkSettingBinding;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBoxBinding;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;
import com.evvovel.watermarkmaster.texteditmodule.ui.TextEditModuleDialog;
import com.evvovel.watermarkmaster.ui.widgets.ColorPickerDialog;
import com.evvovel.watermarkmaster.ui.widgets.CustomSettingTextButton;
import com.evvovel.watermarkmaster.ui.widgets.CustomTextInputDialog;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记设置页面
 */
public class MarkSettingActivity extends AppCompatActivity {
    private ActivityMarkSettingBinding mBinding;
    /**
     * Shared state for this screen and its dialogs: the original and working-copy picture data,
     * the template list, the default template and the dialog configuration objects.
     */
    private GlobalViewModel mGlobalViewModel;
    /**
     * Keyed by `MarkTextPostion` constants, each pairing the preview text view with its setting
     * button; the keys also index `data.mMarkText` in `initMarkLayout`, so every key must be a
     * valid index into that array.
     */
    private final HashMap<Integer, BindComponents> mBindComponents = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any listener is set up, because every lambda below reads the working copy
        // through this instance at the time it runs, not at registration.
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        mBinding = ActivityMarkSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        //与mark模板位置绑定的组件
        mBindComponents.put(MarkTextPostion.TOP_LEFT, new BindComponents(mBinding.watermarkBoxInclude.txtExifLeftTop, mBinding.btnMarkTextTopLeft));
        mBindComponents.put(MarkTextPostion.TOP_RIGHT, new BindComponents(mBinding.watermarkBoxInclude.textExifRightTop, mBinding.btnMarkTextTopRight));
        mBindComponents.put(MarkTextPostion.BOTTOM_LEFT, new BindComponents(mBinding.watermarkBoxInclude.txtExifLeftBottom, mBinding.btnMarkTextBottomLeft));
        mBindComponents.put(MarkTextPostion.BOTTOM_RIGHT, new BindComponents(mBinding.watermarkBoxInclude.textExifRightBottom, mBinding.btnMarkTextBottomRight));

        //数据变化通知
        mGlobalViewModel.mPictureItemCopy.observe(this, this::initMarkLayout);
        // Fires when a single text mark is replaced or notified, for example from
        // `setMarkTextButtonClickListener`, and refreshes only the preview text and button for
        // that mark's position.
        mGlobalViewModel.mMarkText.observe(this, this::onMarkTextChanged);

        //模板滚动recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The adapter is backed by the shared template list, so templates added through
        // `adapter.add` below are shown without reloading.
        MarkTemplateAdapter adapter = new MarkTemplateAdapter(this, mGlobalViewModel.mTemplateList);
        // Picking a template overwrites the working copy with the template's stored settings and
        // notifies, so the preview is regenerated; the original picture stays untouched until
        // confirm. With no working copy, the click does nothing.
        adapter.setOnItemClickListener((position -> {
            TemplateInfo info = adapter.getItem(position);
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                data.copyfrom(info.mSettingData);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        }));
        mBinding.hrvTemplate.setAdapter(adapter);
        mBinding.hrvTemplate.setLayoutManager(layoutManager);


        //显示toolbar菜单
        mBinding.toolbar.inflateMenu(R.menu.menu_mark_setting);
        Menu menu = mBinding.toolbar.getMenu();
        if (menu != null) {
            // Only called when the toolbar has a menu after inflation.
            UIUtil.showMenuIcon(menu);
        }
        // Every menu item is reported as handled by returning true, including ids not matched
        // below.
        mBinding.toolbar.setOnMenuItemClickListener((menuItem) -> {
            int id = menuItem.getItemId();
            if (id == R.id.act_template_save_as_new) {
                onSaveAsTemplate(adapter);
            } else if (id == R.id.act_template_save_as_default) {
                onSaveAsDefault(adapter);
            } else if (id == R.id.act_template_update) {
                // Saves over whichever template is selected; with no selection this may be null,
                // and `updateTemplate` then shows an error instead of saving.
                TemplateInfo info = adapter.getCurrentSelectedItem();
                updateTemplate(info);
            } else if (id == R.id.act_mark_setting_confirm) {
                onConfirmSetting();
            } else if (id == R.id.act_template_apply_to_all) {
                onApplyToAll();
            } else if (id == R.id.act_teplate_restore) {
                // The selection is cleared first because the restored settings are the picture's
                // own, which no longer match any selected template.
                adapter.clearSelected();
                onRestoreSetting();
            }
            return true;
        });

        //持有稍后需要用到的颜色弹框信息实例
        ColorPickDialogData colorPickerDialogData = mGlobalViewModel.mColorPickDialogData;
        //背景色
        mBinding.btnMarkBackgroundColor.setOnClickListener((v) -> {
            // All three color buttons share one `ColorPickDialogData`, so each click overwrites
            // the title, initial color and listener before showing the dialog; the dialog
            // therefore serves whichever button was clicked last. A missing working copy starts
            // the picker at transparent.
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            colorPickerDialogData.mTitle = getString(R.string.txt_color_picker);
            colorPickerDialogData.mInitialColor = data != null ? data.mBackgroundColor : Color.TRANSPARENT;
            // On confirm, the preview box and button tint are updated directly and the color is
            // written into the working copy without `postNotify`, so `initMarkLayout` is not rerun
            // for a color change.
            colorPickerDialogData.mConfirmListener = (color) -> {
                mBinding.watermarkBoxInclude.layoutMarkBox.setBackgroundColor(color);
                mBinding.btnMarkBackgroundColor.setRightImageTint(color);
                PictureData tmp = mGlobalViewModel.mPictureItemCopy.getData();
                if (tmp != null) {
                    tmp.mBackgroundColor = color;
                }
            };
            showColorPickerDialog();
        });
        //分隔符色
        mBinding.btnMarkDividerColor.setOnClickListener((v) -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            colorPickerDialogData.mTitle = getString(R.string.txt_color_picker);
            // Same flow as the background color, applied to the divider view between icon and
            // text.
            colorPickerDialogData.mInitialColor = data != null ? data.mDivider.mColor : Color.TRANSPARENT;
            colorPickerDialogData.mConfirmListener = (color) -> {
                mBinding.watermarkBoxInclude.viewIconDivider.setBackgroundColor(color);
                mBinding.btnMarkDividerColor.setRightImageTint(color);
                PictureData tmp = mGlobalViewModel.mPictureItemCopy.getData();
                if (tmp != null) {
                    tmp.mDivider.mColor = color;
                }
            };
            showColorPickerDialog();
        });
        //标记边框颜色
        mBinding.btnMarkBorderColor.setOnClickListener((v) -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            colorPickerDialogData.mTitle = getString(R.string.txt_color_picker);
            colorPickerDialogData.mInitialColor = data != null ? data.mMarkBorder.mColor : Color.TRANSPARENT;
            colorPickerDialogData.mConfirmListener = (color) -> {
                // Unlike the other two color pickers, only the button tint and the stored value
                // change here; no preview view is recolored directly.
                mBinding.btnMarkBorderColor.setRightImageTint(color);
                PictureData tmp = mGlobalViewModel.mPictureItemCopy.getData();
                if (tmp != null) {
                    tmp.mMarkBorder.mColor = color;
                }
            };
            showColorPickerDialog();
        });

        //标记图标
        mBinding.btnMarkIcon.setOnClickListener((v) -> {
            startActivity(new Intent(this, MarkIconSettingActivity.class));
        });


        //自定义输入弹框确认后的回调
        CustomTextInputData.TextListener leftSpaceTextListener = data -> {
            // The input listeners are built once and reused by the buttons below; each one
            // re-reads the working copy when the dialog is confirmed, then notifies so labels and
            // preview pick up the new value.
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                picData.mTextLeftSpace = data.getFloat(0);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener rightSpaceTextListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                picData.mTextRightSpace = data.getFloat(0);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener markBoxSizeListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                // This listener and the icon and divider-width listeners pass a second argument to
                // `getFloat` (0.12f, 32, 1), while the spacing and border listeners use the
                // one-argument form.
                picData.mMarkBoxAspectRatio = data.getFloat(0, 0.12f);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener markIconSizeListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                // Field 0 is the width and field 1 the height, matching the order the icon-size
                // button fills `mInputDatas`.
                picData.mMarkIcon.mWidth = data.getFloat(0, 32);
                picData.mMarkIcon.mHeight = data.getFloat(1, 32);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener markDividerSizeListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                picData.mDivider.mWidth = data.getFloat(0, 1);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener markDividerSpaceListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                picData.mDivider.mSpaceLeft = data.getFloat(0);
                // Field 0 is the left spacing and field 1 the right spacing, matching the hints
                // set by the divider-spacing button.
                picData.mDivider.mSpaceRight = data.getFloat(1);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };
        CustomTextInputData.TextListener markBoxBorderListener = data -> {
            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            if (picData != null) {
                // Fields are read in the order top, left, bottom, right; this must stay aligned
                // with the hints and texts the border button writes into indices 0 to 3.
                picData.mMarkBorder.mMarginTop = data.getFloat(0);
                picData.mMarkBorder.mMarginLeft = data.getFloat(1);
                picData.mMarkBorder.mMarginBottom = data.getFloat(2);
                picData.mMarkBorder.mMarginRight = data.getFloat(3);
                mGlobalViewModel.mPictureItemCopy.postNotify(this);
            }
        };

        // One shared input-dialog configuration: each button resets it with `init` before filling
        // hints and current values, so no stale fields or listener from a previous dialog remain.
        CustomTextInputData customTextInputData = mGlobalViewModel.mCustomTextInputData;
        mBinding.btnMarkTextLeftSpace.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                // The no-argument `init` is used for single-field dialogs, and only
                // `mInputDatas[0]` is touched afterwards.
                customTextInputData.init();
                customTextInputData.setTitle(R.string.txt_left_text_space);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_space;
                // The field is pre-filled with the current value as a float string, for example 8f
                // becomes "8.0".
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mTextLeftSpace);
                customTextInputData.mListener = leftSpaceTextListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkTextRightSpace.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                customTextInputData.init();
                customTextInputData.setTitle(R.string.txt_right_text_space);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_space;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mTextRightSpace);
                customTextInputData.mListener = rightSpaceTextListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkSize.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                customTextInputData.init();
                customTextInputData.setTitle(R.string.txt_ratio);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_aspect_ratio;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mMarkBoxAspectRatio);
                customTextInputData.mListener = markBoxSizeListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkIconSize.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                // `init(2)` prepares two fields, so index 1 can be filled for the height.
                customTextInputData.init(2);
                customTextInputData.setTitle(R.string.txt_size_adjust);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_width;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mMarkIcon.mWidth);
                customTextInputData.mInputDatas[1].mHint = R.string.txt_height;
                customTextInputData.mInputDatas[1].mText = Float.toString(data.mMarkIcon.mHeight);
                customTextInputData.mListener = markIconSizeListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkDividerSize.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                customTextInputData.init();
                customTextInputData.setTitle(R.string.txt_size_adjust);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_width;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mDivider.mWidth);
                customTextInputData.mListener = markDividerSizeListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkDividerSpace.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                // Two fields: left spacing at index 0 and right spacing at index 1.
                customTextInputData.init(2);
                customTextInputData.setTitle(R.string.txt_space);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_space_left;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mDivider.mSpaceLeft);
                customTextInputData.mInputDatas[1].mHint = R.string.txt_space_right;
                customTextInputData.mInputDatas[1].mText = Float.toString(data.mDivider.mSpaceRight);
                customTextInputData.mListener = markDividerSpaceListener;
                showCustomInputDialog();
            }
        }));
        mBinding.btnMarkBorderWidth.setOnClickListener((v -> {
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                // `init(4)` prepares four fields; indices 0 to 3 are top, left, bottom, right, the
                // same order `markBoxBorderListener` reads them back.
                customTextInputData.init(4);
                customTextInputData.setTitle(R.string.txt_size_adjust);
                customTextInputData.mInputDatas[0].mHint = R.string.txt_top;
                customTextInputData.mInputDatas[1].mHint = R.string.txt_left;
                customTextInputData.mInputDatas[2].mHint = R.string.txt_bottom;
                customTextInputData.mInputDatas[3].mHint = R.string.txt_right;
                customTextInputData.mInputDatas[0].mText = Float.toString(data.mMarkBorder.mMarginTop);
                customTextInputData.mInputDatas[1].mText = Float.toString(data.mMarkBorder.mMarginLeft);
                customTextInputData.mInputDatas[2].mText = Float.toString(data.mMarkBorder.mMarginBottom);
                customTextInputData.mInputDatas[3].mText = Float.toString(data.mMarkBorder.mMarginRight);
                customTextInputData.mListener = markBoxBorderListener;
                showCustomInputDialog();
            }
        }));

        //水印盒子位置
        mBinding.switchOutside.setOnCheckedChangeListener((btn, isOutside) -> {
            // The flag is stored without `postNotify`, so the preview is not regenerated here.
            // Because `initMarkLayout` calls `setChecked`, this listener can also run when data
            // loads, and the warning then appears whenever the loaded value switches the box off
            // the outside position.
            PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
            if (data != null) {
                data.mIsOutside = isOutside;
            }
            if (!isOutside) {
                UIUtil.showWarningMessage(this, getString(R.string.tip_outside));
            }
        });

        //取消按钮
        mBinding.imgToolBarCancel.setOnClickListener((v) -> {
            // The toolbar cancel button follows the same path as the back key.
            exitAsk();
        });
    }

    /**
     * 设置所有照片为当前设置
     */
    private void onApplyToAll() {
        // Without a working copy there is nothing to apply, and the method returns silently.
        PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
        if (data == null) return;

        for (PictureData d : mGlobalViewModel.mPictureList) {
            // The cast makes overload resolution select the `copyfrom` variant taking a
            // `PictureBaseData`, instead of the `PictureData` form used elsewhere in this class.
            d.copyfrom((PictureBaseData) data);
        }

        // The extra data tells observers of `mPictureItem` which range changed; with five pictures
        // it becomes start 0, count 5, so the whole list is refreshed.
        ItemPosition itemPosition = mGlobalViewModel.mPictureItem.getExtraData();
        itemPosition.mStartIndex = 0;
        itemPosition.mCount = mGlobalViewModel.mPictureList.size();
        mGlobalViewModel.mPictureItem.postNotify(this);

        UIUtil.showSuccessMessage(this, getString(R.string.title_save_done));
    }

    /**
     * 把当前设置保存进template
     * @param templateInfo template对象
     */
    private void updateTemplate(final TemplateInfo templateInfo) {
        // Requires a selected template that carries setting data; otherwise an error is shown and
        // nothing is written.
        if (templateInfo == null || templateInfo.mSettingData == null) {
            UIUtil.showErrorMessage(this, getString(R.string.tip_template_unchecked));
            return;
        }

        PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
        // `fillSettingBlob` is called after the copy so it works from the settings just copied in.
        templateInfo.mSettingData.copyfrom(data);
        templateInfo.fillSettingBlob();
        // The update runs on the io scheduler; success needs no UI change, and errors are printed
        // and shown on the main thread.
        ContextUtil.mDB.templateDao().update(templateInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, e -> {
                    e.printStackTrace();
                    UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                });
    }

    /**
     * 把当前设置保存为默认设置
     * @param adapter 模板适配器
     */
    private void onSaveAsDefault(final MarkTemplateAdapter adapter) {
        // A non-cancelable progress dialog stays up until the database call finishes; both the
        // success and error callbacks dismiss it.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.setCancelable(false);
        progressBarDialog.setContentText(getString(R.string.txt_progress_dialog_title));
        progressBarDialog.show();

        PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
        boolean isNew = false;
        // One default template is cached in the view model. On the first save it is created and
        // cached before the insert, and later saves update that same object.
        TemplateInfo info = mGlobalViewModel.mDefaultTemplateInfo;
        if (info == null) {
            isNew = true;
            info = new TemplateInfo();
            mGlobalViewModel.mDefaultTemplateInfo = info;
        }
        info.mName = getString(R.string.txt_default);
        info.mIsDefault = true;
        info.mSettingData.copyfrom(data);
        info.fillSettingBlob();

        Completable dbAction;
        if (isNew) {
            dbAction = ContextUtil.mDB.templateDao().add(info);
        } else {
            dbAction = ContextUtil.mDB.templateDao().update(info);
        }
        // An effectively final copy of `isNew` for use inside the callbacks.
        final boolean added = isNew;
        dbAction
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (added) {
                        // A new default is appended and selected at its index; for example, with
                        // three templates it becomes position 3. An update instead selects
                        // position 0.
                        int curPos = adapter.getItemCount();
                        adapter.add(mGlobalViewModel.mDefaultTemplateInfo);
                        adapter.setCurrentSelectPosition(curPos);
                    } else {
                        adapter.setCurrentSelectPosition(0);
                    }
                    progressBarDialog.dismiss();
                }, (e) -> {
                    e.printStackTrace();
                    // If the first insert fails, the cache is reset to null so the next attempt
                    // inserts again rather than updating a row that was never stored.
                    if (added) mGlobalViewModel.mDefaultTemplateInfo = null;
                    progressBarDialog.dismiss();
                    UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                });
    }

    /**
     * 把当前设置保存为了一个新模板
     * @param adapter 模板适配器
     */
    private void onSaveAsTemplate(final MarkTemplateAdapter adapter) {
        // Checked before asking for a name, so the dialog is never shown when the template count
        // is already at or above the maximum.
        if (adapter.getItemCount() >= Constants.MAX_TEMPLATE_ITEM_NUM) {
            UIUtil.showErrorMessage(this, getString(R.string.tip_item_count_limit));
            return;
        }

        CustomTextInputData customTextInputData = mGlobalViewModel.mCustomTextInputData;
        customTextInputData.init();
        customTextInputData.setTitle(R.string.txt_name_setting);
        customTextInputData.mInputDatas[0].mHint = R.string.txt_template_name;
        // Set after `init` so this field accepts plain text instead of the defaults used by the
        // numeric dialogs.
        customTextInputData.mInputDatas[0].mInputType = InputType.TYPE_CLASS_TEXT;
        customTextInputData.mInputDatas[0].mText = getString(R.string.txt_default_template_name);
        // Runs only after the name dialog is confirmed; the settings saved are the working copy as
        // it is at that moment.
        customTextInputData.mListener = data -> {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(this);
            progressBarDialog.setCancelable(false);
            progressBarDialog.setContentText(getString(R.string.txt_progress_dialog_title));
            progressBarDialog.show();

            PictureData picData = mGlobalViewModel.mPictureItemCopy.getData();
            TemplateInfo templateInfo = new TemplateInfo();
            // The template name is taken from the single input field at index 0.
            templateInfo.mName = data.getString(0);
            templateInfo.mIsDefault = false;
            templateInfo.mSettingData.copyfrom(picData);
            templateInfo.fillSettingBlob();

            ContextUtil.mDB.templateDao().add(templateInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // The index is read before `add`, so it is exactly the new item's
                        // position; for example, two templates give index 2.
                        int curPos = adapter.getItemCount();
                        adapter.add(templateInfo);
                        adapter.setCurrentSelectPosition(curPos);
                        progressBarDialog.dismiss();
                    }, e -> {
                        e.printStackTrace();
                        progressBarDialog.dismiss();
                        UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                    });
        };
        showCustomInputDialog();
    }

    /**
     * 恢复所有设置
     */
    private void onRestoreSetting() {
        // Copies the untouched original back into the working copy and notifies even if no copy
        // exists, so observers redraw in either case.
        PictureData src = mGlobalViewModel.mPictureItem.getData();
        PictureData dst = mGlobalViewModel.mPictureItemCopy.getData();
        if (dst != null) {
            dst.copyfrom(src);
        }
        mGlobalViewModel.mPictureItemCopy.postNotify(this);
    }

    /**
     * 确认所有设置并返回
     */
    private void onConfirmSetting() {
        // Writes the working copy into the real picture item and notifies its observers, then
        // closes the screen; with no original, it only closes.
        PictureData data = mGlobalViewModel.mPictureItem.getData();
        if (data != null) {
            data.copyfrom(mGlobalViewModel.mPictureItemCopy.getData());
            mGlobalViewModel.mPictureItem.postNotify(this);
        }
        finish();
    }

    //显示自定义文本输入弹框
    private void showCustomInputDialog() {
        // Each call creates a new dialog with no tag; its content comes from the shared
        // `mCustomTextInputData` filled just before.
        new CustomTextInputDialog().show(getSupportFragmentManager(), null);
    }

    //显示颜色拾取弹框
    private void showColorPickerDialog() {
        new ColorPickerDialog().show(getSupportFragmentManager(), null);
    }

    //文字印记变化后，刷新对应的文本和按钮
    private void onMarkTextChanged(final MarkTextInfo info) {
        // Both the changed mark and the working copy must exist before anything is refreshed.
        if (info == null) return;

        PictureData data = mGlobalViewModel.mPictureItemCopy.getData();
        if (data == null) return;

        // A position with no bound components is ignored.
        BindComponents bindComponents = mBindComponents.get(info.mPosition);
        if (bindComponents != null) {
            // The text is scaled against the preview box's current width, the same width used when
            // the box is generated.
            float scaleFactor = WatermarkBox.calcScaleFactor(mBinding.watermarkBoxInclude.layoutMarkBox.getWidth());
            // Updates the preview text view and returns the displayed text, which is reused as the
            // button label.
            String text = WatermarkBox.setMarkTextView(data, info, bindComponents.mTextView, scaleFactor);
            setMarkTextButton(bindComponents.mButton, info.mVisible, text);
        }
    }

    //初始化水印的设置信息
    private void initMarkLayout(final PictureData data) {
        LayoutWatermarkBoxBinding watermarkBinding = mBinding.watermarkBoxInclude;

        // Generation is posted to the box view so it runs after pending layout and reads a
        // measured width rather than one that may be 0 before the first layout pass.
        watermarkBinding.layoutMarkBox.post(() -> {
            WatermarkBox watermarkBox = new WatermarkBox(watermarkBinding, data);
            watermarkBox.generate(watermarkBinding.layoutMarkBox.getWidth());
        });

        //初始化标记图标
        if (data.mMarkIcon.isPhyPath()) {
            // A file path takes precedence over a resource id; when neither is set, the button's
            // preview image is cleared.
            GraphicUtil.loadImage(data.mMarkIcon.mPhyPath, mBinding.btnMarkIcon.getRightImageView(),
                    true, null);
        } else if (data.mMarkIcon.isResPath()) {
            GraphicUtil.loadImage(data.mMarkIcon.mResId, mBinding.btnMarkIcon.getRightImageView(),
                    true, null);
        } else {
            mBinding.btnMarkIcon.getRightImageView().setImageDrawable(null);
        }

        //初始化标记参数
        mBinding.btnMarkTextLeftSpace.setTextviewTitle(Float.toString(data.mTextLeftSpace));
        mBinding.btnMarkTextRightSpace.setTextviewTitle(Float.toString(data.mTextRightSpace));
        mBinding.btnMarkSize.setTextviewTitle(Float.toString(data.mMarkBoxAspectRatio));

        // Float concatenation yields labels like "32.0 x 32.0" for a 32 by 32 icon.
        mBinding.btnMarkIconSize.setTextviewTitle(data.mMarkIcon.mWidth + " x " + data.mMarkIcon.mHeight);
        mBinding.btnMarkDividerSize.setTextviewTitle(Float.toString(data.mDivider.mWidth));
        mBinding.btnMarkDividerSpace.setTextviewTitle(data.mDivider.mSpaceLeft + " , " + data.mDivider.mSpaceRight);

        // The label lists margins as top, left, bottom, right, the same order the border dialog
        // uses.
        mBinding.btnMarkBorderWidth.setTextviewTitle(data.mMarkBorder.mMarginTop + " , " +
                data.mMarkBorder.mMarginLeft + " , " +
                data.mMarkBorder.mMarginBottom + " , " +
                data.mMarkBorder.mMarginRight);

        //色值
        mBinding.btnMarkBackgroundColor.setRightImageTint(data.mBackgroundColor);
        mBinding.btnMarkDividerColor.setRightImageTint(data.mDivider.mColor);
        mBinding.btnMarkBorderColor.setRightImageTint(data.mMarkBorder.mColor);

        // Setting the switch can trigger its change listener, which stores the value again and may
        // show the outside warning.
        mBinding.switchOutside.setChecked(data.mIsOutside);


        // Click listeners are reattached on every refresh, so each button passes the
        // `MarkTextInfo` object held by the current data rather than one from earlier data.
        for (Map.Entry<Integer, BindComponents> entry : mBindComponents.entrySet()) {
            BindComponents bindComponents = entry.getValue();
            MarkTextInfo item = data.mMarkText[entry.getKey()];
            setMarkTextButton(bindComponents.mButton, item.mVisible, data.getTextFromMarkInfo(item));
            setMarkTextButtonClickListener(item, bindComponents.mButton);
        }
    }

    //水印button，用于记录和显示文本印记的各类信息
    private void setMarkTextButton(final CustomSettingTextButton button, boolean visible, final String text) {
        // A visible mark enables the text view with the mark text and disables the right image; a
        // hidden one does the reverse and leaves the previous title in place.
        button.setEnableTextView(visible);
        button.setEnableRightImageView(!visible);
        if (visible) {
            button.setTextviewTitle(text);
        }
    }

    //水印button自身的点击事件
    private void setMarkTextButtonClickListener(final MarkTextInfo info, final CustomSettingTextButton button) {
        // The clicked mark is placed in the shared `mMarkText` and notified before the edit dialog
        // opens; that notify also runs `onMarkTextChanged` here.
        button.setOnClickListener((v) -> {
            mGlobalViewModel.mMarkText.setData(info);
            mGlobalViewModel.mMarkText.postNotify(this);
            showTextEditModuleDialog();
        });
    }

    //显示文字编辑的dialog
    private void showTextEditModuleDialog() {
        new TextEditModuleDialog().show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up and routed to `exitAsk`, which either finishes right
        // away or asks before discarding changes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAsk();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    //判断参数是否有改变，改变了的话询问是本次否丢弃，并相应的做处理
    private void exitAsk() {
        PictureData original = mGlobalViewModel.mPictureItem.getData();
        // Without an original picture there is nothing to compare against, so the screen closes
        // directly.
        if (original == null) {
            finish();
            return;
        }
        PictureData edited = mGlobalViewModel.mPictureItemCopy.getData();
        // When the working copy matches the original, the screen closes without asking; otherwise
        // the user is asked, and confirming closes it without copying the edits back.
        if (original.compare(edited)) {
            finish();
            return;
        }

        UIUtil.showQuestionMessage(this, getString(R.string.tip_operational_qualification),
                sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    finish();
                });
    }

    /**
     * Pairs the preview text view for one mark position with the setting button that shows and
     * edits it.
     */
    private static class BindComponents {
        public MaterialTextView mTextView;
        public CustomSettingTextButton mButton;

        public BindComponents(final MaterialTextView textView, final CustomSettingTextButton button) {
            mTextView = textView;
            mButton = button;
        }
    }
}
