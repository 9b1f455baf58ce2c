package com.nd.hy.android.elearning.course.data;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * Makes the e-course service's client for the platform's address, over the given HTTP client and
 * request interceptor.
 */
public class EleCourseClient {

    public static void init(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ClientApi clientApi = new RestAdapter.Builder()
                .setEndpoint(platform.getBaseUrl())
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JacksonConverter(mapper))
                .build()
                .create(ClientApi.class);
        CourseServiceManager.INSTANCE.setClientApi(clientApi);
    }
}
