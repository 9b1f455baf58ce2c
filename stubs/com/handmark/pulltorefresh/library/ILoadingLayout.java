/* Stand-in for the pull-to-refresh library (not served): only the members the app calls. */
package com.handmark.pulltorefresh.library;

/** The texts of the refresh header. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
