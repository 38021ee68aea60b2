/*
 * Declares an empty class with no fields or methods.
 */
package com.evvovel.watermarkmaster.bean;

public class PictureWriter {
}
