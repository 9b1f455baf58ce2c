/*
 * Cursor over an in-memory list of rows. The position starts before the first row and moveToNext
 * advances it. close moves it past the last row, so later moveToNext calls return false.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存中的行组成的查询结果; 没有行 (null) 时为空
 */
public class ListCursor implements ICursor {

    private final List<? extends Map<String, String>> mRows;
    private int mPosition = -1;

    public ListCursor(List<? extends Map<String, String>> rows) {
        mRows = rows == null ? new ArrayList<Map<String, String>>() : rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public boolean moveToNext() {
        // Example with two rows: -1 moves to 0, 0 moves to 1, then 1 + 1 >= 2 returns false and
        // the position stays at 1.
        if (mPosition + 1 >= mRows.size()) {
            return false;
        }
        mPosition++;
        return true;
    }

    @Override
    public Map<String, String> toMap() {
        // Returns a copy of the current row, so callers may change it. Valid only after moveToNext
        // has returned true.
        return new HashMap<String, String>(mRows.get(mPosition));
    }

    @Override
    public void close() {
        mPosition = mRows.size();
    }
}
