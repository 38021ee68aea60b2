/*
 * Hosts the main screen and loads shared state into GlobalViewModel. On creation it takes images
 * shared through a send intent into the view model's received-URI list. It then sets up the
 * toolbar, drawer and navigation, and blocks touches. After a short delay it loads templates and
 * then fonts from the database on an I/O thread, handling results on the main thread. Touch is
 * unblocked once templates arrive, and the received URIs are notified only after fonts are
 * initialised. The back key closes the drawer first and needs a second press within two seconds to
 * leave the app.
 */
package com.evvovel.watermarkmaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.snackbar.Snackbar;
import com.evvovel.watermarkmaster.bean.ToolbarMenuListener;
import com.evvovel.watermarkmaster.databinding.ActivityMainBinding;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ToolbarMenuListener {

    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding mBinding;
    private NavController mNavController;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint rather than exit.
     */
    private long lastExitTime = 0;

    @Override
    public Toolbar getToolbar() {
        return mBinding.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String action = i.getAction();
        String type = i.getType();
        // A single shared image is appended to the existing list, while a multiple share replaces
        // the list. Only MIME types starting with "image/" count: "image/png" is taken,
        // "text/plain" is ignored.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
                ContextUtil.getGlobalViewModel().mRecvUriList.getData().add(u);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> u = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                ContextUtil.getGlobalViewModel().mRecvUriList.setData(u);
            }
        }
        mBinding = ActivityMainBinding.inflate(this.getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        setSupportActionBar(mBinding.toolbar);
        // Block touches until the database has been loaded
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
           WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // These four destinations are top level, so the toolbar shows the drawer toggle there
        // instead of an Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_camera, R.id.navigation_setting, R.id.navigation_about)
                .setOpenableLayout(mBinding.layoutDrawer)
                .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main);
        if (fragment instanceof NavHostFragment) {
            NavHostFragment navHostFragment = (NavHostFragment) fragment;
            mNavController = navHostFragment.getNavController();
        }
        NavigationUI.setupActionBarWithNavController(this, mNavController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(mBinding.navView, mNavController);
        // Sets the collapsing toolbar title per destination; any destination other than home,
        // settings and camera gets the about title.
        mNavController.addOnDestinationChangedListener(((controller, destination, arguments) -> {
            if (destination.getId() == R.id.navigation_home) {
                mBinding.collapsingToolbar.setTitle(getString(R.string.title_home));
            } else if (destination.getId() == R.id.navigation_setting) {
                mBinding.collapsingToolbar.setTitle(getString(R.string.title_setting));
            } else if (destination.getId() == R.id.navigation_camera) {
                mBinding.collapsingToolbar.setTitle(getString(R.string.title_camera));
            } else {
                mBinding.collapsingToolbar.setTitle(getString(R.string.title_about));
            }
        }));
        // Posting with a 300 ms delay runs the load on the main thread after onCreate has
        // returned, while touches stay blocked.
        mBinding.navView.postDelayed(this::loadDatabase, 300);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When exitApp returns false, super is skipped and the key is treated as consumed. When it
        // returns true, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitApp() == false) {
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true only when the drawer is closed and the current destination is neither home nor
     * camera, so back goes to the default handling. Otherwise it closes the drawer, or applies the
     * double-press rule. For example, a press at 10000 ms shows the hint, a press at 11500 ms (gap
     * 1500) exits, and a press at 12500 ms (gap 2500) shows the hint again.
     */
    private boolean exitApp() {
        if (mBinding.layoutDrawer.isOpen()) {
            mBinding.layoutDrawer.close();
            return false;
        }
        NavDestination currentDestination = mNavController.getCurrentDestination();
        if (mNavController != null && currentDestination != null
                && currentDestination.getId() != R.id.navigation_home
                && currentDestination.getId() != R.id.navigation_camera) {
            return true;
        }
        if (System.currentTimeMillis() - lastExitTime > 2000) {
            Snackbar.make(mBinding.layoutDrawer, R.string.txt_exit_confirm, Snackbar.LENGTH_SHORT).show();
            lastExitTime = System.currentTimeMillis();
        } else {
            // finishAffinity closes this activity and those below it in the task, and System.exit
            // then ends the process.
            finishAffinity();
            finish();
            System.exit(0);
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationUI either goes up the back stack or, at a top-level destination, opens the
        // drawer. Only if it handles neither does the activity's default Up behaviour run.
        return NavigationUI.navigateUp(mNavController, mAppBarConfiguration)
               || super.onSupportNavigateUp();
    }

    /**
     * The dialog cannot be cancelled, so it stays up until the font load finishes or either load
     * fails.
     */
    public void loadDatabase() {
        ProgressBarDialog dialog = new ProgressBarDialog(this);
        dialog.setCancelable(false);
        dialog.setContentText(getString(R.string.txt_progress_dialog_title));
        dialog.show();
        loadTemplateList(ContextUtil.getGlobalViewModel(), dialog);
    }

    private void loadTemplateList(final GlobalViewModel viewModel, final ProgressBarDialog progressDialog) {
        // Cleared first so a repeated load does not duplicate entries. Templates whose settings
        // cannot be filled are dropped, and the first one flagged default becomes the default.
        viewModel.mTemplateList.clear();
        ContextUtil.mDB.templateDao().getList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lst -> {
                    for (TemplateInfo t : lst) {
                        t.fillSettingData();
                        if (t.mSettingData == null) {
                            continue;
                        }
                        viewModel.mTemplateList.add(t);
                    }
                    int dbTemplateCount = viewModel.mTemplateList.size();
                    if (dbTemplateCount > 0) {
                        for (TemplateInfo t : viewModel.mTemplateList) {
                            if (t.mIsDefault) {
                                viewModel.mDefaultTemplateInfo = t;
                                break;
                            }
                        }
                    }
                    // A default example template is created only when no valid template was read.
                    // It is added to memory at once and written to the database asynchronously,
                    // and a failed write shows an error but keeps the in-memory copy. If templates
                    // exist but none is flagged default, nothing is created here.
                    if (dbTemplateCount <= 0 || viewModel.mDefaultTemplateInfo == null) {
                        if (viewModel.mTemplateList.size() <= 0) {
                            TemplateInfo t = new TemplateInfo();
                            t.mSettingData.createExampleContentInfo();
                            t.mIsDefault = true;
                            t.mName = getString(R.string.txt_default);
                            t.fillSettingBlob();
                            viewModel.mDefaultTemplateInfo = t;
                            viewModel.mTemplateList.add(t);
                            ContextUtil.mDB.templateDao().add(t)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> { }, e -> {
                                        e.printStackTrace();
                                        UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                                    });
                        }
                    }
                    // Touch is unblocked as soon as templates are ready, before fonts load, while
                    // the dialog is still showing.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadFontList(viewModel, progressDialog);
                }, e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                }, () -> {
                });
    }

    private void loadFontList(final GlobalViewModel viewModel, final ProgressBarDialog progressDialog) {
        ContextUtil.mDB.markFontDao().getList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lst -> {
                    // The stored fonts are appended after the built-ins, and the query's own list
                    // is then cleared. Every entry, built-in ones included, is initialised with
                    // this activity before the dialog closes.
                    viewModel.flushFontList(lst);
                    lst.clear();
                    for (MarkFont f : viewModel.mFontList) {
                        f.init(this);
                    }
                    progressDialog.dismiss();
                    // The received-URI notification comes last, after fonts are initialised and
                    // the dialog is gone.
                    viewModel.mRecvUriList.postNotify(this);
                }, e -> {
                    // On a font failure the dialog closes with an error, and the received URIs are
                    // not notified.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    UIUtil.showErrorMessage(this, String.format(getString(R.string.tip_db_error), e.toString()));
                });
    }
}
