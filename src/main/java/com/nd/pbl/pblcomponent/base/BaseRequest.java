/*
 * Makes every request built on BaseRequest fetch its response as raw text and convert it itself.
 * getDao wraps the inherited DAO in PblDao. PblDao's doRequest asks the wrapped DAO for a String,
 * then parses it into the requested class after nulling empty string values.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoWrapper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

public abstract class BaseRequest<T> extends StarRequest<T> {

    public BaseRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StarHttpDao getDao() {
        StarHttpDao dao = super.getDao();
        // A fresh wrapper is created on each call.
        return new PblDao(dao);
    }

    private static class PblDao extends StarHttpDaoWrapper {

        public PblDao(StarHttpDao dao) {
            super(dao);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private <T> T stringToObj(String jStr, Class<? extends T> cls) throws ResourceException {
            // String targets and null responses skip parsing. For example, a body of {"name":""}
            // bound for a model class is first rewritten to {"name":null}.
            if (cls == String.class || jStr == null) {
                return (T)jStr;
            } else {
                // empty string values are turned into null before parsing
                return ClientResourceUtils.stringToObj(jStr.replace(":\"\"",":null"), cls);
            }
        }

        @Override
        public <T> T doRequest(StarHttpDao.RequestType type, String url, Object param,
                               Map<String, Object> headParams,
                               Class<? extends T> cls)
                throws Exception {

            String resultStr = super.doRequest(type, url, param, headParams, String.class);

            return stringToObj(resultStr, cls);
        }
    }
}
