/*
 * Builds a drop-down menu popup whose content is a ListView fed by an inner adapter over its own
 * copy of the entries. initCompPop fills the list and sets the click listener; the select-status
 * methods change one entry's flag and redraw. Each row is a TextView showing the entry's icon,
 * title and selected state.
 */
package com.nd.ele.android.measure.problem.view.widget.PopWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar's menu: a list of entries (icon and title; a selected entry shows its icon's selected state)
 * dropped below the title bar.
 */
public class EleHeaderMenuPopWindows extends PopupWindow {

    private final Activity mActivity;
    private final List<EleHeaderMenuItem> mDataList = new ArrayList<>();
    private final ListView mListView;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A TextView passed as convertView is reused; otherwise a new one is made, so
            // scrolling does not create a view per row.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
            EleHeaderMenuItem item = mDataList.get(position);
            // 12dp in pixels: at density 2.0 this is 24px of padding, with 12px between icon and
            // title.
            int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setText(item.getTitle());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            view.setCompoundDrawablePadding(padding / 2);
            // The selected flag becomes the view's selected state, so a state-list icon drawable
            // shows its selected form.
            view.setSelected(item.isSelected());
            return view;
        }
    };

    public EleHeaderMenuPopWindows(Activity activity) {
        super(activity);
        mActivity = activity;
        mListView = new ListView(activity);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, so a touch outside the popup or
        // the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** Fills the menu; a click goes to the listener. */
    public void initCompPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener listener, int selectedPosition) {
        // Copies the entries into the popup's own list, so later changes to the caller's list do
        // not show through; a click reports the row position to the listener.
        mDataList.clear();
        mDataList.addAll(dataList);
        mListView.setOnItemClickListener(listener);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changing an entry through it does not redraw the menu until
     * the adapter is notified, which setSelectStatu does.
     */
    public List<EleHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public boolean getSelectStatu(int position) {
        // Out-of-range positions read as not selected instead of throwing.
        return position >= 0 && position < mDataList.size() && mDataList.get(position).isSelected();
    }

    public void setSelectStatu(int position, boolean selected) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.get(position).setSelected(selected);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showPopupWindow(View anchor) {
        // The x offset of the anchor's width puts the popup's left edge at the anchor's right
        // edge, just below it.
        showAsDropDown(anchor, anchor.getWidth(), 0);
    }
}
