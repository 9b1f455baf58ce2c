package com.nd.hy.android.elearning.course.data;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.mock.MockClientApi;
import com.nd.hy.android.elearning.course.data.mock.MockCourseNoteApi;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * Makes the e-course service's client for the platform's address, and the note service's for its note
 * address, over the given HTTP client and request interceptor; a mock platform gets the mock clients,
 * which answer from the app's own data files.
 */
public class EleCourseClient {

    public static void init(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        if (platform.isMock()) {
            CourseServiceManager.INSTANCE.setClientApi(new MockClientApi(context));
            CourseServiceManager.INSTANCE.setCourseNoteApi(new MockCourseNoteApi(context));
            return;
        }
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        CourseServiceManager.INSTANCE.setClientApi(create(platform.getBaseUrl(), client, interceptor, mapper, ClientApi.class));
        CourseServiceManager.INSTANCE.setCourseNoteApi(create(platform.getNoteUrl(), client, interceptor, mapper, CourseNoteApi.class));
    }

    private static <T> T create(String endpoint, Client client, RequestInterceptor interceptor, ObjectMapper mapper, Class<T> api) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JacksonConverter(mapper))
                .build()
                .create(api);
    }
}
