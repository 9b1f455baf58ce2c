/*
 * Constant holder that cannot be instantiated: environment names, page protocol names and badge
 * states as enums.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * 协议、环境与角标的常量
 */
public final class ProtocolConstant {

    /** 运行环境 */
    public enum ENV_TYPE {
        /**
         * ordinal() follows this order, so inserting a value shifts the ordinal of every value
         * after it.
         */
        DEV, TEST, PRE_FORMAL, FORMAL, AWS, PARTY_HOME, DEBUG, BETA, PRECEE, DEVELOPMENT, DYJURLNML,
        ENV_CN_DEV, ENV_CN_DEBUG, ENV_CN_QA, ENV_CN_PRE, ENV_CN_RELEASE,
        BOE, BOE_CHINA_MOBILE, IDC50, PRE, PRO, PRO_CHINA_MOBILE, PRO_V2, YEJIA,
        INTEGRATED, QA, PRE_RELEASE, RELEASE, AWSCA,
        FAT, SIT, UAT, RDTEST, DYEJIA
    }

    /** 页面协议, toString 即协议名 */
    public enum TYPE_PROTOCOL { cmp, http, react, plugin }

    /** 角标类型 */
    public enum TYPE_BADGET { HAVE_MSG, NOT_MSG }

    private ProtocolConstant() {
    }
}
