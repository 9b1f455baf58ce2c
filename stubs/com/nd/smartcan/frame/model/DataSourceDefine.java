/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.model;

/** Where a DAO's data comes from: the API address it is read from. */
public class DataSourceDefine {
    private final String mApi;

    public DataSourceDefine(String api) {
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    /** The same source read from another address. */
    public DataSourceDefine withApi(String api) {
        return new DataSourceDefine(api);
    }
}
