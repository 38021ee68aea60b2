/*
 * Four corner positions, 0 to 3; TEXT_NUM_MAX equals their count, so it can size an array indexed
 * by position.
 */
package com.evvovel.watermarkmaster.bean;

public interface MarkTextPostion {
    int TOP_LEFT = 0;
    int TOP_RIGHT = 1;
    int BOTTOM_LEFT = 2;
    int BOTTOM_RIGHT = 3;

    int TEXT_NUM_MAX = 4;
}
