/*
 * Abstract base that renders a sub-question's standard answer and the user's answer into a layout
 * chosen by the subclass. Each answer becomes an HTML string according to its quiz type: choice
 * answers use their content string, and blank answers list each blank's order label and values
 * with <br/> between entries. Other types give null, so the standard answer shows the "none" text.
 * onCreateView stores the sub quiz, the sub answer, the whole-quiz answer and the sub answer
 * string in protected fields for subclasses.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 子题的标准答案与用户答案视图
 */
public abstract class BaseQuizSubjectAnswerView implements QuizView {

    /**
     * Sub question at the given quiz and sub position, set by each onCreateView call.
     */
    protected Quiz mSubQuiz;
    /**
     * User's answer to the sub question. It may be null, and then the answer is shown as undone.
     */
    protected Answer mSubUserAnswer;
    protected Answer mUserAnswer;
    /**
     * Rendered user answer from getUserAnswerStr. It is null for unsupported types or for a blank
     * answer with no filled sub answer.
     */
    protected String mSubUserAnswerStr;

    public BaseQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The layout must contain PbmRichTextView views with ids tv_standard_answer_value and
     * tv_user_answer_value; otherwise onCreateView fails when it sets their text.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Returns null for a null answer, a null type or key, or any type other than CHOICE and BLANK;
     * the caller then shows the "none" text.
     */
    protected String getStandardAnswerStr(Context context, Answer standardAnswer) {
        String standardAnswerStr = null;
        if (standardAnswer != null) {
            QuizType quizType = standardAnswer.getQuizType();
            if (quizType != null) {
                QuizTypeKey quizTypeKey = quizType.getTypeKey();
                if (quizTypeKey != null) {
                    switch (quizTypeKey) {//TODO 更恰当的方式是使用工厂类求对应的题目作答结果视图实例类，而不是显式地通过判断类型
                        case CHOICE://选择多选
                            standardAnswerStr = standardAnswer.getContentStr();
                            break;
                        case BLANK://填空
                            //特别的，需要根据填空的数据格式进行重新生成
                            String blankContent = standardAnswer.getContentTrimStr();
                            // The trimmed content is parsed as a JSON array of blank descriptors,
                            // not shown as it stands.
                            standardAnswerStr = getBlankStandardAnswerContent(context, blankContent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return standardAnswerStr;
    }

    /**
     * Each parsed entry yields one line: an order label, its values joined by "、" and then <br/>.
     * For indexes [1,2] and values ["a","b"], the label is built from "1、2" and followed by "a、b".
     * If parsing throws, the exception is printed and the empty builder is returned.
     */
    protected String getBlankStandardAnswerContent(Context context, String standardAnswerStr) {
        StringBuilder standardAnswerView = new StringBuilder();
        try {
            List<BlankAnswerInfo> blankAnswerInfoList = ObjectMapperUtils.getMapperInstance().readValue(standardAnswerStr, ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
            if (blankAnswerInfoList != null) {
                for (BlankAnswerInfo blankAnswerInfo : blankAnswerInfoList) {
                    StringBuilder orderList = new StringBuilder();
                    StringBuilder contentList = new StringBuilder();
                    List<Integer> indexList = blankAnswerInfo.getIndexList();
                    // A null index list counts as size 0, leaving the order label text empty
                    // instead of failing.
                    int indexSize = (indexList == null) ? 0 : blankAnswerInfo.getIndexSize();
                    if (indexSize == 1) {
                        orderList.append(indexList.get(0));
                    } else if (indexSize > 1) {
                        for (int i = 0; i < indexSize; i++) {
                            if (i > 0) {
                                orderList.append("、");
                            }
                            orderList.append(indexList.get(i));
                        }
                    }

                    List<String> valueList = blankAnswerInfo.getValueList();
                    if (valueList != null) {
                        for (int i = 0; i < valueList.size(); i++) {
                            if (i > 0) {
                                contentList.append("、");
                            }
                            contentList.append(valueList.get(i));
                        }
                    }

                    // An entry with no values still produces a line, using the "none" text as its
                    // content.
                    if (TextUtils.isEmpty(contentList)) {
                        contentList.append(context.getString(R.string.hyee_user_answer_none));
                    }

                    standardAnswerView.append(context.getString(R.string.hyee_blank_answer_order, orderList));
                    standardAnswerView.append(contentList);
                    standardAnswerView.append("<br/>");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return standardAnswerView.toString();
    }

    /**
     * Uses the same type dispatch as getStandardAnswerStr, but blank answers are built from the
     * answer's sub answers, not from parsed JSON.
     */
    protected String getUserAnswerStr(Context context, Answer userAnswer) {
        String userAnswerStr = null;
        if (userAnswer != null) {
            QuizType quizType = userAnswer.getQuizType();
            if (quizType != null) {
                QuizTypeKey quizTypeKey = quizType.getTypeKey();
                if (quizTypeKey != null) {
                    switch (quizTypeKey) {//TODO 更恰当的方式是使用工厂类求对应的题目作答结果视图实例类，而不是显式地通过判断类型
                        case CHOICE://选择多选
                            userAnswerStr = userAnswer.getContentStr();
                            break;
                        case BLANK://填空
                            userAnswerStr = getBlankUserAnswerContent(context, userAnswer);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return userAnswerStr;
    }

    protected String getBlankUserAnswerContent(Context context, Answer userAnswer) {
        boolean hasUserAnswer = false;
        StringBuilder userAnswerView = new StringBuilder();
        if (userAnswer != null) {
            if (userAnswer.getSubAnswerCount() > 0) {
                for (int i = 0; i < userAnswer.getSubAnswerCount(); i++) {
                    String userAnswerStr = userAnswer.getSubAnswer(i).getContentStr();
                    if (TextUtils.isEmpty(userAnswerStr)) {
                        userAnswerStr = context.getString(R.string.hyee_user_answer_none);
                    } else {
                        hasUserAnswer = true;
                    }

                    userAnswerView.append(context.getString(R.string.hyee_blank_answer_order, String.valueOf(i + 1)));
                    userAnswerView.append(userAnswerStr);
                    userAnswerView.append("<br/>");
                }
            }
        }

        // If every sub answer is empty, or there are none, the result is null, so the caller
        // treats the blank as having no answer string.
        if (!hasUserAnswer) {
            userAnswerView = null;
        }

        return userAnswerView == null ? null : userAnswerView.toString();
    }

    //检测是否未作答
    protected boolean isUndo(ProblemContext problemContext, Answer subUserAnswer, String subUserAnswerStr) {
        // A null answer counts as undone. Otherwise the answer is undone when its string is empty
        // and it has no attachments; in remote-mark mode a result of 0 also counts as undone.
        boolean isUndo = true;
        if (subUserAnswer != null) {
            ArrayList<UserAnswerAttachment> subUserAnswerAttachments = ExamAnswerTransformManager.getUserAnswerAttachmentList(subUserAnswer);
            isUndo = (TextUtils.isEmpty(subUserAnswerStr) && ((subUserAnswerAttachments == null) || subUserAnswerAttachments.isEmpty()));
            if (QuizViewHelper.isRemoteMarkAnswer(problemContext)) {
                isUndo = isUndo || (subUserAnswer.getResult() == 0);
            }
        }
        return isUndo;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subQuizPosition) {
        View quizBodyAnswerView = null;

        // If the sub quiz is missing, no layout is inflated and the method returns null.
        mSubQuiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (mSubQuiz != null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied
            // until a caller adds the view with its own parameters.
            quizBodyAnswerView = LayoutInflater.from(context).inflate(getLayoutId(), null);

            PbmRichTextView standardAnswerTextView = (PbmRichTextView) quizBodyAnswerView.findViewById(R.id.tv_standard_answer_value);
            PbmRichTextView userAnswerTextView = (PbmRichTextView) quizBodyAnswerView.findViewById(R.id.tv_user_answer_value);

            String standardAnswerStr = getStandardAnswerStr(context, mSubQuiz.getStandardAnswer());
            // An empty string, including one from a failed blank parse, shows the "none" text
            // instead of empty HTML.
            if (TextUtils.isEmpty(standardAnswerStr)) {
                standardAnswerTextView.setText(R.string.hyee_user_answer_none);
            } else {
                standardAnswerTextView.setHtmlFromString(standardAnswerStr);
            }

            mSubUserAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
            mUserAnswer = problemContext.getUserAnswer(quizPosition);
            mSubUserAnswerStr = getUserAnswerStr(context, mSubUserAnswer);
            if ((mSubUserAnswer == null) || isUndo(problemContext, mSubUserAnswer, mSubUserAnswerStr)) {
                userAnswerTextView.setText(R.string.hyee_user_answer_undone);
            } else {
                // An answered sub question with no text, for example one that has only
                // attachments, hides the user answer view.
                if (TextUtils.isEmpty(mSubUserAnswerStr)) {
                    userAnswerTextView.setVisibility(View.GONE);
                } else {
                    userAnswerTextView.setHtmlFromString(mSubUserAnswerStr);
                }
            }
        }

        return quizBodyAnswerView;
    }
}
