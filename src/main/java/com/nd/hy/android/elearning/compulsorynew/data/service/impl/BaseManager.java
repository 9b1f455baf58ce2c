/*
 * Base for data services: constructing any subclass fills the four protected fields from the
 * shared DataComponent, and the getters and log() expose them.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Service基础类, 其他对应的实现类, 通过继承本类 , 来达到注入目的.
 */
public class BaseManager {

	@Inject protected ClientApi mApi;

    @Inject protected ClientApiV2 mApiV2;

	@Inject protected RestAdapter.Log mLog;

    @Inject protected EleClientApi mEleApi;

    public BaseManager() {
        // Injection runs before a subclass's field initializers and constructor body, so those can
        // already use the APIs; the first manager built also triggers the default component if
        // none was set.
        DataComponent.Instance.get().inject(this);
    }

	/**
	 * 获取Api接口
	 */
	public ClientApi getApi() {
		return mApi;
	}

    /**
     * 获取v2 api 接口
     */
    public ClientApiV2 getApiV2(){
        return mApiV2;
    }

	/**
	 * 写入log日志
	 */
	public void log(String message) {
		mLog.log(message);
	}

    /**
     * 获取优课相关api
     *
     */
    public EleClientApi getEleApi(){
        return mEleApi;
    }

}
