package com.nd.ele.android.measure.problem.view.widget.PopWindow;

/**
 * An entry of the title bar's menu: its icon, its title and its type (0 mark, 1 note), and whether it is selected.
 */
public class EleHeaderMenuItem {

    private final int mIconRes;
    private final String mTitle;
    private final int mType;
    private boolean mSelected;

    public EleHeaderMenuItem(int iconRes, String title, int type) {
        mIconRes = iconRes;
        mTitle = title;
        mType = type;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
