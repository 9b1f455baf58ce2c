/*
 * Holds one data center for the instance's lifetime and offers no detail or list data sources:
 * both lookups return null for every argument.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;

/**
 * 数据源: 本应用的生成配置中没有详情和列表数据源
 */
public class ApfDataImp implements IApfData {

    /**
     * Built with the instance and returned by every getDataCenter call, so all callers share its
     * state.
     */
    private final DataCenterImp mDataCenter = new DataCenterImp();

    @Override
    public IDetailDataSource getDetailDataSource(String protocolName, String name, String data, int dataIndex) {
        return null;
    }

    @Override
    public IListDataSource getListDataSource(String protocolName, String name, String data, int dataIndex) {
        return null;
    }

    @Override
    public IDataCenter getDataCenter() {
        return mDataCenter;
    }
}
