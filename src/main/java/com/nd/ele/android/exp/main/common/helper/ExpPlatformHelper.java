/*
 * Connects this exam component to the host app framework. onInit builds the service host
 * configuration from the component's settings, then sets up the app helper, the DBFlow database
 * and sharing. afterInit then registers for note-content events. goPage turns a page URI into an
 * activity launch by switching on the page name and reading URL-decoded query parameters, and it
 * logs and drops the request when a required parameter is missing or invalid. getPage maps a
 * separate set of page names to activity class names wrapped for the framework, and receiveEvent
 * passes note content on to the event bus.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.eva.vp.memory.EvaMemoryContainerActivity;
import com.nd.ele.android.exp.eva.vp.memory.EvaMemoryContainerConfig;
import com.nd.ele.android.exp.eva.vp.sample.EvaSampleTestContainerActivity;
import com.nd.ele.android.exp.eva.vp.series.EvaSeriesContainerActivity;
import com.nd.ele.android.exp.eva.vp.series.EvaSeriesContainerConfig;
import com.nd.ele.android.exp.excos.vp.analyse.ExCourseAnalyseContainerActivity;
import com.nd.ele.android.exp.excos.vp.analyse.ExCourseAnalyseContainerConfig;
import com.nd.ele.android.exp.excos.vp.brush.ExCourseBrushContainerActivity;
import com.nd.ele.android.exp.excos.vp.brush.ExCourseBrushContainerConfig;
import com.nd.ele.android.exp.excos.vp.refer.ExCourseReferContainerActivity;
import com.nd.ele.android.exp.excos.vp.refer.ExCourseReferContainerConfig;
import com.nd.ele.android.exp.excos.vp.response.ExCourseResponseContainerActivity;
import com.nd.ele.android.exp.excos.vp.response.ExCourseResponseContainerConfig;
import com.nd.ele.android.exp.excos.vp.sample.ExCosSampleTestContainerActivity;
import com.nd.ele.android.exp.main.common.constants.CmpConstants;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.sample.MainSampleListContainerActivity;
import com.nd.ele.android.exp.period.vp.online.OnlineExamTransformActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerConfig;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestActivity;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.sample.WqSampleTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.EleExpDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class ExpPlatformHelper implements ExpPlatform {
    public static final String TAG = "ExpPlatformHelper";
    /**
     * Shared instance, created on the first getInstance call and held under the interface type.
     */
    private static ExpPlatform mInstance = null;

    public ExpPlatformHelper() {
        // Keeps a reference to the hotfix class; never runs
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit(ComponentBase componentBase) {
        // The component id is the lookup key for every host setting, and the global ExpDataConfig
        // is installed here before the helper, database and share set-up that follow.
        this.initExpDataConfig(componentBase.getId());
        ExpAppHelper.getInstance().create(componentBase.getContext());
        Context context = componentBase.getContext();
        // Registers the generated database holder with DBFlow, so the component's tables can be
        // used after onInit returns.
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(EleExpDataGeneratedDatabaseHolder.class)
                .build());
        EleShareAppHelper.getInstance().init(context, componentBase.getEnvironment());
    }

    @Override
    public void onDestroy() {
        // Tears down the helper state that onInit built with create.
        ExpAppHelper.getInstance().destroy();
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // Subscribes to the note-content event, which is the event that the first branch of
        // receiveEvent handles.
        this.registerEvent(componentBase);
    }


    @Override
    public void goPage(Context context, PageUri pageUrl) {
        // A null URI or null page name is only logged; no exception is thrown and nothing is
        // opened.
        if (pageUrl == null) {
            ExpLog.e(TAG, "pageUrl is null.");
            return;
        }
        ExpLog.d(TAG, "pageUrl=" + pageUrl.getPageUrl());
        String pageName = pageUrl.getPageName();
        if (pageName == null) {
            ExpLog.e(TAG, "pageName is null.");
            return;
        }
        // Each case reads only its own query parameters. An unknown page name reaches the default
        // branch, which only logs.
        switch (pageName) {
            case "evaluation": {
                long delayTimeMs;
                // A missing or non-numeric type leaves evaType at 0. A screen then opens only if 0
                // equals one of the EVA_MODEL constants; otherwise the inner switch matches
                // nothing and the call quietly does nothing.
                int evaType = 0;
                try {
                    String evaTypeStr = pageUrl.getParamHaveURLDecoder("type");
                    if (evaTypeStr != null) {
                        evaType = Integer.parseInt(evaTypeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String sessionId = pageUrl.getParamHaveURLDecoder("session_id");
                try {
                    // The delay is parsed as an int and widened to long. For example, "1500" gives
                    // 1500 ms, while a missing value, "1.5s", or anything outside int range gives
                    // 0.
                    String delayTimeMsStr = pageUrl.getParamHaveURLDecoder("delay_time");
                    if (delayTimeMsStr != null) {
                        delayTimeMs = Integer.parseInt(delayTimeMsStr);
                    } else {
                        delayTimeMs = 0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    delayTimeMs = 0;
                }
                // The session id is passed through as read, even if it is null; none of the three
                // launches check it.
                switch (evaType) {
                    case CmpConstants.Value.EVA_MODEL_MEMORY:
                        EvaMemoryContainerActivity.launch(context, new EvaMemoryContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeMs)
                                .build()
                        );
                        break;
                    case CmpConstants.Value.EVA_MODEL_SERIES:
                        EvaSeriesContainerActivity.launch(context, new EvaSeriesContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeMs)
                                .build()
                        );
                        break;
                    // Quick and exam evaluations share the standard response container, with back
                    // treated as submit and a timer shown in the title.
                    case CmpConstants.Value.EVA_MODEL_QUICK:
                    case CmpConstants.Value.EVA_MODEL_EXAM:
                        StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeMs)
                                .setBackIsSubmit(true)
                                .setTitleShowTimer(true)
                                .build()
                        );
                        break;
                }
                break;
            }
            case "evaluation_analyse":
                // The analyse, refer and course pages pass their string parameters straight to the
                // builders with no emptiness check.
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(pageUrl.getParamHaveURLDecoder("session_id"))
                        .build()
                );
                break;
            case "exercise_course_refer":
                ExCourseReferContainerActivity.launch(context, new ExCourseReferContainerConfig.Builder()
                        .setSessionId(pageUrl.getParamHaveURLDecoder("session_id"))
                        .build()
                );
                break;
            case "exercise_course_analyse":
                ExCourseAnalyseContainerActivity.launch(context, new ExCourseAnalyseContainerConfig.Builder()
                        .setSessionId(pageUrl.getParamHaveURLDecoder("session_id"))
                        .build()
                );
                break;
            case "exercise_course_brush":
                // Besides the session, brush mode carries course id, tag type and tag value as raw
                // strings.
                ExCourseBrushContainerActivity.launch(context, new ExCourseBrushContainerConfig.Builder()
                        .setSessionId(pageUrl.getParamHaveURLDecoder("session_id"))
                        .setCourseId(pageUrl.getParamHaveURLDecoder("course_id"))
                        .setTagType(pageUrl.getParamHaveURLDecoder("tag_type"))
                        .setTagValue(pageUrl.getParamHaveURLDecoder("tag_value"))
                        .build()
                );
                break;
            case "exercise_course_response":
                ExCourseResponseContainerActivity.launch(context, new ExCourseResponseContainerConfig.Builder()
                        .setSessionId(pageUrl.getParamHaveURLDecoder("session_id"))
                        .setCourseId(pageUrl.getParamHaveURLDecoder("course_id"))
                        .build()
                );
                break;
            case "exam_prepare": {
                String periodExamId = pageUrl.getParamHaveURLDecoder("periodic_exam_id");
                // TextUtils.isEmpty catches both null and "". Returning here has the same effect
                // as break, since nothing follows the switch.
                if (TextUtils.isEmpty(periodExamId)) {
                    ExpLog.e(TAG, "periodExamId is null.");
                    return;
                }
                PeriodPrepareActivity.launch(context, new PeriodPrepareConfig.Builder()
                        .setPeriodExamId(periodExamId)
                        .build()
                );
                break;
            }
            case "pk_answer": {
                String pkId = pageUrl.getParamHaveURLDecoder("pk_id");
                String name = pageUrl.getParamHaveURLDecoder("name");
                // parseBoolean yields true only for "true" in any letter case, so an absent or
                // misspelled flag means not a first answer.
                boolean isFirstAnswer = Boolean.parseBoolean(pageUrl.getParamHaveURLDecoder("is_first_answer"));
                // Only the pk id is required; name may be null and is passed on as is.
                if (TextUtils.isEmpty(pkId)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }
                PkContainerActivity.launch(context, new PkContainerConfig.Builder()
                        .setPkId(pkId)
                        .setName(name)
                        .setFirstAnswer(isFirstAnswer)
                        .build()
                );
                break;
            }
            case "pk_challenge": {
                String pkId = pageUrl.getParamHaveURLDecoder("pk_id");
                if (TextUtils.isEmpty(pkId)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }
                long rivalId = 0;
                String rivalIdStr = pageUrl.getParamHaveURLDecoder("rival_id");
                // Long.valueOf also throws NumberFormatException on null, so a missing rival_id
                // lands in the catch and leaves 0. For example, "abc" or "-3" are both rejected by
                // the check below, while "42" launches the challenge.
                try {
                    rivalId = Long.valueOf(rivalIdStr);
                } catch (NumberFormatException e) {
                    ExpLog.w(TAG, e.getMessage());
                }
                if (rivalId <= 0) {
                    ExpLog.e(TAG, "rivalId is invalid.");
                    return;
                }
                // The challenge launch sets a rival and the challenge flag, but no name and no
                // first-answer flag.
                PkContainerActivity.launch(context, new PkContainerConfig.Builder()
                        .setPkId(pkId)
                        .setRivalId(rivalId)
                        .setPkChallenge(true)
                        .build()
                );
                break;
            }
            case "pk_result": {
                String pkRecordId = pageUrl.getParamHaveURLDecoder("pk_record_id");
                String userLastestAnswerTime = pageUrl.getParamHaveURLDecoder("user_latest_answer_time");
                // An empty or missing answer time selects the one-argument launch; pk_record_id
                // itself is not checked.
                if (TextUtils.isEmpty(userLastestAnswerTime)) {
                    PkChallengeResultActivity.launch(context, pkRecordId);
                } else {
                    PkChallengeResultActivity.launch(context, pkRecordId, userLastestAnswerTime);
                }
                break;
            }
            case "pk_prepare": {
                String pkId = pageUrl.getParamHaveURLDecoder("pk_id");
                // The pk id goes to the prepare screen unchecked, including null.
                PkPrepareActivity.launch(context, pkId);
                break;
            }
            case "pk_match": {
                String pkId = pageUrl.getParamHaveURLDecoder("pk_id");
                String rivalId = pageUrl.getParamHaveURLDecoder("rival_id");
                // A rival equal to the logged-in user id only shows a toast and opens nothing. A
                // null rival skips the comparison and still opens the opponent chooser.
                if (rivalId != null && rivalId.equals(UcManagerUtil.getUserId())) {
                    ToastUtil.toast(context, R.string.ele_exp_pk_forbid_challenge_self);
                } else {
                    PkChooseOpponentActivity.launch(context, pkId, rivalId);
                }
                break;
            }
            case "online_exam":
                // The online exam id is forwarded without validation.
                OnlineExamTransformActivity.launch(context, pageUrl.getParamHaveURLDecoder("online_exam_id"));
                break;
            case "wq_set":
                // Here "type" is handed over as a raw string, unlike the evaluation page, which
                // parses it to an int.
                WqSetActivity.launch(context, pageUrl.getParamHaveURLDecoder("type"));
                break;
            default:
                ExpLog.e(TAG, "pageName is no exit.");
                break;
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUrl) {
        // Comparing with the literal first keeps a null page name from throwing; it simply matches
        // no branch. The two list pages share one container activity.
        if ("pk_list".equals(pageUrl.getPageName()) || "periodic_exam_list".equals(pageUrl.getPageName())) {
            return new PageWrapper(MainSampleListContainerActivity.class.getName());
        } else if ("sample_excos_test".equals(pageUrl.getPageName())) {
            return new PageWrapper(ExCosSampleTestContainerActivity.class.getName());
        } else if ("wq_set".equals(pageUrl.getPageName())) {//错题集
            return new PageWrapper(WqSetActivity.class.getName());
        } else if ("sample_pk_test".equals(pageUrl.getPageName())) {//PK
            return new PageWrapper(PkSampleTestActivity.class.getName());
        } else if ("sample_period_test".equals(pageUrl.getPageName())) {//期中考试
            return new PageWrapper(PeriodSampleTestActivity.class.getName());
        } else if ("sample_wq_test".equals(pageUrl.getPageName())) {//错题
            return new PageWrapper(WqSampleTestActivity.class.getName());
        } else if ("sample_evaluation_test".equals(pageUrl.getPageName())) {//测评
            return new PageWrapper(EvaSampleTestContainerActivity.class.getName());
        }
        // Null tells the caller that this component offers no page for that name.
        return null;
    }

    @Override
    public void receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // Event names are matched ignoring case. The note event is the one registered in
        // registerEvent.
        if ("event_receive_note_content".equalsIgnoreCase(eventName)) {
            // Each value is cast to String, so the map entries are expected to hold strings.
            String noteInfo = (String) mapScriptable.get("content");
            String noteId = (String) mapScriptable.get("id");
            String source = (String) mapScriptable.get("other_data");
            // NoteReturn receives the values in the order source, id, content, which differs from
            // the order they are read above.
            EventBus.postEventSticky("ele_exp_wq_event_refresh_note", new NoteReturn(source, noteId, noteInfo));
        } else if ("ele_exp_core_submit_success".equalsIgnoreCase(eventName)) {
            // Submit success only logs the latest answer time; no other state changes.
            String latestAnswerTime = (String) mapScriptable.get("latest_answer_time");
            ExpLog.d(TAG, "latestAnswerTime=" + latestAnswerTime);
        }
    }


    public static ExpPlatform getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both saw null from each building an instance. The lock is on the interface class.
        if (mInstance == null) {
            synchronized (ExpPlatform.class) {
                if (mInstance == null) {
                    mInstance = new ExpPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    private void registerEvent(ComponentBase componentBase) {
        // Event type and event id are the same string, and it matches the name tested in
        // receiveEvent.
        registerEvent(componentBase, "event_receive_note_content", "event_receive_note_content");
    }

    /**
     * Each host is read from the "examplayer" settings under its own key, and an empty or null
     * result falls back to a built-in default. Keys such as "perodicExamApiHost" and
     * "perodicExamGateawayHost" are looked up exactly as spelled, so the configuration must use
     * the same spelling.
     */
    private void initExpDataConfig(String componentId) {
        //PK服务配置
        String pkUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "pkApiHost");
        if (TextUtils.isEmpty(pkUrl)) {
            pkUrl = "http://elearning-pk-api.example";
        }

        String pkGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "pkHost");
        if (TextUtils.isEmpty(pkGatewayUrl)) {
            pkGatewayUrl = "http://elearning-pk-gateway.example";
        }

        //期中考试服务配置
        String periodUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "perodicExamApiHost");
        if (TextUtils.isEmpty(periodUrl)) {
            periodUrl = "http://elearning-periodicexam-api.example/";
        }

        String periodGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "perodicExamGateawayHost");
        if (TextUtils.isEmpty(periodGatewayUrl)) {
            periodGatewayUrl = "http://elearning-periodicexam-gateway.example";
        }

        //线上考试服务配置
        String onlineExamUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "onlineExamHost");
        if (TextUtils.isEmpty(onlineExamUrl)) {
            onlineExamUrl = "http://elearning-onlineexam-api.example";
        }


        //测评服务配置
        String eraUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "examHost");
        if (TextUtils.isEmpty(eraUrl)) {
            eraUrl = "http://elearning-exam-api.example/";
        }

        //习题相关服务配置
        String resourceUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "resourceGatewayHost");
        if (TextUtils.isEmpty(resourceUrl)) {
            resourceUrl = "http://resource-gateway.example";
        }
        String answerUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "answerApiHost");
        if (TextUtils.isEmpty(answerUrl)) {
            answerUrl = "http://elearning-answer-api.example";
        }
        String markUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "markApiHost");
        if (TextUtils.isEmpty(markUrl)) {
            markUrl = "http://elearning-mark-api.example";
        }
        //错题集服务配置
        String wqApiUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "wqApiHost");
        if (TextUtils.isEmpty(wqApiUrl)) {
            wqApiUrl = "https://wrong-question-api.example";
        }
        String wqGatewayUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "wqGatewayHost");
        if (TextUtils.isEmpty(wqGatewayUrl)) {
            wqGatewayUrl = "https://wrong-question-gateway.example";
        }
        //题库服务配置
        String questionBankApiUrl = EleConfigPropertyUtils.getServerHost(componentId, "examplayer", "questionBankApiHost");
        if (TextUtils.isEmpty(questionBankApiUrl)) {
            questionBankApiUrl = "http://question-bank-api.example";
        }
        // All twelve hosts go into one builder. setInstance then publishes the result globally, so
        // it replaces any config set before it.
        ExpDataConfig expDataConfig = new ExpDataConfig.Builder().setPkUrl(pkUrl)
                .setPkGatewayUrl(pkGatewayUrl)
                .setPeriodUrl(periodUrl)
                .setPeriodGatewayUrl(periodGatewayUrl)
                .setOnlineExamUrl(onlineExamUrl)
                .setExamUrl(eraUrl)
                .setResourceUrl(resourceUrl)
                .setAnswerUrl(answerUrl)
                .setMarkUrl(markUrl)
                .setWqApiUrl(wqApiUrl)
                .setWqGatewayUrl(wqGatewayUrl)
                .setQuestionBankApiUrl(questionBankApiUrl)
                .build();
        // The full config is logged through its toString, tagged with this method's name.
        ExpLog.d(TAG + "#initExpDataConfig()", expDataConfig.toString());
        ExpDataConfig.setInstance(expDataConfig);
    }

    /**
     * 注册事件
     *
     * @param componentBase
     * @param eventType
     * @param eventId
     */
    private void registerEvent(ComponentBase componentBase, String eventType, String eventId) {
        // A null componentBase is logged through Ln and nothing is registered. Otherwise the
        // framework registers the event under the component's id, with the final flag passed as
        // false.
        if (componentBase != null) {
            AppFactory.instance().registerEvent(componentBase.getContext(), eventType, componentBase.getId(), eventId, false);
        } else {
            Ln.e("componentBase is null.");
        }
    }
}
