/*
 * Holds back window insets while the soft keyboard animates, then reports the last inset state.
 * onApplyWindowInsets keeps the view and its insets and consumes them. onPrepare flags an IME
 * animation, onProgress records the latest insets while that flag is set, and onEnd hands those
 * insets to the listener and dispatches the stored insets to the view again. One instance has to
 * serve both as a view's insets listener and as its animation callback, since each role sets state
 * the other reads.
 */
package com.evvovel.watermarkmaster.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class BottomDetectCallback extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {
    public interface KeyboardListener {
        void onKeyboardAnimEnd(final WindowInsetsCompat insets);
    }
    private final KeyboardListener mKeyboardListener;
    /**
     * True from an IME animation's prepare step until its end; it gates recording in onProgress
     * and the work in onEnd.
     */
    private boolean mDeferredInsets = false;
    private WindowInsetsCompat mProgressInsets;
    private View mView;
    private WindowInsetsCompat mApplyWindowInsets;
    public BottomDetectCallback(KeyboardListener listener) {
        this(DISPATCH_MODE_CONTINUE_ON_SUBTREE, listener);
    }

    public BottomDetectCallback(int dispatchMode, KeyboardListener listener) {
        super(dispatchMode);
        mKeyboardListener = listener;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        mView = v;
        mApplyWindowInsets = insets;
        // Consuming here stops the view's children from receiving these insets when they are
        // applied.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            mDeferredInsets = true;
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets,
                                         @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
        if (mDeferredInsets && insets != null) {
            mProgressInsets = insets;
        }
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
        // Only the end of an IME animation clears the flag, so another animation ending first
        // leaves recording on.
        if (mDeferredInsets && (animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            mDeferredInsets = false;
            if (mKeyboardListener != null && mProgressInsets != null) {
                mKeyboardListener.onKeyboardAnimEnd(mProgressInsets);
            }

            if (mApplyWindowInsets != null) {
                // mView is set together with mApplyWindowInsets, so it is non-null whenever this
                // branch runs.
                ViewCompat.dispatchApplyWindowInsets(mView, mApplyWindowInsets);
            }
        }
    }
}
