/*
 * Preference edited as text but persisted as an int. setText keeps the raw string for display and
 * dependency checks while storing its parsed value, and onSetInitialValue reads the stored int
 * back through setText. Each bound EditText is limited to number input.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;

public class IntegerEditPreference extends EditTextPreference implements EditTextPreference.OnBindEditTextListener {

    /**
     * Raw text from the last setText call; it can differ from the stored int when parsing fails.
     */
    private String mText;

    public IntegerEditPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnBindEditTextListener(this);
    }

    public IntegerEditPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnBindEditTextListener(this);
    }

    public IntegerEditPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnBindEditTextListener(this);
    }

    public IntegerEditPreference(Context context) {
        super(context);
        setOnBindEditTextListener(this);
    }

    @Override
    public void setText(String text) {
        // Blocking state is sampled before and after the change so that dependents are notified
        // only when it flips, for example from empty text to "5".
        final boolean wasBlocking = shouldDisableDependents();
        mText = text;
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }
        persistInt(value);
        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        notifyChanged();
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    protected void onSetInitialValue(@Nullable Object defaultValue) {
        int value;
        if (defaultValue != null) {
            // The default arrives as a string, so "5" gives 5, and it is used only when no int is
            // stored yet.
            int defaultInt = Integer.parseInt((String) defaultValue);
            value = getPersistedInt(defaultInt);
        } else value = getPersistedInt(0);

        setText(Integer.toString(value));
    }

    @Override
    public boolean shouldDisableDependents() {
        // Empty text disables dependents even though an empty string was persisted as 0.
        return TextUtils.isEmpty(mText) || super.shouldDisableDependents();
    }

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
