/*
 * Connects the views of the layout_watermark_border layout to typed fields: a MaterialCardView
 * child and the ConstraintLayout root. inflate produces the root view and passes it to bind. bind
 * looks up the card by id and reuses the root itself as markBorderShell, so markBorderShell and
 * getRoot return the same object.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvovel.watermarkmaster.R;

public final class LayoutWatermarkBorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardviewMarkborder;

  @NonNull
  public final ConstraintLayout markBorderShell;

  private LayoutWatermarkBorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardviewMarkborder,
      @NonNull ConstraintLayout markBorderShell) {
    this.rootView = rootView;
    this.cardviewMarkborder = cardviewMarkborder;
    this.markBorderShell = markBorderShell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatermarkBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatermarkBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_watermark_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatermarkBorderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming that view.
    missingId: {
      id = R.id.cardview_markborder;
      MaterialCardView cardviewMarkborder = ViewBindings.findChildViewById(rootView, id);
      if (cardviewMarkborder == null) {
        break missingId;
      }

      // The child lookup searches below the root, so the root cannot find itself by id; it is cast
      // directly instead.
      ConstraintLayout markBorderShell = (ConstraintLayout) rootView;

      return new LayoutWatermarkBorderBinding((ConstraintLayout) rootView, cardviewMarkborder,
          markBorderShell);
    }
    // If cardview_markborder is missing, the exception names it through its full resource name
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
