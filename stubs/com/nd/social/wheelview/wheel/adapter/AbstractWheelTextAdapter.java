/* Stand-in for the social library's wheel picker (not served): items shown as one line of text each. */
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    protected Context context;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSize = 16;
    private int currentIndex = -1;
    private int itemResource;
    private int itemHeight;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = itemResource != 0
                    ? (TextView) LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (itemHeight > 0) {
                view.setHeight(itemHeight);
            }
        }
        view.setText(getItemText(index));
        view.setTextColor(index == currentIndex ? selectedTextColor : textColor);
        return view;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    @Override
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void setItemResource(int resource) {
        this.itemResource = resource;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
