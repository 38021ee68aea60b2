/*
 * Binds the views of the activity_mark_setting layout to typed fields so callers reach each
 * control without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an already inflated root straight to bind.
 * bind checks every required id in a fixed order and builds the object only when all are found;
 * otherwise it throws, naming the first absent id. The included watermark box is wrapped in its
 * own LayoutWatermarkBoxBinding, so its children are reached through watermarkBoxInclude rather
 * than through fields of this class.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.ui.widgets.CustomSettingTextButton;

/**
 * Holds one reference per required view; every field is final and set only by the private
 * constructor, which bind alone calls, so an instance exists only after all lookups succeeded.
 */
public final class ActivityMarkSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as CoordinatorLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomSettingTextButton btnMarkBackgroundColor;

  @NonNull
  public final CustomSettingTextButton btnMarkBorderColor;

  @NonNull
  public final CustomSettingTextButton btnMarkBorderWidth;

  @NonNull
  public final CustomSettingTextButton btnMarkDividerColor;

  @NonNull
  public final CustomSettingTextButton btnMarkDividerSize;

  @NonNull
  public final CustomSettingTextButton btnMarkDividerSpace;

  @NonNull
  public final CustomSettingTextButton btnMarkIcon;

  @NonNull
  public final CustomSettingTextButton btnMarkIconSize;

  @NonNull
  public final CustomSettingTextButton btnMarkSize;

  @NonNull
  public final CustomSettingTextButton btnMarkTextBottomLeft;

  @NonNull
  public final CustomSettingTextButton btnMarkTextBottomRight;

  @NonNull
  public final CustomSettingTextButton btnMarkTextLeftSpace;

  @NonNull
  public final CustomSettingTextButton btnMarkTextRightSpace;

  @NonNull
  public final CustomSettingTextButton btnMarkTextTopLeft;

  @NonNull
  public final CustomSettingTextButton btnMarkTextTopRight;

  @NonNull
  public final MaterialCardView cardviewMarkbox;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView hrvTemplate;

  @NonNull
  public final ImageView imgToolBarCancel;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwitchCompat switchOutside;

  @NonNull
  public final TextView textviewBorder;

  @NonNull
  public final TextView textviewCard;

  @NonNull
  public final TextView textviewDivider;

  @NonNull
  public final TextView textviewIconSetting;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtviewTexts;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  @NonNull
  public final View viewDivider4;

  /**
   * Holds the nested binding built from the include's root view rather than the bare View, so the
   * included layout's children are accessed through that object.
   */
  @NonNull
  public final LayoutWatermarkBoxBinding watermarkBoxInclude;

  /**
   * Only stores its arguments and does no lookups or null checks of its own, relying on bind to
   * have found each view first.
   */
  private ActivityMarkSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CustomSettingTextButton btnMarkBackgroundColor,
      @NonNull CustomSettingTextButton btnMarkBorderColor,
      @NonNull CustomSettingTextButton btnMarkBorderWidth,
      @NonNull CustomSettingTextButton btnMarkDividerColor,
      @NonNull CustomSettingTextButton btnMarkDividerSize,
      @NonNull CustomSettingTextButton btnMarkDividerSpace,
      @NonNull CustomSettingTextButton btnMarkIcon,
      @NonNull CustomSettingTextButton btnMarkIconSize,
      @NonNull CustomSettingTextButton btnMarkSize,
      @NonNull CustomSettingTextButton btnMarkTextBottomLeft,
      @NonNull CustomSettingTextButton btnMarkTextBottomRight,
      @NonNull CustomSettingTextButton btnMarkTextLeftSpace,
      @NonNull CustomSettingTextButton btnMarkTextRightSpace,
      @NonNull CustomSettingTextButton btnMarkTextTopLeft,
      @NonNull CustomSettingTextButton btnMarkTextTopRight,
      @NonNull MaterialCardView cardviewMarkbox, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView hrvTemplate, @NonNull ImageView imgToolBarCancel,
      @NonNull NestedScrollView nestedScrollView, @NonNull SwitchCompat switchOutside,
      @NonNull TextView textviewBorder, @NonNull TextView textviewCard,
      @NonNull TextView textviewDivider, @NonNull TextView textviewIconSetting,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtviewTexts, @NonNull View viewDivider1,
      @NonNull View viewDivider2, @NonNull View viewDivider3, @NonNull View viewDivider4,
      @NonNull LayoutWatermarkBoxBinding watermarkBoxInclude) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnMarkBackgroundColor = btnMarkBackgroundColor;
    this.btnMarkBorderColor = btnMarkBorderColor;
    this.btnMarkBorderWidth = btnMarkBorderWidth;
    this.btnMarkDividerColor = btnMarkDividerColor;
    this.btnMarkDividerSize = btnMarkDividerSize;
    this.btnMarkDividerSpace = btnMarkDividerSpace;
    this.btnMarkIcon = btnMarkIcon;
    this.btnMarkIconSize = btnMarkIconSize;
    this.btnMarkSize = btnMarkSize;
    this.btnMarkTextBottomLeft = btnMarkTextBottomLeft;
    this.btnMarkTextBottomRight = btnMarkTextBottomRight;
    this.btnMarkTextLeftSpace = btnMarkTextLeftSpace;
    this.btnMarkTextRightSpace = btnMarkTextRightSpace;
    this.btnMarkTextTopLeft = btnMarkTextTopLeft;
    this.btnMarkTextTopRight = btnMarkTextTopRight;
    this.cardviewMarkbox = cardviewMarkbox;
    this.collapsingToolbar = collapsingToolbar;
    this.hrvTemplate = hrvTemplate;
    this.imgToolBarCancel = imgToolBarCancel;
    this.nestedScrollView = nestedScrollView;
    this.switchOutside = switchOutside;
    this.textviewBorder = textviewBorder;
    this.textviewCard = textviewCard;
    this.textviewDivider = textviewDivider;
    this.textviewIconSetting = textviewIconSetting;
    this.toolbar = toolbar;
    this.txtviewTexts = txtviewTexts;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.viewDivider4 = viewDivider4;
    this.watermarkBoxInclude = watermarkBoxInclude;
  }

  /**
   * Returns the root stored at bind time, which is the same view the inflate overloads created or
   * the one passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating without a parent: it delegates with a null parent and
   * attachToParent false, so the root's own layout_ attributes get no parent to resolve against
   * and the view is left detached.
   */
  @NonNull
  public static ActivityMarkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, then binds; attachToParent true requires a non-null parent because addView is called
   * on it directly, while a null parent is acceptable only with false.
   */
  @NonNull
  public static ActivityMarkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true, inflate would return the parent instead of the
    // layout root, and bind would then search from the wrong view. The parent here only supplies
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_mark_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind throws for a missing view, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any inflated root whose layout holds all these ids; each lookup searches below
   * rootView. A root that is not a CoordinatorLayout passes every lookup and fails only at the
   * final cast.
   */
  @NonNull
  public static ActivityMarkSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup assigns id before searching, so on a break the variable names exactly the view
    // that failed; if both toolbar and txtview_texts are missing, only toolbar is reported because
    // it is checked first.
    missingId: {
      // appbar is checked first, so a root inflated from a layout lacking it is reported as
      // missing appbar before anything else.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The fifteen button lookups that follow all expect CustomSettingTextButton; the result is
      // cast to the local's type, so an id bound to a different class in the layout throws
      // ClassCastException instead of breaking out.
      id = R.id.btn_mark_background_color;
      CustomSettingTextButton btnMarkBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btn_mark_border_color;
      CustomSettingTextButton btnMarkBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkBorderColor == null) {
        break missingId;
      }

      id = R.id.btn_mark_border_width;
      CustomSettingTextButton btnMarkBorderWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkBorderWidth == null) {
        break missingId;
      }

      id = R.id.btn_mark_divider_color;
      CustomSettingTextButton btnMarkDividerColor = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkDividerColor == null) {
        break missingId;
      }

      id = R.id.btn_mark_divider_size;
      CustomSettingTextButton btnMarkDividerSize = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkDividerSize == null) {
        break missingId;
      }

      id = R.id.btn_mark_divider_space;
      CustomSettingTextButton btnMarkDividerSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkDividerSpace == null) {
        break missingId;
      }

      id = R.id.btn_mark_icon;
      CustomSettingTextButton btnMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkIcon == null) {
        break missingId;
      }

      id = R.id.btn_mark_icon_size;
      CustomSettingTextButton btnMarkIconSize = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkIconSize == null) {
        break missingId;
      }

      id = R.id.btn_mark_size;
      CustomSettingTextButton btnMarkSize = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkSize == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_bottom_left;
      CustomSettingTextButton btnMarkTextBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextBottomLeft == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_bottom_right;
      CustomSettingTextButton btnMarkTextBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextBottomRight == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_left_space;
      CustomSettingTextButton btnMarkTextLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextLeftSpace == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_right_space;
      CustomSettingTextButton btnMarkTextRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextRightSpace == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_top_left;
      CustomSettingTextButton btnMarkTextTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextTopLeft == null) {
        break missingId;
      }

      id = R.id.btn_mark_text_top_right;
      CustomSettingTextButton btnMarkTextTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkTextTopRight == null) {
        break missingId;
      }

      id = R.id.cardview_markbox;
      MaterialCardView cardviewMarkbox = ViewBindings.findChildViewById(rootView, id);
      if (cardviewMarkbox == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.hrv_template;
      RecyclerView hrvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (hrvTemplate == null) {
        break missingId;
      }

      id = R.id.img_tool_bar_cancel;
      ImageView imgToolBarCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgToolBarCancel == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.switch_outside;
      SwitchCompat switchOutside = ViewBindings.findChildViewById(rootView, id);
      if (switchOutside == null) {
        break missingId;
      }

      id = R.id.textview_border;
      TextView textviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (textviewBorder == null) {
        break missingId;
      }

      id = R.id.textview_card;
      TextView textviewCard = ViewBindings.findChildViewById(rootView, id);
      if (textviewCard == null) {
        break missingId;
      }

      id = R.id.textview_divider;
      TextView textviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (textviewDivider == null) {
        break missingId;
      }

      id = R.id.textview_icon_setting;
      TextView textviewIconSetting = ViewBindings.findChildViewById(rootView, id);
      if (textviewIconSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtview_texts;
      TextView txtviewTexts = ViewBindings.findChildViewById(rootView, id);
      if (txtviewTexts == null) {
        break missingId;
      }

      // The four dividers are typed as plain View, so any view class in the layout satisfies them
      // and only their presence is checked.
      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.view_divider_3;
      View viewDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider3 == null) {
        break missingId;
      }

      id = R.id.view_divider_4;
      View viewDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider4 == null) {
        break missingId;
      }

      // The include is looked up as a plain View and checked for presence here before its own
      // binding is built from it.
      id = R.id.watermark_box_include;
      View watermarkBoxInclude = ViewBindings.findChildViewById(rootView, id);
      if (watermarkBoxInclude == null) {
        break missingId;
      }
      // Binding the included layout's children is delegated to LayoutWatermarkBoxBinding.bind;
      // nothing here catches what that call throws, so any failure it raises leaves this method
      // unchanged.
      LayoutWatermarkBoxBinding binding_watermarkBoxInclude = LayoutWatermarkBoxBinding.bind(watermarkBoxInclude);

      // Reached only when every lookup succeeded; the root cast here is where a
      // non-CoordinatorLayout root fails, raising ClassCastException rather than the missing-view
      // error.
      return new ActivityMarkSettingBinding((CoordinatorLayout) rootView, appbar,
          btnMarkBackgroundColor, btnMarkBorderColor, btnMarkBorderWidth, btnMarkDividerColor,
          btnMarkDividerSize, btnMarkDividerSpace, btnMarkIcon, btnMarkIconSize, btnMarkSize,
          btnMarkTextBottomLeft, btnMarkTextBottomRight, btnMarkTextLeftSpace,
          btnMarkTextRightSpace, btnMarkTextTopLeft, btnMarkTextTopRight, cardviewMarkbox,
          collapsingToolbar, hrvTemplate, imgToolBarCancel, nestedScrollView, switchOutside,
          textviewBorder, textviewCard, textviewDivider, textviewIconSetting, toolbar,
          txtviewTexts, viewDivider1, viewDivider2, viewDivider3, viewDivider4,
          binding_watermarkBoxInclude);
    }
    // Converts the numeric id left by the break into its full resource name in package:type/entry
    // form, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object; the
    // message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
