/*
 * Holds a list of source codes, the list of their display names at the same positions, and the one
 * code that is picked. SectionAdapter draws one button per name, asks isSelected for each position
 * and reports clicks to the listener by position.
 */
package com.nd.sdp.android.common.search_widget.section;

import java.util.List;

/** A row of sources (by name) to pick one from; the picked source is searched. */
public class SectionHeader extends Section {
    public interface OnSourceSelectListener {
        void onSourceSelected(int position);
    }

    private final List<String> providerCodes;
    private final List<String> providerNames;
    private final String sourceCode;
    private final int layoutRes;
    private OnSourceSelectListener onSourceSelectListener;

    public SectionHeader(List<String> providerCodes, List<String> providerNames, String sourceCode, int layoutRes) {
        this.providerCodes = providerCodes;
        this.providerNames = providerNames;
        this.sourceCode = sourceCode;
        this.layoutRes = layoutRes;
    }

    public List<String> getProviderNames() {
        return providerNames;
    }

    /** The source shown as picked. */
    public String getSourceCode() {
        return sourceCode;
    }

    /**
     * Compares by position, so providerCodes needs an entry for every name that SectionAdapter
     * draws; a shorter list throws IndexOutOfBoundsException.
     */
    public boolean isSelected(int position) {
        return providerCodes.get(position).equals(sourceCode);
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public OnSourceSelectListener getOnSourceSelectListener() {
        return onSourceSelectListener;
    }

    public void setOnSourceSelectListener(OnSourceSelectListener onSourceSelectListener) {
        this.onSourceSelectListener = onSourceSelectListener;
    }
}
