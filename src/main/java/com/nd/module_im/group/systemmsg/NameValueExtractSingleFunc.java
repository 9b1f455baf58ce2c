/*
 * Maps the contact cache's list of (uri, name) pairs to a list holding just the name values, in
 * the same order. The single-member presenter uses it ahead of RoleChangeSingleTextFunc.
 */
package com.nd.module_im.group.systemmsg;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NameValueExtractSingleFunc implements Func1<List<Pair<String,NameValue>>, List<NameValue>> {
    public NameValueExtractSingleFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
        // With the one uri requested by buildSingleNameObservable, this normally holds one name;
        // an empty input gives an empty list.
        List<NameValue> ret = new ArrayList<>();
        for (Pair<String, NameValue> p : pairs) {
            ret.add(p.second);
        }
        return ret;
    }

}
