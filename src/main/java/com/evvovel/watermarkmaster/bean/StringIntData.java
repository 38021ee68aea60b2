/*
 * Mutable pair holding one text and one integer in public fields.
 */
package com.evvovel.watermarkmaster.bean;

public class StringIntData {
    public String mString;
    public int mInt;

    public StringIntData(String text, int value) {
        mString = text;
        mInt = value;
    }
}
