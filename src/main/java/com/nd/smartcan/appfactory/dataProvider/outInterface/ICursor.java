/*
 * Rows are read one at a time: moveToNext, then toMap for the current row, then close when done.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/**
 * 列表数据的查询结果: 逐行读出, 每行为字段名到值的表
 */
public interface ICursor {

    int getCount();

    boolean moveToNext();

    Map<String, String> toMap();

    void close();
}
