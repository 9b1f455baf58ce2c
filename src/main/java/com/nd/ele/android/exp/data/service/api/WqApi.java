/*
 * Retrofit interface for wrong questions and user tags. It creates, lists, renames and deletes
 * tags, and counts tags per course. It also flags a question as key or mastered, and sends a
 * question's tags of one type.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface WqApi {

    @POST("/v1/user_tags")
    Observable<UserTag> addUserTag(@Body UserTagForCreate userTag);

    /**
     * The tag id fills the path, and no body is sent.
     */
    @DELETE("/v1/user_tags/{id}")
    Observable<Void> deleteUserTag(@Path("id") String id);

    @GET("/v1/user_tags")
    Observable<List<UserTag>> getUserTags(@Query("uid") long uid, @Query("tag_type") String tagType);

    /**
     * The course fills the path, while the counting parameters go as a JSON body.
     */
    @POST("/v1/wrong_questions/user_tags/{course}")
    Observable<List<TagCount>> getWqUserTags(@Path("course") String course, @Body WrongQuestionStatParam param);

    /**
     * Both flag updates send the new boolean as a query value and read back a WrongQuestion.
     */
    @PUT("/v1/wrong_questions/{id}/mark_key")
    Observable<WrongQuestion> updateIsMarkKey(@Path("id") String id, @Query("is_mark_key") boolean isMarkKey);

    @PUT("/v1/wrong_questions/{id}/mastered")
    Observable<WrongQuestion> updateIsMastered(@Path("id") String id, @Query("is_mastered") boolean isMastered);

    @PUT("/v1/user_tags/{id}")
    Observable<UserTag> updateUserTag(@Path("id") String id, @Body UserTagForUpdate userTag);

    /**
     * The tag list is the body and the tag type a query value, so the whole list goes out in one
     * PUT.
     */
    @PUT("/v1/wrong_questions/{id}/user_tags")
    Observable<Void> updateWrongQuestionTag(@Path("id") String id, @Query("tag_type") String tagType, @Body List<String> userTags);
}
