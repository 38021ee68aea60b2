/*
 * Ties the dialog_text_edit_module layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind finds the confirm image, app bar, tab strip, toolbar and
 * ViewPager2 under that root and stores them in final fields. bind either returns a binding with
 * every field set or throws, so callers never get a binding with a null view.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvovel.watermarkmaster.R;

public final class DialogTextEditModuleBinding implements ViewBinding {
    public final ImageView imgConfirm;
    public final AppBarLayout layoutAppbar;
    /**
     * Kept private and exposed through getRoot; bind fills it by casting the given view, so a root
     * that is not a CoordinatorLayout fails with ClassCastException.
     */
    private final CoordinatorLayout rootView;
    public final TabLayout tabs;
    public final Toolbar toolbarTextEditModel;
    public final ViewPager2 viewPager;

    private DialogTextEditModuleBinding(CoordinatorLayout rootView, ImageView imgConfirm, AppBarLayout layoutAppbar, TabLayout tabs, Toolbar toolbarTextEditModel, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imgConfirm = imgConfirm;
        this.layoutAppbar = layoutAppbar;
        this.tabs = tabs;
        this.toolbarTextEditModel = toolbarTextEditModel;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays unattached.
     */
    public static DialogTextEditModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTextEditModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens by hand just below, so a true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_text_edit_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set to each view's resource ID just before that view's lookup, so on the first null it
     * still names the missing view; for example, a found img_confirm but absent layout_appbar
     * leaves id at R.id.layout_appbar and skips the last three lookups.
     */
    public static DialogTextEditModuleBinding bind(View rootView) {
        int id = R.id.img_confirm;
        ImageView imgConfirm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_confirm);
        if (imgConfirm != null) {
            id = R.id.layout_appbar;
            AppBarLayout layoutAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.layout_appbar);
            if (layoutAppbar != null) {
                id = R.id.tabs;
                TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
                if (tabs != null) {
                    id = R.id.toolbar_text_edit_model;
                    Toolbar toolbarTextEditModel = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar_text_edit_model);
                    if (toolbarTextEditModel != null) {
                        id = R.id.view_pager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                        if (viewPager != null) {
                            return new DialogTextEditModuleBinding((CoordinatorLayout) rootView, imgConfirm, layoutAppbar, tabs, toolbarTextEditModel, viewPager);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
