/* Stand-in for the social library's wheel picker (not served): tells the wheels when its items change. */
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private final List<DataSetObserver> observers = new ArrayList<>();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChangedEvent() {
        for (DataSetObserver o : new ArrayList<>(observers)) {
            o.onChanged();
        }
    }
}
