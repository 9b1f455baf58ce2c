/*
 * Loads one wrong question through the gateway service and pushes every part of the result into
 * the view. It keeps the loaded WrongQuestion, the current user tags and the note, and later
 * clicks and refresh events read and update them. The mark-key and mastered toggles send the
 * negation of the cached flag and apply whatever flag the reply carries. Every request runs on the
 * io scheduler and delivers on the main thread, and its subscription joins one
 * CompositeSubscription that unSubscribe clears. Until a load succeeds, mWrongQuestion is null and
 * both toggles do nothing.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.google.gson.Gson;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.wq.Note;
import com.nd.ele.android.exp.data.model.wq.QuestionContent;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.utils.NoteUtil;
import com.nd.ele.android.exp.wq.utils.WrongReasonsCacheManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqDetailPresenter implements WqDetailContract.Presenter {

    /**
     * The gateway service loads the full content, while mWqService handles the flag updates.
     */
    private final DataLayer.WqGatewayService mWqGateWayService;
    private final DataLayer.WqService mWqService;
    private final WqDetailContract.View mView;
    private final String mWrongQuestionId;
    private final String mComponent;
    /**
     * Forwarded unchanged to showQuestionAndAnswer as the total quiz count.
     */
    private int mTotal;
    /**
     * Null until loadWrongQuestionDetail delivers a result, and also when the result has no
     * WrongQuestion; the toggle handlers return early in that case.
     */
    private WrongQuestion mWrongQuestion;
    /**
     * current wrong reasons
     */
    private ArrayList<UserTag> mWrongReasons;
    /**
     * Null means no note exists. This decides whether a note click opens the add screen or the
     * edit screen.
     */
    private Note mNote;
    private CompositeSubscription mCompositeSubscription;

    public WqDetailPresenter(DataLayer dataLayer, WqDetailContract.View view, String wrongQuestionId, String component, int total) {
        mWqGateWayService = dataLayer.getWqGatewayService();
        mWqService = dataLayer.getWqService();
        mView = view;
        mWrongQuestionId = wrongQuestionId;
        mComponent = component;
        // Starts empty rather than null, so a reason click before the load finishes opens the
        // picker with no selection.
        mWrongReasons = new ArrayList<>();
        mTotal = total;
        mCompositeSubscription = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the opposite of the cached flag; for example, a cached true requests false. The cache
     * changes only when the reply arrives, so clicks made before then all send the same value.
     * Errors are shown as a toast with the throwable's message.
     */
    @Override
    public void handleMarkKeyClick() {
        if (mWrongQuestion == null) {
            return;
        }
        Subscription subscription = mWqService.updateIsMarkKey(mWrongQuestionId, !mWrongQuestion.isMarkKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WrongQuestion>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(WrongQuestion wrongQuestion) {
                        // The cache and the button take the flag from the server reply, not the
                        // requested value.
                        mWrongQuestion.setMarkKey(wrongQuestion.isMarkKey());
                        mView.showIsMarkKey(wrongQuestion.isMarkKey());
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.showToastMessage(throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Same flow as the mark-key toggle, applied to the mastered flag.
     */
    @Override
    public void handleMarkMasteredClick() {
        if (mWrongQuestion == null) {
            return;
        }
        Subscription markMastered = mWqService.updateIsMastered(mWrongQuestionId, !mWrongQuestion.isMastered())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WrongQuestion>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(WrongQuestion wrongQuestion) {
                        mWrongQuestion.setMastered(wrongQuestion.isMastered());
                        mView.showIsMastered(wrongQuestion.isMastered());
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.showToastMessage(throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(markMastered);
    }

    /**
     * The cached note decides between add and edit. Editing needs the note id, which is set either
     * by the load or by refreshNote.
     */
    @Override
    public void handleNoteClick() {
        if (mNote == null) {
            NoteUtil.cmpLaunchAddNote(AppContextUtil.getContext(), mWrongQuestionId);
        } else {
            NoteUtil.cmpLaunchEditNote(AppContextUtil.getContext(), mNote.getId(), mWrongQuestionId);
        }
    }

    /**
     * Passes the live list. Changes made in the picker come back through refreshWrongReasons.
     */
    @Override
    public void handleWrongReasonClick() {
        mView.showSelectWrongReason(mWrongQuestionId, mWrongReasons);
    }

    /**
     * Handles one gateway result. A null result only hides the loading indicator. Otherwise the
     * cached tags are replaced only when the result has tags; a result without tags keeps the
     * previous list. The question is drawn only when question content exists, after being
     * re-serialised to JSON with Gson for the view. Right answers come from the user answer subs,
     * or null when there is no answer info.
     */
    @Override
    public void loadWrongQuestionDetail() {

        final Observable<WrongQuestionContent> wrongQuestionContent = mWqGateWayService.getWrongQuestionContent(mWrongQuestionId, mComponent);
        Subscription subscription = wrongQuestionContent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WrongQuestionContent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(WrongQuestionContent detail) {
                        mView.setLoadingIndicator(false);
                        if (detail != null) {
                            if (detail.getUserTags() != null) {
                                mWrongReasons = new ArrayList<>();
                                mWrongReasons.addAll(detail.getUserTags());
                            }
                            QuestionContent questionContent = detail.getQuestionContent();
                            mWrongQuestion = detail.getWrongQuestion();
                            if (questionContent != null) {
                                UserAnswerInfo userAnswerInfo = detail.getUserAnswerInfo();
                                List<UserAnswerInfo.Sub> rightAnswers = null;
                                if (userAnswerInfo != null) {
                                    rightAnswers = userAnswerInfo.getSubs();
                                }
                                Gson gson = new Gson();
                                mView.showQuestionAndAnswer(gson.toJson(questionContent.getContent()), rightAnswers, mTotal);
                            }

                            // Without a WrongQuestion the count shows 0 of 0 and the two toggle
                            // buttons keep their layout defaults.
                            if (mWrongQuestion != null) {
                                mView.showWrongCount(mWrongQuestion.getAnswerTimes(), mWrongQuestion.getWrongTimes());
                                mView.showIsMarkKey(mWrongQuestion.isMarkKey());
                                mView.showIsMastered(mWrongQuestion.isMastered());
                            } else {
                                mView.showWrongCount(0, 0);
                            }

                            mView.showSource(detail.getSource());

                            // The view takes display strings, so the tags are converted through
                            // WrongReasonsCacheManager here and in every other reason refresh.
                            mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(detail.getUserTags()));

                            // Caching the note here is what lets handleNoteClick choose between
                            // edit and add. A missing note clears the text with an empty string.
                            mNote = detail.getNote();
                            if (mNote != null) {
                                mView.showNote(mNote.getContent());
                            } else {
                                mView.showNote("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failed load hides the loading indicator and shows the error tip, whose
                        // click restarts the load through start.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Applies a note change only when it is for this question. Null content means the note was
     * removed, so the cache becomes null and the text is cleared. Otherwise a Note is created or
     * reused and given the returned content and id. Returning true tells the fragment the sticky
     * event was consumed.
     */
    @Override
    public boolean refreshNote(NoteReturn noteReturn) {
        if (noteReturn != null && mWrongQuestionId.equals(noteReturn.getWrongQuestionId())) {
            String content = noteReturn.getContent();
            String noteId = noteReturn.getNoteId();
            if (content == null) {
                mNote = null;
                mView.showNote("");
            } else {
                if (mNote == null) {
                    mNote = new Note();
                }
                mNote.setContent(content);
                mNote.setId(noteId);
                mView.showNote(content);
            }
            return true;
        }
        return false;
    }

    /**
     * Matches on the wrong question id inside the content, not on the event itself. A match
     * replaces the cached tags, and null tags become an empty list. Returning true lets the
     * fragment clear the sticky event; any mismatch or missing part returns false.
     */
    @Override
    public boolean refreshWrongReasons(WrongQuestionContent wrongQuestionContent) {
        if (wrongQuestionContent != null) {
            WrongQuestion wrongQuestion = wrongQuestionContent.getWrongQuestion();
            if (wrongQuestion != null) {
                String wrongQuestionId = wrongQuestion.getWrongQuestionId();
                if (wrongQuestionId != null && wrongQuestionId.equals(mWrongQuestionId)) {
                    List<UserTag> userTags = wrongQuestionContent.getUserTags();
                    mWrongReasons = new ArrayList<>();
                    if (userTags != null) {
                        mWrongReasons.addAll(userTags);
                    }
                    mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(userTags));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Redraws from the cached tags without a request. The fragment uses it on every resume after
     * the first.
     */
    @Override
    public void refreshWrongReasonsView() {
        mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(mWrongReasons));
    }

    /**
     * Also the retry path from the error tip; each call adds a new subscription to the composite.
     */
    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadWrongQuestionDetail();
    }

    /**
     * clear unsubscribes every pending request but leaves the composite usable, so start can still
     * add new subscriptions afterwards.
     */
    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
