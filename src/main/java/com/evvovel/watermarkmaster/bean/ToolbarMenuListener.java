/*
 * Gives callers access to a Toolbar held by the implementing component.
 */
package com.evvovel.watermarkmaster.bean;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarMenuListener {
    Toolbar getToolbar();
}
