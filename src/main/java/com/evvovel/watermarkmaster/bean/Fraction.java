/*
 * Stores a rational number as a numerator and denominator of type long. It can be built from two
 * numbers or parsed from "a/b" text, and can be turned back into that text or into a double.
 * Either constructor turns a zero denominator into 0/1.
 */
package com.evvovel.watermarkmaster.bean;

import androidx.annotation.NonNull;

public class Fraction {
    private long mNumerator;
    private long mDenominator = 1;

    public Fraction(long numerator, long denominator) {
        if (denominator == 0) {
            mNumerator = 0;
            mDenominator = 1;
        } else {
            mNumerator = numerator;
            mDenominator = denominator;
        }
    }

    public Fraction(String expression) {
        // For example, "3" gives 3/1, "3/4" gives 3/4 and "3/0" gives 0/1, and parts after the
        // second slash are ignored. A non-numeric part makes parseLong throw
        // NumberFormatException.
        String[] expressions = expression.split("/");
        if (expressions.length == 0) {
            mNumerator = 0;
            mDenominator = 1;
        } else {
            mNumerator = Long.parseLong(expressions[0]);
            if (expressions.length > 1) {
                mDenominator = Long.parseLong(expressions[1]);
                if (mDenominator == 0) {
                    mNumerator = 0;
                    mDenominator = 1;
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return mNumerator + "/" + mDenominator;
    }

    public double calculate() {
        // For example, 3/4 gives 0.75.
        return mDenominator == 0 ? 0.0 : (double) mNumerator / (double) mDenominator;
    }
}
