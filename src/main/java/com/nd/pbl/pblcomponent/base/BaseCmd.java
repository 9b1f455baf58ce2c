/*
 * Runs star requests through StarCommandHelper, either directly or, for HTTP calls, behind two
 * nested callback wrappers. doHttpCommand puts the caller's callback inside PblRegCallBackWrapper,
 * which starts a user registration when the server reports the user as missing. That wrapper sits
 * inside ExceptionParserWrapper, which maps failures through one lazily built StarExceptionParser
 * holding the app's error codes and HTTP statuses. The parser is kept in a static field, so its
 * registrations run once per process.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCallBackWrapper;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.sdp.star.starmodule.exception.StarExceptionParser;
import com.nd.smartcan.core.restful.Status;

public class BaseCmd {

    public BaseCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Plain pass-through: the callback gets neither the exception mapping nor the missing-user
     * registration that doHttpCommand adds.
     */
    public static <T> void doCommand(StarRequest<T> req, StarCallBack<T> cb) {

        StarCommandHelper.doCommand(req, cb);
    }

    public static <T> void doHttpCommand(StarRequest<T> req, StarCallBack<T> cb) {
        // The registration wrapper sits inside the parser wrapper, so the caller's callback is
        // reached only after the missing-user check.
        PblRegCallBackWrapper wrapper = new PblRegCallBackWrapper<T>(cb);
        StarCommandHelper.doHttpCommand(req, new ExceptionParserWrapper<T>(wrapper));
    }

    private static class ExceptionParserWrapper<T> extends StarCallBackWrapper<T> {

        private static StarExceptionParser ourInstance;

        public ExceptionParserWrapper(StarCallBack<T> callBack) {
            super(callBack);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Builds the parser on first use and caches it, so later calls return the cached one.
         * Network loss, HTTP 422 and 408 get specific messages, and anything unmatched falls back
         * to the default message. The SIGN codes cover sign-in errors.
         */
        private static StarExceptionParser getExceptionParser() {
            if (ourInstance == null) {
                StarExceptionParser parser = StarExceptionParser.getInstance();
                parser.registerErrorCode("APP/NO_NETWORK", R.string.starapp_life_http_no_network);
                parser.registerHttpStatus(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(),
                        R.string.starapp_life_http_parse_error);
                parser.registerHttpStatus(408, R.string.starapp_life_http_timeout);
                parser.setDefaultMessage(R.string.starapp_life_http_error);

                parser.registerErrorCode("SIGN/REWARD_NOT_ENOUGH",R.string.EX_SIGN_REWARD_NOT_ENOUGH);
                parser.registerErrorCode("SIGN/SIGN_DATE_EXPIRED",R.string.EX_SIGN_SIGN_DATE_EXPIRED);
                parser.registerErrorCode("SIGN/DUPLICATE_SIGN",R.string.EX_SIGN_DUPLICATE_SIGN);
                parser.registerErrorCode("SIGN/FORBID_SIGN_ADVANCE",R.string.EX_SIGN_FORBID_SIGN_ADVANCE);
                parser.registerErrorCode("SIGN/AMQP_ENQUEUE_FAILED",R.string.EX_SIGN_AMQP_ENQUEUE_FAILED);
                parser.registerErrorCode("SIGN/FILL_SIGN_FAILED",R.string.EX_SIGN_FILL_SIGN_FAILED);
                parser.registerErrorCode("SIGN/FILL_SIGN_REFUSE",R.string.EX_SIGN_FILL_SIGN_REFUSE);
                parser.registerErrorCode("SIGN/SIGN_IS_INVALID",R.string.EX_SIGN_SIGN_IS_INVALID);

                // Stored only after every code and status is registered.
                ourInstance = parser;
            }
            return ourInstance;
        }

        @Override
        public Exception parseException(Exception e) {
            return getExceptionParser().parse(e);
        }
    }

    private static class PblRegCallBackWrapper<T> extends StarCallBackWrapper<T> {

        public PblRegCallBackWrapper(StarCallBack<T> callBack) {
            super(callBack);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFail(Exception e) {
            // Needs a StarCmdException carrying extra error info whose code is PBL/USER_NO_EXIST,
            // and any other failure just passes through. The failure is still forwarded after the
            // registration starts.
            if (e instanceof StarCmdException
                && ((StarCmdException) e).getExtraErrorInfo() != null
                && "PBL/USER_NO_EXIST".equals(((StarCmdException) e).getExtraErrorInfo().getCode())) {

                UcCmd.register();
            }

            super.onFail(e);
        }
    }
}
