/*
 * An AsyncTask that turns HTML into a Spanned off the main thread. With local drawables it parses
 * directly through LocalImageGetter. Otherwise generateSpanned pre-processes the HTML, parses it
 * with a URL image getter, replaces each ImageSpan with an AlignImageSpan and post-processes the
 * result. The callback hears onCreateSpanned on the background thread and afterCreateSpanned on
 * the main thread.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.WorkerThread;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.ConvertManager;
import com.velsavan.android.rt.getter.LocalImageGetter;
import com.velsavan.android.rt.getter.UrlImageGetter;
import com.velsavan.android.rt.getter.span.AlignImageSpan;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

/**
 * 获取Spanned的耗时操作
 */
class LoadHtmlTask extends AsyncTask<Object, Object, Spanned> {

    /**
     * 请保持在异步线程使用context
     */
    private Context mContext;
    private String mHtml;
    /**
     * Held weakly so a pending task does not keep its callback alive. Each use checks get() for
     * null, and when the callback is gone its notifications are skipped.
     */
    private final WeakReference<Callback> mCallback;
    private boolean mUseLocalDrawables;
    private final int mImgAlign;

    public LoadHtmlTask(Context context, String html, Callback callback,
                        boolean useLocalDrawables, int imgAlign) {
        // The application context is kept so the task holds no reference to an Activity.
        mContext = context.getApplicationContext();
        mHtml = html;
        mCallback = new WeakReference<>(callback);
        mUseLocalDrawables = useLocalDrawables;
        mImgAlign = imgAlign;
    }

    private Spanned generateSpanned(String source) {
        Spanned result = Html.fromHtml(ConvertManager.preProcess(source),
                new UrlImageGetter(new UrlImageGetter.Callback() {
                    @Override
                    public void loadImage(final IRichTextLoader imageLoader) {
                        // URL image loaders go to the callback only while it is still reachable.
                        // Otherwise they are dropped.
                        if (mCallback.get() != null) {
                            mCallback.get().postDrawableFromUrl(imageLoader);
                        }
                    }
                }), new HtmlTagHandler());

        ImageSpan[] imageSpans = result.getSpans(0, result.length(), ImageSpan.class);
        for (ImageSpan span : imageSpans) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            // The cast relies on Html.fromHtml returning a mutable SpannableStringBuilder.
            Spannable spannable = (Spannable) result;
            final Drawable wrapper = span.getDrawable();
            // The old span is removed before the replacement covers the same range. The
            // replacement keeps the drawable and source and adds mImgAlign.
            spannable.removeSpan(span);

            ImageSpan newSpan = new AlignImageSpan(wrapper, span.getSource(), mImgAlign);
            spannable.setSpan(newSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Lists the replaced spans only when debug logging is on.
        if (Logger.isDebug()) {// for debug
            Logger.v("after replace ImageSpans START----");
            ImageSpan[] spans = result.getSpans(0, result.length(), ImageSpan.class);
            Logger.v("spans size:" + spans.length);
            for (ImageSpan span : spans) {
                Logger.v("ImageSpan:" + span.getSource());
            }
            Logger.v("after replace ImageSpans END----");
        }
        return ConvertManager.sufProcess(result);
    }

    @Override
    protected Spanned doInBackground(Object[] params) {
        Spanned place;
        try {
            if (mUseLocalDrawables) {
                LocalImageGetter getter = new LocalImageGetter(mContext);
                place = Html.fromHtml(mHtml, getter, new HtmlTagHandler());
            } else {
                place = generateSpanned(mHtml);
            }
        } catch (Exception e) {
            Logger.e(e);
            place = new SpannableString(mHtml);
        }
        // This runs on the background thread, before onPostExecute. A cancelled load tells nothing.
        if (!isCancelled() && mCallback.get() != null) {
            mCallback.get().onCreateSpanned(place);
        }
        return place;
    }

    @Override
    protected void onPostExecute(Spanned finalString) {
        super.onPostExecute(finalString);
        // AsyncTask skips onPostExecute for a cancelled task, so afterCreateSpanned fires only for
        // loads that completed.
        if (mCallback.get() != null) {
            mCallback.get().afterCreateSpanned(finalString);
        }
    }

    /**
     * Callers implement this to receive image loaders and the two notifications about the finished
     * Spanned.
     */
    public interface Callback {

        void postDrawableFromUrl(final IRichTextLoader richTextLoader);

        @WorkerThread
        void onCreateSpanned(Spanned spanned);

        /**
         * Runs on the main thread with the same Spanned that doInBackground returned.
         */
        void afterCreateSpanned(Spanned spanned);
    }
}
