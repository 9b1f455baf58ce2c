package com.nd.sdf.activityui.base;

/** How a list load was asked for: the first load, a pull-down refresh, a pull-up for more, or none of these. */
public enum ActCallStyle {
    CALL_STYLE_INIT, CALL_STYLE_REFLASH, CALL_STYLE_LOADMORE, CALL_STYLE_NONE
}
