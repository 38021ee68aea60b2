/*
 * Shows the about screen and lets the user save either of its two cards as a picture. The layout
 * is inflated through view binding, and both card views are registered for context menus. A long
 * press opens a menu chosen by which card was pressed. Picking that menu's save item renders the
 * card to a bitmap and writes it as a JPEG into the public Pictures directory. A success or error
 * message follows, and on success the media scanner is told about the new file.
 */
package com.evvovel.watermarkmaster.ui.about;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.databinding.FragmentAboutBinding;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import java.io.File;

public class AboutFragment extends Fragment {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the menu callbacks that read it
     * depend on the view still existing.
     */
    private FragmentAboutBinding mBinding;

    public AboutFragment() {
        // Required empty public constructor
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentAboutBinding.inflate(inflater, container, false);
        // Registering both cards makes each long press arrive in onCreateContextMenu with the card
        // as v, which is compared against these same binding fields.
        registerForContextMenu(mBinding.cardWechat);
        registerForContextMenu(mBinding.cardAlipay);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance itself may outlive it.
        mBinding = null;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //填充菜单
        MenuInflater inflater = requireActivity().getMenuInflater();
        if(inflater != null){
            // Reference comparison picks the menu resource; a view matching neither card adds no
            // items.
            if(v == mBinding.cardWechat) {
                inflater.inflate(R.menu.menu_wechat_save, menu);
            } else if(v == mBinding.cardAlipay) {
                inflater.inflate(R.menu.menu_alipay_save, menu);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //处理长按菜单
        if(item.getItemId() == R.id.act_wechat_pic_save) {
            // The menu item id decides which card is rendered; the method then returns whatever
            // the superclass reports, independent of whether saving worked.
            saveCardPic(mBinding.cardWechat);
        } else if(item.getItemId() == R.id.act_alipay_pic_save) {
            saveCardPic(mBinding.cardAlipay);
        }
        return super.onContextItemSelected(item);
    }

//  ----  自定义方法  ----

    private void saveCardPic(View card) {
        Bitmap bmp = GraphicUtil.view2Bitmap(card, null);
        String pictureFileName = FileSystemUtil.generateFilename("WM_", "jpg");
        // The file name starts with WM_ and ends in jpg, and is placed directly in the shared
        // Pictures folder rather than app storage.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictureFileName);
        // 90 is the JPEG quality on Bitmap's 0–100 scale; the returned flag alone decides which
        // message is shown.
        boolean isOK = FileSystemUtil.bitmap2File(bmp, file, Bitmap.CompressFormat.JPEG, 90);
        if(isOK) {
            UIUtil.showSuccessMessage(requireContext(), getString(R.string.title_save_done));
            // Scanning only after a successful write makes the new picture show up in gallery
            // apps.
            FileSystemUtil.refreshAlbumWithScanner(requireContext(), file.getAbsolutePath());
        } else {
            UIUtil.showErrorMessage(requireContext(), getString(R.string.title_error));
        }
    }

    private void initPayCard(View card) {
        card.setLongClickable(true);
        // Returning true consumes the long press, and choosing the single dialog item runs the
        // same render, write and notify steps as saveCardPic.
        card.setOnLongClickListener(view -> {
            AlertDialog.Builder menuDialog = new AlertDialog.Builder(requireContext());
            menuDialog.setItems(new String[]{getString(R.string.txt_savepic)}, (dialog, which) -> {
                Bitmap bmp = GraphicUtil.view2Bitmap(card, null);
                String pictureFileName = FileSystemUtil.generateFilename("WM_", "jpg");
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictureFileName);
                boolean isOK = FileSystemUtil.bitmap2File(bmp, file, Bitmap.CompressFormat.JPEG, 90);
                if(isOK) {
                    UIUtil.showSuccessMessage(requireContext(), getString(R.string.title_save_done));
                    FileSystemUtil.refreshAlbumWithScanner(requireContext(), file.getAbsolutePath());
                } else {
                    UIUtil.showErrorMessage(requireContext(), getString(R.string.title_error));
                }
            });
            menuDialog.show();
            return true;
        });
    }
}
