/*
 * A TextView that parses an HTML string into styled text on a background task, shows the result
 * with link handling, and runs image loaders on the main thread. setHtmlFromString cancels the
 * previous parse and starts a LoadHtmlTask, which reports back through onCreateSpanned (worker
 * thread) and then afterCreateSpanned, where the text is set. postDrawableFromUrl routes loaders
 * through a PostAsyncTask so they run after a pass through the executor. Touch handling resets a
 * link-hit flag before each event and, unless non-link clicks are consumed, reports the event as
 * handled only when that flag was set during dispatch.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import com.velsavan.android.executor.pool.AsyncTaskCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velsavan.android.rt.base.LinkHitable;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.getter.LocalLinkMovementMethod;
import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;
import com.velsavan.android.rt.loader.IRichTextLoader;
import com.velsavan.android.rt.module.LatexSupport;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class RichTextView extends JellyBeanSpanFixTextView implements
		LoadHtmlTask.Callback, LinkHitable, Refreshable, Resizeable {
	/**
	 * Set by setHtmlFromString and cleared on detach, so a view that has left its window stops
	 * forwarding parse and refresh events.
	 */
	private LoadCallback mLoadCallback;
	/**
	 * Reset at the start of every touch event; only a setLinkHit(true) call made during
	 * super.onTouchEvent makes that event count as handled.
	 */
	private boolean mIsLinkHit = false;
	/**
	 * The most recent parse task, cancelled before a new one starts so an older parse cannot
	 * overwrite newer text.
	 */
	private AsyncTask<Object, Object, Spanned> mTask;
	private Drawable mImageLoading;
	private Drawable mImageError;

	/**
	 * When false, touches that hit no link return false, so parent views still receive them.
	 */
	protected boolean mIsConsumeNonUrlClicks = false;
	/**
	 * Image gravity passed to every LoadHtmlTask; the styled attribute overrides it, with the same
	 * default of 2.
	 */
	private int mImageAlign = 2;

	/**
	 * 自定义执行器, 为空时 {@link #executeAsyncTask} 使用并行执行
	 */
	private Executor mSpeExecutor;

	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public RichTextView(Context context) {
		super(context);
		init(context, null);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Setting the current text again makes TextView rebuild its layout, so span changes such as
	 * loaded images appear; the callback then gets the same text on the calling thread.
	 */
	private void doRefresh() {
		CharSequence cs = getText();
		setText(cs);
		if (mLoadCallback != null) {
			mLoadCallback.onRefreshContent(cs);
		}
	}

	/**
	 * LatexSupport.init runs for every constructed view; styled attributes are read only when the
	 * inflater supplied them.
	 */
	private void init(Context context, AttributeSet attrs) {
		LatexSupport.init(context);
		if (attrs != null) {
			final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RichTextView);
			if (array != null) {
				mImageAlign = array.getInteger(R.styleable.RichTextView_rtv_img_gravity,
						2);
				mImageLoading = array.getDrawable(R.styleable.RichTextView_rtv_img_loading);
				mImageError = array.getDrawable(R.styleable.RichTextView_rtv_img_error);
				// The TypedArray must be recycled after reading, as the platform requires.
				array.recycle();
			}
		}
	}

	@Override
	public void afterCreateSpanned(Spanned spanned) {
		setText(spanned);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	/**
	 * The custom executor is used only on Honeycomb or later and only when one was set; otherwise
	 * the task runs in parallel through AsyncTaskCompat.
	 */
	protected void executeAsyncTask(AsyncTask task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& mSpeExecutor != null) {
			task.executeOnExecutor(mSpeExecutor);
		} else {
			AsyncTaskCompat.executeParallel(task);
		}
	}

	@Override
	public Drawable getErrorRes() {
		return mImageError;
	}

	/**
	 * Width available to content, e.g. 720 wide with compound paddings of 16 and 16 gives 688;
	 * before layout getWidth is 0, so the result is 0 or negative.
	 */
	@Override
	public int getLimitWidth() {
		int width = getWidth() - getCompoundPaddingLeft()
				- getCompoundPaddingRight();
		return width;
	}

	@Override
	public Drawable getLoadingRes() {
		return mImageLoading;
	}

	@Override
	public TextPaint getTextPaint() {
		return getPaint();
	}

	@Override
	public boolean isLinkHit() {
		return mIsLinkHit;
	}

	@Override
	public void onCreateSpanned(Spanned spanned) {
		// Copied to a local so the null check and the call use one reference even if
		// onDetachedFromWindow clears the field meanwhile.
		LoadCallback callback = mLoadCallback;
		if (callback != null) {
			callback.onCreateSpanned(spanned);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mLoadCallback = null;
	}

	/**
	 * Example: with mIsConsumeNonUrlClicks false, a tap on plain text leaves mIsLinkHit false and
	 * returns false, while a tap that sets it through setLinkHit returns true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mIsLinkHit = false;
		boolean res = super.onTouchEvent(event);
		// true 如果事件被处理.对于ACTION_DOWN事件,返回true将导致当前手势被捕获,之后对后续事件的调用,并且其他地方的触摸事件无法查看
		return mIsConsumeNonUrlClicks ? res : mIsLinkHit;
	}

	@Override
	public void postDrawableFromUrl(IRichTextLoader loader) {
		// The task does no background work; its onPostExecute runs on the main thread, so the
		// loader is invoked there.
		PostAsyncTask task = new PostAsyncTask(loader, RichTextView.this);
		executeAsyncTask(task);
	}

	@Override
	public void refresh() {
		doRefresh();
	}

	public void setHtmlFromString(String html) {
		setHtmlFromString(html, false);
	}

	/*
	 * 解析回调
	 */
	public void setHtmlFromString(String html, @NonNull LoadCallback loadCallback) {
		setHtmlFromString(html, loadCallback, false);
	}

	/*
	 * 解析回调
	 */
	public void setHtmlFromString(String html,
								  @Nullable LoadCallback loadCallback, boolean isList) {
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
		}
		// Empty input clears the text without starting a task and leaves the previous callback in
		// place.
		if (html == null || html.isEmpty()) {
			setText("");
			return;
		}
		mLoadCallback = loadCallback;
		mTask = new LoadHtmlTask(getContext(), html, this, isList, mImageAlign);
		executeAsyncTask(mTask);
	}

	public void setHtmlFromString(String html, boolean isList) {
		setHtmlFromString(html, null, isList);
	}

	public void setImageError(Drawable error) {
		this.mImageError = error;
	}

	public void setImageLoading(Drawable loading) {
		this.mImageLoading = loading;
	}

	@Override
	public void setLinkHit(boolean linkHit) {
		mIsLinkHit = linkHit;
	}

	public void setSpeExecutor(Executor executor) {
		this.mSpeExecutor = executor;
	}

	/**
	 * Receives parse results: onCreateSpanned from the worker thread, onRefreshContent from
	 * refresh on the main thread.
	 */
	public interface LoadCallback {
		/**
		 * Note:不在主线程
		 */
		@WorkerThread
		void onCreateSpanned(Spanned text);

		/**
		 * Note:在主线程
		 */
		@UiThread
		void onRefreshContent(CharSequence text);
	}

	/**
	 * Note: 此对象引用当前view对象
	 */
	private static class PostAsyncTask extends AsyncTask<Object, Void, Void> {
		/**
		 * A weak reference so a queued task does not keep a detached view alive; if the view is
		 * collected, the loader is skipped.
		 */
		private WeakReference<RichTextView> mHost;
		private IRichTextLoader mLoader;

		public PostAsyncTask(IRichTextLoader loader, RichTextView host) {
			mLoader = loader;
			mHost = new WeakReference<>(host);
		}

		@Override
		protected Void doInBackground(Object... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			Logger.v("load run:" + mLoader);
			if (mHost.get() != null) {
				RichTextView view = mHost.get();
				mLoader.onImageLoader(view.getContext(), view, view);
			}
		}
	}
}
