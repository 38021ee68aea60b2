/*
 * Binds the icon-settings layout to typed fields. Either inflate method builds the view tree from
 * the layout resource and passes it to bind. bind looks up each required child by ID and returns a
 * binding that holds them, or throws naming the first one it could not find. The root view itself
 * is the CoordinatorLayout, so it is stored both as the root and as layoutShell.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class ActivityIconSettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout layoutShell;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIconSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout layoutShell, @NonNull RecyclerView rvIcon,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutShell = layoutShell;
    this.rvIcon = rvIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIconSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the view is added by hand below, so parent must be
    // non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_icon_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconSettingBinding bind(@NonNull View rootView) {
    // Casting the root first means a root that is not a CoordinatorLayout fails with
    // ClassCastException before any ID lookup.
    CoordinatorLayout layoutShell = (CoordinatorLayout) rootView;

    int id;
    // Each lookup stores its ID before searching, and a null result breaks out of the block, so id
    // names the first missing view; for example, if rv_icon is found but toolbar is not, id holds
    // R.id.toolbar.
    missingId: {
      id = R.id.rv_icon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityIconSettingBinding((CoordinatorLayout) rootView, layoutShell, rvIcon,
          toolbar);
    }
    // getResourceName turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
