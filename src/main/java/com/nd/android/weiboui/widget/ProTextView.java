package com.nd.android.weiboui.widget;

import static utils.ContentUtils.setUrlImageSpan;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import utils.ContentUtils.URLImageClickSpan;
import utils.ContentUtils.URLSpanNoUnderline;
import utils.ContentUtils.UrlImageSpan;

/**
 * TextView twin of ProEditText. It uses its own TextLinkMovementMethod, so its pending state is
 * separate from the EditText one.
 */
public class ProTextView extends TextView {
	public ProTextView(Context context) {
		super(context);
	}

	public ProTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * When true, the result is linkTouched, not super's, so touches not claimed by the movement
	 * method reach parents.
	 */
	boolean consumeLinkTouch = true;
	boolean linkTouched = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared per event; TextLinkMovementMethod sets it during super.onTouchEvent.
		linkTouched = false;
		// Without a layout the movement method cannot locate the touch, so the pending press is
		// flushed here, clicking only on ACTION_UP.
		if (getLayout() == null && getText() instanceof Spannable) {
			TextLinkMovementMethod.getSharedInstance().finishPendingClick(ProTextView.this, (Spannable) getText(), event.getAction() == MotionEvent.ACTION_UP);
			linkTouched = true;
		}
		boolean result = super.onTouchEvent(event);
		if (consumeLinkTouch) {
			result = linkTouched;
		}
		return result;
	}

	/**
	 * Long presses are reported handled and super is skipped, so no long-click behaviour runs.
	 */
	@Override
	public boolean performLongClick() {
		return true;
	}


	public void setTextViewHTML(String text) {
		Spanned sequence = Html.fromHtml(text);
		// Copied into a SpannableStringBuilder so the stored text is Spannable.
		setText(new SpannableStringBuilder(sequence));
	}

	/**
	 * One shared instance holds the pending spans for all its widgets.
	 */
	public static class TextLinkMovementMethod extends LinkMovementMethod {

		private URLSpanNoUnderline pendingUrlSpan;
		private UrlImageSpan pendingImageSpan;
		static TextLinkMovementMethod instance;

		public static TextLinkMovementMethod getSharedInstance() {
			if (instance == null) {
				instance = new TextLinkMovementMethod();
			}
			return instance;
		}

		/**
		 * The image press is undone even when callListener is false; the URL span is always
		 * cleared.
		 */
		public void finishPendingClick(TextView widget, Spannable buffer, boolean callListener) {
			if (pendingImageSpan != null) {
				setUrlImageSpan(widget, pendingImageSpan, buffer, false, null);
				pendingImageSpan = null;
			}
			if (callListener && pendingUrlSpan != null) {
				pendingUrlSpan.onClick(widget);
			}
			pendingUrlSpan = null;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

			try{
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Subtract padding, add scroll: y 80, top padding 10, scrollY 30 gives 100.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				URLSpanNoUnderline[] urlSpans = buffer.getSpans(off, off, URLSpanNoUnderline.class);

				if (action == MotionEvent.ACTION_DOWN) {
					// Over an image, the URLImageClickSpan is preferred among the URL spans.
					if (urlSpans.length != 0) {
						UrlImageSpan[] imageSpans = buffer.getSpans(off, off, UrlImageSpan.class);
						if (imageSpans.length != 0) {
							pendingImageSpan = setUrlImageSpan(widget, imageSpans[0], buffer, true, null);
							for (URLSpanNoUnderline urlSpan : urlSpans) {
								if (urlSpan instanceof URLImageClickSpan) {
									pendingUrlSpan = urlSpan;
									break;
								}
							}
						} else {
							pendingUrlSpan = urlSpans[0];
						}
						if (widget instanceof ProTextView) {
							((ProTextView) widget).linkTouched = true;
						}
						return true;
					}
				} else {
					UrlImageSpan[] imageSpans = buffer.getSpans(off, off, UrlImageSpan.class);

					// Sliding off the pressed image, or onto a different URL, cancels it without a
					// click.
					if (pendingImageSpan != null && (imageSpans.length == 0 || !pendingImageSpan.getUrl().equals(imageSpans[0].getUrl()))) {
						finishPendingClick(widget, buffer, false);
					}
					// Every MOVE is consumed and re-picks the target; over no link, nothing is
					// pending.
					if (imageSpans.length != 0) {
						pendingImageSpan = setUrlImageSpan(widget, imageSpans[0], buffer, true, null);
						pendingUrlSpan = null;
						for (URLSpanNoUnderline urlSpan : urlSpans) {
							if (urlSpan instanceof URLImageClickSpan) {
								pendingUrlSpan = urlSpan;
								break;
							}
						}
					} else if (urlSpans.length != 0) {
						pendingUrlSpan = urlSpans[0];
					} else {
						pendingUrlSpan = null;
					}
					if (widget instanceof ProTextView) {
						((ProTextView) widget).linkTouched = true;
					}
					return true;
				}
			} else if (action == MotionEvent.ACTION_UP) {
				finishPendingClick(widget, buffer, true);
				if (widget instanceof ProTextView) {
					((ProTextView) widget).linkTouched = true;
				}
				return true;
			} else {
				// CANCEL and other actions discard the click.
				finishPendingClick(widget, buffer, false);
			}
			return Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException e) {
				return false;
			}
		}
	}
}
