/*
 * A RestDao whose resource URI is fixed at construction; request creates a new
 * ClientResourceAdapter for each call with the given component name and returns its result,
 * letting ResourceException and UnSupportException reach the caller.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * 修改RestDao中获取ClientResource的方式
 */
public class SimpleRestDao extends RestDao<String> {

    protected String mResourceUri;

    /**
     * resourceUri is returned unchanged by getResourceUri.
     */
    public SimpleRestDao(String baseUrl, @NonNull String resourceUri) {
        super(baseUrl);
        mResourceUri = resourceUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return mResourceUri;
    }

    public Response request(@NonNull final Request retrofitRequest, @NonNull String componentName) throws ResourceException,
            UnSupportException {
        ClientResourceAdapter resource = new ClientResourceAdapter(retrofitRequest, componentName);
        return resource.request();
    }
}
