/*
 * Retrofit interface holding only the accept-answer call, which writes the answer id and the
 * boolean accepted flag into the URL path as text and returns a single reply item.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface WebClientApi {



    /**
     * 采纳答案接口  v1/answers/:id/actions/accept/:is_accepted
     * @param id             想要操作的答案id
     * @param isAccepted     设置采纳/不采纳
     */
    @PUT(ApiUrl.ACCEPT_ANSWER)
    Observable<QuestionReplyList.ReplyItem> adoptAnswer(@Path(ApiField.ID) String id, @Path(ApiField
            .IS_ACCEPTED) boolean isAccepted);


}
