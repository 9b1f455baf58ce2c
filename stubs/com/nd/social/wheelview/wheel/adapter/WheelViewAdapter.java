/* Stand-in for the social library's wheel picker (not served): the items a wheel shows. */
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void setTextColor(int textColor);

    void setSelectedTextColor(int selectedTextColor);

    void setTextSize(int textSize);

    void setCurrentIndex(int currentIndex);

    void setItemResource(int resource);

    void setItemHeight(int itemHeight);
}
