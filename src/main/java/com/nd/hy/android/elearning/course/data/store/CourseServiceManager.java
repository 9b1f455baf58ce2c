package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;

/**
 * Holds the e-course service's client that EleCourseClient makes.
 */
public enum CourseServiceManager {
    INSTANCE;

    ClientApi mClientApi;

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public void setClientApi(ClientApi clientApi) {
        mClientApi = clientApi;
    }
}
