/*
 * Maps the contact cache's list of (uri, name) pairs to a list holding just the name values, in
 * the same order, for RoleChangeTextFunc to join.
 */
package com.nd.module_im.group.systemmsg;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NameValueExtractFunc implements Func1<List<Pair<String,NameValue>>, List<NameValue>> {
    public NameValueExtractFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
        // An empty pair list gives an empty name list, which later joins to empty text.
        List<NameValue> ret = new ArrayList<>();
        for (Pair<String, NameValue> p : pairs) {
            ret.add(p.second);
        }
        return ret;
    }

}
