/*
 * Binds the views of the dialog_exif_select layout: a toolbar with a confirm image, a nested
 * scroll area holding a radio group and one radio button per option, a Space, and a text input
 * layout with a separate edit field. Either inflate overload builds the tree and passes its root
 * to bind. bind looks up each required child by ID in alphabetical field order and constructs the
 * binding only if all of them exist. The root must be a ConstraintLayout and doubles as
 * layoutExifSelectMain. A missing view stops binding with a NullPointerException carrying that
 * view's resource name.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvovel.watermarkmaster.R;

public final class DialogExifSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText exitExifSelect;

  @NonNull
  public final ImageView imgExifSelectConfirm;

  @NonNull
  public final ConstraintLayout layoutExifSelectMain;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final MaterialRadioButton radioDatetime;

  @NonNull
  public final MaterialRadioButton radioDatetimeDigit;

  @NonNull
  public final MaterialRadioButton radioDatetimeOrig;

  @NonNull
  public final MaterialRadioButton radioExposureTime;

  @NonNull
  public final MaterialRadioButton radioFnumber;

  @NonNull
  public final MaterialRadioButton radioFocal;

  @NonNull
  public final MaterialRadioButton radioFocalIn35mm;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton radioIso;

  @NonNull
  public final MaterialRadioButton radioLensMake;

  @NonNull
  public final MaterialRadioButton radioLensModel;

  @NonNull
  public final MaterialRadioButton radioLocation;

  @NonNull
  public final MaterialRadioButton radioMake;

  @NonNull
  public final MaterialRadioButton radioModel;

  @NonNull
  public final MaterialRadioButton radioUserCustom;

  @NonNull
  public final Space space;

  @NonNull
  public final TextInputLayout textinputExifSelect;

  @NonNull
  public final Toolbar toolbarExifSelect;

  /**
   * Private so that instances come only from bind, which guarantees each argument was found before
   * this runs.
   */
  private DialogExifSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText exitExifSelect,
      @NonNull ImageView imgExifSelectConfirm, @NonNull ConstraintLayout layoutExifSelectMain,
      @NonNull NestedScrollView nestedScroll, @NonNull MaterialRadioButton radioDatetime,
      @NonNull MaterialRadioButton radioDatetimeDigit,
      @NonNull MaterialRadioButton radioDatetimeOrig,
      @NonNull MaterialRadioButton radioExposureTime, @NonNull MaterialRadioButton radioFnumber,
      @NonNull MaterialRadioButton radioFocal, @NonNull MaterialRadioButton radioFocalIn35mm,
      @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton radioIso,
      @NonNull MaterialRadioButton radioLensMake, @NonNull MaterialRadioButton radioLensModel,
      @NonNull MaterialRadioButton radioLocation, @NonNull MaterialRadioButton radioMake,
      @NonNull MaterialRadioButton radioModel, @NonNull MaterialRadioButton radioUserCustom,
      @NonNull Space space, @NonNull TextInputLayout textinputExifSelect,
      @NonNull Toolbar toolbarExifSelect) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.exitExifSelect = exitExifSelect;
    this.imgExifSelectConfirm = imgExifSelectConfirm;
    this.layoutExifSelectMain = layoutExifSelectMain;
    this.nestedScroll = nestedScroll;
    this.radioDatetime = radioDatetime;
    this.radioDatetimeDigit = radioDatetimeDigit;
    this.radioDatetimeOrig = radioDatetimeOrig;
    this.radioExposureTime = radioExposureTime;
    this.radioFnumber = radioFnumber;
    this.radioFocal = radioFocal;
    this.radioFocalIn35mm = radioFocalIn35mm;
    this.radioGroup = radioGroup;
    this.radioIso = radioIso;
    this.radioLensMake = radioLensMake;
    this.radioLensModel = radioLensModel;
    this.radioLocation = radioLocation;
    this.radioMake = radioMake;
    this.radioModel = radioModel;
    this.radioUserCustom = radioUserCustom;
    this.space = space;
    this.textinputExifSelect = textinputExifSelect;
    this.toolbarExifSelect = toolbarExifSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExifSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached and keeps no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExifSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent by hand, so the binding's root is the
    // layout root, not parent; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_exif_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExifSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the first null result breaks out with id naming
    // exactly that view, and the constructor is never reached.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.exit_exif_select;
      TextInputEditText exitExifSelect = ViewBindings.findChildViewById(rootView, id);
      if (exitExifSelect == null) {
        break missingId;
      }

      id = R.id.img_exif_select_confirm;
      ImageView imgExifSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgExifSelectConfirm == null) {
        break missingId;
      }

      // No lookup is made for this field, so it cannot fail the missing-ID check; the cast throws
      // ClassCastException instead if the root is not a ConstraintLayout.
      ConstraintLayout layoutExifSelectMain = (ConstraintLayout) rootView;

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.radio_datetime;
      MaterialRadioButton radioDatetime = ViewBindings.findChildViewById(rootView, id);
      if (radioDatetime == null) {
        break missingId;
      }

      id = R.id.radio_datetime_digit;
      MaterialRadioButton radioDatetimeDigit = ViewBindings.findChildViewById(rootView, id);
      if (radioDatetimeDigit == null) {
        break missingId;
      }

      id = R.id.radio_datetime_orig;
      MaterialRadioButton radioDatetimeOrig = ViewBindings.findChildViewById(rootView, id);
      if (radioDatetimeOrig == null) {
        break missingId;
      }

      id = R.id.radio_exposure_time;
      MaterialRadioButton radioExposureTime = ViewBindings.findChildViewById(rootView, id);
      if (radioExposureTime == null) {
        break missingId;
      }

      id = R.id.radio_fnumber;
      MaterialRadioButton radioFnumber = ViewBindings.findChildViewById(rootView, id);
      if (radioFnumber == null) {
        break missingId;
      }

      id = R.id.radio_focal;
      MaterialRadioButton radioFocal = ViewBindings.findChildViewById(rootView, id);
      if (radioFocal == null) {
        break missingId;
      }

      id = R.id.radio_focal_in_35mm;
      MaterialRadioButton radioFocalIn35mm = ViewBindings.findChildViewById(rootView, id);
      if (radioFocalIn35mm == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // Looked up separately from the buttons, so a layout whose group lacks this ID fails here
      // even when every button is present.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_iso;
      MaterialRadioButton radioIso = ViewBindings.findChildViewById(rootView, id);
      if (radioIso == null) {
        break missingId;
      }

      id = R.id.radio_lens_make;
      MaterialRadioButton radioLensMake = ViewBindings.findChildViewById(rootView, id);
      if (radioLensMake == null) {
        break missingId;
      }

      id = R.id.radio_lens_model;
      MaterialRadioButton radioLensModel = ViewBindings.findChildViewById(rootView, id);
      if (radioLensModel == null) {
        break missingId;
      }

      id = R.id.radio_location;
      MaterialRadioButton radioLocation = ViewBindings.findChildViewById(rootView, id);
      if (radioLocation == null) {
        break missingId;
      }

      id = R.id.radio_make;
      MaterialRadioButton radioMake = ViewBindings.findChildViewById(rootView, id);
      if (radioMake == null) {
        break missingId;
      }

      id = R.id.radio_model;
      MaterialRadioButton radioModel = ViewBindings.findChildViewById(rootView, id);
      if (radioModel == null) {
        break missingId;
      }

      id = R.id.radio_user_custom;
      // Required like every other option button; a layout that drops this one fails binding rather
      // than leaving the field null.
      MaterialRadioButton radioUserCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioUserCustom == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textinput_exif_select;
      TextInputLayout textinputExifSelect = ViewBindings.findChildViewById(rootView, id);
      if (textinputExifSelect == null) {
        break missingId;
      }

      id = R.id.toolbar_exif_select;
      Toolbar toolbarExifSelect = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExifSelect == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts see the same object, so
      // the earlier cast would already have thrown if the type were wrong.
      return new DialogExifSelectBinding((ConstraintLayout) rootView, coordinatorLayout,
          exitExifSelect, imgExifSelectConfirm, layoutExifSelectMain, nestedScroll, radioDatetime,
          radioDatetimeDigit, radioDatetimeOrig, radioExposureTime, radioFnumber, radioFocal,
          radioFocalIn35mm, radioGroup, radioIso, radioLensMake, radioLensModel, radioLocation,
          radioMake, radioModel, radioUserCustom, space, textinputExifSelect, toolbarExifSelect);
    }
    // id still holds the value set just before the failed lookup. If, for example, both radio_iso
    // and space were missing, the message would name radio_iso, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
