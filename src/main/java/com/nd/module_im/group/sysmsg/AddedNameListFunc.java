/*
 * Maps the id-to-name pairs from the contact cache lookup to a list of only their NameValue parts,
 * keeping their order, for AddedMessageFunc to join into text.
 */
package com.nd.module_im.group.sysmsg;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class AddedNameListFunc implements Func1<List<Pair<String, NameValue>>, List<NameValue>> {
    final MemberAddedSysMsgPresenter presenter;

    AddedNameListFunc(final MemberAddedSysMsgPresenter aThis) {
        this.presenter = aThis;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<NameValue> toNameList(List<Pair<String, NameValue>> pairs) {
        // An empty input gives an empty list, and the String keys are dropped.
        List<NameValue> ret = new ArrayList<NameValue>();
        for (Pair<String, NameValue> pair : pairs) {
            ret.add(pair.second);
        }
        return ret;
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
        return this.toNameList(pairs);
    }
}
