/*
 * Wraps the exam centre's Retrofit client so that callers get one method per endpoint. The client
 * is built on the first call through api(), using the host from the component's
 * "eassessment"/"host" setting, and is then reused by that service instance. Every request gets a
 * GAEA authorization header from the sync app key. Most methods return Observables and leave the
 * choice of threads to the caller, but getServerDate blocks.
 */
package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.service.ClientApiGenerator;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import rx.Observable;

/**
 * The exam centre's data: its gateway client, with the project key header.
 */
public class DataLayer {

    private static final String COMPONENT_ID = "com.nd.elearning.exam-center";

    public static class ExamCenterService {

        private ExamCenterApi mApi;

        /**
         * Synchronized, so two threads making their first call cannot build two clients; each new
         * ExamCenterService still builds its own client.
         */
        private synchronized ExamCenterApi api() {
            if (mApi == null) {
                String host = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, "eassessment", "host");
                mApi = ClientApiGenerator.buildApi(ExamCenterApi.class, host, new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Read again for each request, so the header always carries the current
                        // sync app key, as GAEA id="<key>".
                        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
                    }
                }, new UcClient());
            }
            return mApi;
        }

        public Observable<ExamList> getExamList(int offset, int limit) {
            return api().getExamList(offset, limit);
        }

        public Observable<ExamDetail> getExamDetail(String examId) {
            return api().getExamDetail(examId);
        }

        public Observable<ExamCenterInfo> getExamCenterInfo(String examId) {
            return api().getExamCenterInfo(examId);
        }

        public Observable<ActionRules> actionRules(String examId, String action) {
            return api().actionRules(examId, action);
        }

        /** The server's time in milliseconds (asked on the calling thread). */
        public long getServerDate() {
            // getServerTime returns a plain Map, so this network call runs on the calling thread
            // and must not be made from the main thread.
            Object time = api().getServerTime().get("server_time");
            // A missing or non-numeric "server_time" gives 0; any Number is truncated to a long by
            // longValue().
            return time instanceof Number ? ((Number) time).longValue() : 0;
        }
    }
}
