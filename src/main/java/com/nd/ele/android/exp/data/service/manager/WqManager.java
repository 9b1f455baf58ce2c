/*
 * Handles user tags and the state of single wrong questions by forwarding each call to the
 * wrong-question API from BaseManager. The API's Observables come back untouched, and no local
 * state links one call to another.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class WqManager extends BaseManager implements DataLayer.WqService {
    public WqManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserTag> addUserTag(UserTagForCreate userTag) {
        return getWqApi().addUserTag(userTag);
    }

    /**
     * A Void result carries no payload, so subscribers learn only that the delete finished or
     * failed.
     */
    @Override
    public Observable<Void> deleteUserTag(String id) {
        return getWqApi().deleteUserTag(id);
    }

    @Override
    public Observable<List<UserTag>> getUserTags(long uid, String course) {
        return getWqApi().getUserTags(uid, course);
    }

    @Override
    public Observable<List<TagCount>> getWqUserTags(String course, WrongQuestionStatParam param) {
        return getWqApi().getWqUserTags(course, param);
    }

    /**
     * The boolean is sent as given, so clearing the mark means calling again with false.
     */
    @Override
    public Observable<WrongQuestion> updateIsMarkKey(String id, boolean isMarkKey) {
        return getWqApi().updateIsMarkKey(id, isMarkKey);
    }

    @Override
    public Observable<WrongQuestion> updateIsMastered(String id, boolean isMastered) {
        return getWqApi().updateIsMastered(id, isMastered);
    }

    @Override
    public Observable<UserTag> updateUserTag(String id, UserTagForUpdate userTag) {
        return getWqApi().updateUserTag(id, userTag);
    }

    /**
     * The uid is a String here while getUserTags takes a long, so callers must convert it to suit
     * each method.
     */
    @Override
    public Observable<Void> updateWrongQuestionTag(String id, String uid, List<String> userTags) {
        return getWqApi().updateWrongQuestionTag(id, uid, userTags);
    }
}
