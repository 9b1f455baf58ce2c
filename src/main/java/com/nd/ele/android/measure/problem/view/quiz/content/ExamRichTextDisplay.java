/*
 * Renders quiz HTML into a MediaRichTextView and decorates it with the quiz type name and score.
 * The public setRichText picks which of the two to add from the content type. The private
 * setRichText cleans the HTML, puts the type name first and the score last, and renders it. A
 * posted task then covers the type name with an ImageSpan that draws a badge behind it. Layout and
 * refresh notifications are forwarded to an optional LoadCallback, which the content views use to
 * re-measure their heights.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ExamRichTextDisplay implements RichTextDisplay {

    private static final String TAG = "ExamRichTextDisplay";

    private String mQuizType;
    private String mQuizScore;

    /**
     * Stays null with the two-argument constructor, so layout and refresh notifications are
     * dropped.
     */
    private LoadCallback mLoadCallback;

    ExamRichTextDisplay(String quizType, String quizScore) {
        mQuizType = quizType;
        mQuizScore = quizScore;
    }

    ExamRichTextDisplay(String quizType, String quizScore, LoadCallback loadCallback) {
        mQuizType = quizType;
        mQuizScore = quizScore;
        mLoadCallback = loadCallback;
    }

    private void addonRefreshContentCallback(final MediaRichTextView rtvContent, final String richContent) {
        // One-shot listener; it reports the raw content, not the decorated string, after the
        // view's next layout.
        rtvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rtvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mLoadCallback != null) {
                    mLoadCallback.onRefreshContent(richContent);
                }
            }
        });
    }

    @Override
    public void setRichText(FragmentActivity fragmentActivity, MediaRichTextView rtvContent, String content, ContentType contentType) {
        // Registered before rendering so it catches the layout caused by the new text.
        addonRefreshContentCallback(rtvContent, content);
        // No type gets both type and score; STEM gets only the type, ANSWER only the score,
        // OPTION_ITEM neither, and any other type both.
        if (contentType == null) {
            setRichText(rtvContent, content, mQuizType, mQuizScore);
            return;
        }
        switch (contentType) {
            case STEM:
                setRichText(rtvContent, content, mQuizType, null);
                break;
            case ANSWER:
                setRichText(rtvContent, content, null, mQuizScore);
                break;
            case OPTION_ITEM:
                setRichText(rtvContent, content, null, null);
                break;
            default:
                setRichText(rtvContent, content, mQuizType, mQuizScore);
                break;
        }
    }

    private void setRichText(final MediaRichTextView richTextView, String content, final String quizType, String quizScore) {
        // A null view or content renders nothing and calls no callback from this path.
        if (richTextView == null || content == null) {
            return;
        }
        content = cleanHtml(content);
        // The type name and a space take the place of a leading <p> or <span> tag, else go in
        // front, so the name opens the rendered text; e.g. "<p>abc" with type T becomes "T abc".
        if (!TextUtils.isEmpty(quizType)) {
            String tempContent = quizType + " ";
            if ((content.startsWith("<p>"))) {
                content = content.replaceFirst("<p>", tempContent);
            } else if (content.startsWith("<span>")) {
                content = content.replaceFirst("<span>", tempContent);
            } else {
                content = tempContent + content;
            }
        }
        if (!TextUtils.isEmpty(quizScore)) {
            content += quizScore;
        }
        // The Handler is bound to the calling thread's Looper, so the span update runs later on
        // that thread instead of inside the load callback.
        final Handler handler = new Handler();
        richTextView.setHtmlFromString(content, new MediaRichTextView.LoadCallback() {
            @Override
            public void onCreateSpanned(final Spanned text) {
                if (!TextUtils.isEmpty(quizType) && text != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The span covers only the type name's characters, not the space after
                            // it, which assumes the rendered text still begins with the name.
                            updateContentSpanned(richTextView, text, quizType.length());
                        }
                    });
                }
            }

            // A second source of notifications alongside the layout listener, so mLoadCallback can
            // be called more than once per render.
            @Override
            public void onRefreshContent(CharSequence content) {
                if (mLoadCallback != null) {
                    mLoadCallback.onRefreshContent(content);
                }
            }
        });
    }

    /**
     * 去除非法Html的部分
     */
    private String cleanHtml(String content) {
        String tempContent = content;
        if (tempContent == null) {
            return null;
        }
        // Turns justified paragraph tags into plain <p> and drops empty paragraphs, so the leading
        // <p> check above matches more content.
        content = tempContent.replaceAll("<p style=\\\" text-align:justify; \\\">", "<p>");
        content = content.replaceAll("<p></p>", "");
        // Unwraps a trailing span and keeps its text, e.g. "abc<span>xyz</span>" becomes "abcxyz";
        // 6 is the length of "<span>", and a span tag with attributes does not match.
        if (content.endsWith("</span>")) {
            int quizTypeReleaseStartIndex = content.lastIndexOf("<span>");
            if (quizTypeReleaseStartIndex >= 0) {
                content = content.substring(0, quizTypeReleaseStartIndex) + content.substring(quizTypeReleaseStartIndex + 6, content.lastIndexOf("</span>"));
            }
        }
        return content;
    }

    private void updateContentSpanned(final MediaRichTextView richTextView, Spanned content, int textLength) {
        // Other Spanned types are left as they are, with no badge.
        if (content instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) content;
            ImageSpan imageSpan = getQuizTypeImageSpan(AppContextUtil.getContext().getResources().
                    getDrawable(R.drawable.hyee_bg_quiz_type), AppContextUtil.getContext().getResources().
                    getColor(R.color.hyee_color_14), richTextView);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span while text at its
            // end stays outside.
            spannableStringBuilder.setSpan(imageSpan, 0, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            richTextView.setText(spannableStringBuilder);
        }
    }

    private static ImageSpan getQuizTypeImageSpan(Drawable drawable, final int color, final TextView textView) {
        return new ImageSpan(drawable) {

            // The drawable's bounds are set only on the first draw, when the paint and text
            // metrics are known.
            private boolean mIsMeasure = false;

            @Override
            public void draw(Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                if (!mIsMeasure) {
                    Ln.d("getDrawable().setBounds()");
                    mIsMeasure = true;
                    Rect rect = new Rect();
                    paint.getTextBounds(s.toString(), start, end, rect);
                    // Badge height is text size plus 10px, centered on zero: a 30px text size
                    // gives yPos 20, bounds from -20 to 20, and width the text's right edge plus
                    // 20px.
                    int yPos = (int) ((paint.getTextSize() + 10) / 2f);
                    getDrawable().setBounds(0, -yPos, rect.right + 20, yPos);
                    // ImageSpan width comes from the drawable bounds, which were unset at first
                    // layout, so the text is set again to lay out with the new size.
                    textView.setText(textView.getText());
                }
                Drawable drawable = getDrawable();
                canvas.save();
                // Moves to the vertical middle of the line; the bounds are symmetric around zero,
                // so the badge is centered there.
                canvas.translate(x, (bottom - top) / 2 + top);
                drawable.draw(canvas);
                canvas.restore();
                paint.setColor(color);
                // The text is drawn 10px in, half the 20px extra width, in the badge color on the
                // line's baseline.
                canvas.drawText(s.subSequence(start, end).toString(), x + 10, y, paint);
            }
        };
    }

    /**
     * Receives the content after each render refresh or layout, so the implementer can re-measure.
     */
    interface LoadCallback {
        void onRefreshContent(CharSequence content);
    }

}
