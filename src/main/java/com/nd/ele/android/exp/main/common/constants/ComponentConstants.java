/*
 * String constants for the component: a channel name, the key under which ExamPlayerComponent
 * registers its readiness Observable with LazyInitManager, and a set of keys whose names end in
 * HOST.
 */
package com.nd.ele.android.exp.main.common.constants;

import com.nd.sdp.imapp.fix.Hack;

public class ComponentConstants {
    public static final String CHANNEL_NAME = "examplayer";
    /**
     * Passed to LazyInitManager.putReadyObservable in ExamPlayerComponent.onInit.
     */
    public static final String COMPONENT_KEY = "com.nd.sdp.component.elearning-exam-player";
    public static final String EXAM_HOST = "examHost";
    /**
     * The values of PERIOD_HOST and PERIOD_Gateway_HOST are spelled "perodic" and "Gateaway", so a
     * lookup must use these exact strings.
     */
    public static final String PERIOD_HOST = "perodicExamApiHost";
    public static final String PERIOD_Gateway_HOST = "perodicExamGateawayHost";
    public static final String WQ_API_HOST = "wqApiHost";
    public static final String WQ_GATEWAY_HOST = "wqGatewayHost";
    public static final String ANSWER_HOST = "answerApiHost";
    /**
     * The two PK keys cross over in naming: PK_GATEWAY_HOST has value "pkHost" and PK_HOST has
     * value "pkApiHost".
     */
    public static final String PK_GATEWAY_HOST = "pkHost";
    public static final String PK_HOST = "pkApiHost";
    public static final String ONLINE_EXAM_HOST = "onlineExamHost";
    public static final String QUESTION_BANK_API_HOST = "questionBankApiHost";

    public static final String RESOURCE_GATEWAY_HOST = "resourceGatewayHost";

    public static final String MARK_HOST = "markApiHost";

    /**
     * All members are static, so an instance adds nothing.
     */
    public ComponentConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
