/*
 * Builds this facade's module entry points by giving each inherited protocol slot an anonymous
 * MethodProtocol whose getCmpUri returns that module's component URI. Most entries only supply a
 * URI. The question-and-answer entry returns no URI and, after the base call, opens its screen
 * directly through ActivityUtils. The class is marked deprecated.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 组件共同协作模块访问的策略类代码实现
 */
@Deprecated
public class ModuleFacadeMutual extends ModuleFacadeAbs {

    @Override
    public void buildMethods() {
        ranklist = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // The query ends at project_id= and carries no project id itself.
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        questionAnswer = new MethodProtocol() {
            @Override
            public void doAPICall(String... args) {
                super.doAPICall(args);
                // Runs after the base call and uses the application context, because doAPICall
                // receives no activity.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }

            @Override
            public String getCmpUri() {
                // This entry has no component URI; doAPICall above starts its screen instead.
                return null;
            }
        };

        downloadManager = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Like the training and exam URIs, this one ends at an id parameter (courseId=)
                // with no value of its own.
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=";
            }
        };

        courseStudyAutoPlay = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Same page as courseStudy, with auto_play=true placed before courseId.
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&auto_play=true&courseId=";
            }
        };

        trainCertification = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/etraincert?" +
                        "egoPageName=ELTrainMainViewController&trainId=";
            }
        };

        coinCertificate = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
            }

            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... args) {
                super.doAPICallWithActivity(activity, args);
            }
        };

        examReady = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=";
            }
        };
    }
}
