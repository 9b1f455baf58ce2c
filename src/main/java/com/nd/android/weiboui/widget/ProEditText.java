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
import android.widget.EditText;
import android.widget.TextView;

import utils.ContentUtils.URLImageClickSpan;
import utils.ContentUtils.URLSpanNoUnderline;
import utils.ContentUtils.UrlImageSpan;

/**
 * EditText whose link and image-span touches go through EditLinkMovementMethod. With
 * consumeLinkTouch set, a touch counts as handled only if that method marked it.
 */
public class ProEditText extends EditText{

	public ProEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProEditText(Context context) {
		super(context);
	}

	/**
	 * When true, onTouchEvent returns linkTouched instead of super's result, so unmarked touches
	 * reach parent views.
	 */
	boolean consumeLinkTouch = true;
	/**
	 * Reset for every event and set by the movement method while super dispatches it.
	 */
	boolean linkTouched = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkTouched = false;
		// With no layout, the movement method cannot map the touch to an offset, so the pending
		// press is flushed here. Its click fires only on ACTION_UP.
		if (getLayout() == null && getText() instanceof Spannable) {
			EditLinkMovementMethod.getSharedInstance().finishPendingClick(this, (Spannable) getText(), event.getAction() == MotionEvent.ACTION_UP);
			linkTouched = true;
		}
		boolean result = super.onTouchEvent(event);
		if (consumeLinkTouch) {
			result = linkTouched;
		}
		return result;
	}

	/**
	 * Reports every long press as handled without calling super, so no long-click listener or
	 * context menu runs.
	 */
	@Override
	public boolean performLongClick() {
		return true;
	}

	public void setTextViewHTML(String text) {
		Spanned sequence = Html.fromHtml(text);
		// The SpannableStringBuilder wrapper keeps the text Spannable for the instanceof check and
		// the movement method.
		setText(new SpannableStringBuilder(sequence));
	}
	/**
	 * Singleton: one pending span pair is shared by every widget using it, so only one gesture is
	 * tracked at a time.
	 */
	public static class EditLinkMovementMethod extends LinkMovementMethod {

		private URLSpanNoUnderline pendingUrlSpan;
		private UrlImageSpan pendingImageSpan;
		static EditLinkMovementMethod instance;

		public static EditLinkMovementMethod getSharedInstance() {
			if (instance == null) {
				instance = new EditLinkMovementMethod();
			}
			return instance;
		}

		/**
		 * Undoes the image press, then clears the pending URL span; its onClick runs only if
		 * callListener is true.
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

			try {
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// View to layout coordinates, e.g. x 120, left padding 20, scrollX 0 gives
					// 100.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					URLSpanNoUnderline[] urlSpans = buffer.getSpans(off, off, URLSpanNoUnderline.class);

					if (action == MotionEvent.ACTION_DOWN) {
						// DOWN is consumed only over a URL span; elsewhere it falls through to
						// Touch for scrolling.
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
							if (widget instanceof ProEditText) {
								((ProEditText) widget).linkTouched = true;
							}
							return true;
						}
					} else {
						UrlImageSpan[] imageSpans = buffer.getSpans(off, off, UrlImageSpan.class);

						// Leaving the pressed image, or reaching one with another URL, drops that
						// press unclicked.
						if (pendingImageSpan != null && (imageSpans.length == 0 || !pendingImageSpan.getUrl().equals(imageSpans[0].getUrl()))) {
							finishPendingClick(widget, buffer, false);
						}
						// Retargets to whatever is under the finger; off every link, UP clicks
						// nothing.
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
						if (widget instanceof ProEditText) {
							((ProEditText) widget).linkTouched = true;
						}
						return true;
					}
				} else if (action == MotionEvent.ACTION_UP) {
					finishPendingClick(widget, buffer, true);
					if (widget instanceof ProEditText) {
						((ProEditText) widget).linkTouched = true;
					}
					return true;
				} else {
					// Other actions such as CANCEL drop the pending click unfired.
					finishPendingClick(widget, buffer, false);
				}
				return Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException e) {
				return false;
			}
		}
	}
}
