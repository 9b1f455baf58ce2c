/* Stand-in for CacheDefine of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

public class CacheDefine {
    public interface IDataRetrieveListener<T> {
    }
}
