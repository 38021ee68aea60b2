/*
 * Ties the fragment_about layout to typed view references. bind looks up two CardViews and two
 * ImageViews under the ConstraintLayout root, in the order the fields are declared. It stops at
 * the first one it cannot find and throws; otherwise it returns a binding with all four set.
 * inflate builds the tree first and then hands it to bind.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class FragmentAboutBinding implements ViewBinding {
    public final CardView cardAlipay;
    public final CardView cardWechat;
    public final ImageView imgAlipayPay;
    public final ImageView imgWechatPay;
    /**
     * Returned by getRoot; filled by casting the view given to bind, which must therefore be a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    private FragmentAboutBinding(ConstraintLayout rootView, CardView cardAlipay, CardView cardWechat, ImageView imgAlipayPay, ImageView imgWechatPay) {
        this.rootView = rootView;
        this.cardAlipay = cardAlipay;
        this.cardWechat = cardWechat;
        this.imgAlipayPay = imgAlipayPay;
        this.imgWechatPay = imgWechatPay;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true case calls
     * parent.addView.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAboutBinding bind(View rootView) {
        // Each id assignment runs before its lookup, so the throw below reports the view that
        // failed; if only the last image is absent, id holds R.id.img_wechat_pay.
        int id = R.id.card_alipay;
        CardView cardAlipay = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_alipay);
        if (cardAlipay != null) {
            id = R.id.card_wechat;
            CardView cardWechat = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_wechat);
            if (cardWechat != null) {
                id = R.id.img_alipay_pay;
                ImageView imgAlipayPay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_alipay_pay);
                if (imgAlipayPay != null) {
                    id = R.id.img_wechat_pay;
                    ImageView imgWechatPay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_wechat_pay);
                    if (imgWechatPay != null) {
                        // Reached only when all four lookups returned non-null views.
                        return new FragmentAboutBinding((ConstraintLayout) rootView, cardAlipay, cardWechat, imgAlipayPay, imgWechatPay);
                    }
                }
            }
        }
        // The message is the fixed prefix followed by the resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
