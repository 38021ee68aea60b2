/*
 * Binds the views of the dialog_color_picker layout to typed final fields, so callers can reach
 * the alpha bar, color bar, hex and A/R/G/B edit fields, confirm image, toolbar and their wrapping
 * linear layouts without repeated ID lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves every required child in a fixed order and calls the
 * private constructor only when all of them were found. The root must be a ConstraintLayout,
 * because it serves both as getRoot() and as the dlgColorPickerShell field. A missing child aborts
 * binding with a NullPointerException naming that ID, so a built instance never holds a null view.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.AlphaSeekBar;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorSeekBar;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlphaSeekBar alphabar;

  @NonNull
  public final ColorSeekBar colorbar;

  @NonNull
  public final ConstraintLayout dlgColorPickerShell;

  @NonNull
  public final TextInputEditText editColorHex;

  @NonNull
  public final TextInputEditText editMarkValueA;

  @NonNull
  public final TextInputEditText editMarkValueB;

  @NonNull
  public final TextInputEditText editMarkValueG;

  @NonNull
  public final TextInputEditText editMarkValueR;

  @NonNull
  public final ImageView imgColorPickerDlgConfirm;

  @NonNull
  public final LinearLayout llayoutA;

  @NonNull
  public final LinearLayout llayoutAlphabarShell;

  @NonNull
  public final LinearLayout llayoutB;

  @NonNull
  public final LinearLayout llayoutColorbarShell;

  @NonNull
  public final LinearLayout llayoutG;

  @NonNull
  public final LinearLayout llayoutHex;

  @NonNull
  public final LinearLayout llayoutR;

  @NonNull
  public final LinearLayout llayoutValueShell;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so the non-null annotation holds
   * for each stored view.
   */
  private DialogColorPickerBinding(@NonNull ConstraintLayout rootView, @NonNull AlphaSeekBar alphabar,
      @NonNull ColorSeekBar colorbar, @NonNull ConstraintLayout dlgColorPickerShell,
      @NonNull TextInputEditText editColorHex, @NonNull TextInputEditText editMarkValueA,
      @NonNull TextInputEditText editMarkValueB, @NonNull TextInputEditText editMarkValueG,
      @NonNull TextInputEditText editMarkValueR, @NonNull ImageView imgColorPickerDlgConfirm,
      @NonNull LinearLayout llayoutA, @NonNull LinearLayout llayoutAlphabarShell,
      @NonNull LinearLayout llayoutB, @NonNull LinearLayout llayoutColorbarShell,
      @NonNull LinearLayout llayoutG, @NonNull LinearLayout llayoutHex,
      @NonNull LinearLayout llayoutR, @NonNull LinearLayout llayoutValueShell,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alphabar = alphabar;
    this.colorbar = colorbar;
    this.dlgColorPickerShell = dlgColorPickerShell;
    this.editColorHex = editColorHex;
    this.editMarkValueA = editMarkValueA;
    this.editMarkValueB = editMarkValueB;
    this.editMarkValueG = editMarkValueG;
    this.editMarkValueR = editMarkValueR;
    this.imgColorPickerDlgConfirm = imgColorPickerDlgConfirm;
    this.llayoutA = llayoutA;
    this.llayoutAlphabarShell = llayoutAlphabarShell;
    this.llayoutB = llayoutB;
    this.llayoutColorbarShell = llayoutColorbarShell;
    this.llayoutG = llayoutG;
    this.llayoutHex = llayoutHex;
    this.llayoutR = llayoutR;
    this.llayoutValueShell = llayoutValueShell;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; passing parent still lets it build layout params suited to that container, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so on the first null result the break leaves id naming
    // the view that was missing, and the remaining lookups are skipped. When several views are
    // absent, this order decides which one the error reports.
    missingId: {
      id = R.id.alphabar;
      AlphaSeekBar alphabar = ViewBindings.findChildViewById(rootView, id);
      if (alphabar == null) {
        break missingId;
      }

      id = R.id.colorbar;
      ColorSeekBar colorbar = ViewBindings.findChildViewById(rootView, id);
      if (colorbar == null) {
        break missingId;
      }

      // The shell is the root itself rather than a child lookup, so this step cannot trigger the
      // missing-ID path; if the inflated root were not a ConstraintLayout, the cast would throw
      // ClassCastException instead.
      ConstraintLayout dlgColorPickerShell = (ConstraintLayout) rootView;

      id = R.id.edit_color_hex;
      TextInputEditText editColorHex = ViewBindings.findChildViewById(rootView, id);
      if (editColorHex == null) {
        break missingId;
      }

      id = R.id.edit_mark_value_a;
      TextInputEditText editMarkValueA = ViewBindings.findChildViewById(rootView, id);
      if (editMarkValueA == null) {
        break missingId;
      }

      id = R.id.edit_mark_value_B;
      TextInputEditText editMarkValueB = ViewBindings.findChildViewById(rootView, id);
      if (editMarkValueB == null) {
        break missingId;
      }

      id = R.id.edit_mark_value_g;
      TextInputEditText editMarkValueG = ViewBindings.findChildViewById(rootView, id);
      if (editMarkValueG == null) {
        break missingId;
      }

      id = R.id.edit_mark_value_r;
      TextInputEditText editMarkValueR = ViewBindings.findChildViewById(rootView, id);
      if (editMarkValueR == null) {
        break missingId;
      }

      id = R.id.img_color_picker_dlg_confirm;
      ImageView imgColorPickerDlgConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgColorPickerDlgConfirm == null) {
        break missingId;
      }

      id = R.id.llayout_a;
      LinearLayout llayoutA = ViewBindings.findChildViewById(rootView, id);
      if (llayoutA == null) {
        break missingId;
      }

      id = R.id.llayout_alphabar_shell;
      LinearLayout llayoutAlphabarShell = ViewBindings.findChildViewById(rootView, id);
      if (llayoutAlphabarShell == null) {
        break missingId;
      }

      id = R.id.llayout_b;
      LinearLayout llayoutB = ViewBindings.findChildViewById(rootView, id);
      if (llayoutB == null) {
        break missingId;
      }

      id = R.id.llayout_colorbar_shell;
      LinearLayout llayoutColorbarShell = ViewBindings.findChildViewById(rootView, id);
      if (llayoutColorbarShell == null) {
        break missingId;
      }

      id = R.id.llayout_g;
      LinearLayout llayoutG = ViewBindings.findChildViewById(rootView, id);
      if (llayoutG == null) {
        break missingId;
      }

      id = R.id.llayout_hex;
      LinearLayout llayoutHex = ViewBindings.findChildViewById(rootView, id);
      if (llayoutHex == null) {
        break missingId;
      }

      id = R.id.llayout_r;
      LinearLayout llayoutR = ViewBindings.findChildViewById(rootView, id);
      if (llayoutR == null) {
        break missingId;
      }

      id = R.id.llayout_value_shell;
      LinearLayout llayoutValueShell = ViewBindings.findChildViewById(rootView, id);
      if (llayoutValueShell == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the private
      // root field, so that field and dlgColorPickerShell hold the same object.
      return new DialogColorPickerBinding((ConstraintLayout) rootView, alphabar, colorbar,
          dlgColorPickerShell, editColorHex, editMarkValueA, editMarkValueB, editMarkValueG,
          editMarkValueR, imgColorPickerDlgConfirm, llayoutA, llayoutAlphabarShell, llayoutB,
          llayoutColorbarShell, llayoutG, llayoutHex, llayoutR, llayoutValueShell, toolbar);
    }
    // Turns the numeric id of the first missing view into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
