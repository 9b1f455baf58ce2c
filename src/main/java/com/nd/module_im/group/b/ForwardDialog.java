/*
 * Builds a forward confirmation dialog for a group or user target. The constructor checks its
 * arguments, starts an asynchronous display-name lookup whose subscriber fills in the dialog's
 * content text, and wires the cancel and confirm buttons to a listener. The pending lookup is kept
 * in a package-visible field that the subscriber clears when it finishes and the dismiss listener
 * unsubscribes, so a dialog closed early stops updating the builder.
 */
package com.nd.module_im.group.b;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.common.widget.DrawableImageSpan;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

public class ForwardDialog {

	/**
	 * Pending name lookup: set by loadDisplayName, cleared by DisplayNameSubscriber, unsubscribed
	 * on dismiss.
	 */
	Subscription subscription;
	Context context;
	private EntityGroupType groupType;

	/**
	 * 确认对话框的回调函数
	 */
	public interface ConfirmListener {
		/**
		 * 如果参数<b>result</b>为<b>true</b>,按确认，反则，按取消
		 * 
		 * @param result
		 *            对话框的结果
		 */
		public void onConfirm(boolean result);
	}

	private String groupId;

	final MaterialDialog.Builder dialogBuilder;

	public ForwardDialog(Context context, Bundle bun, String groupId,
			String title, EntityGroupType groupType, ConfirmListener l)
			throws IllegalArgumentException {

		// Only these three are checked; the listener is not, so a null listener fails only when a
		// button is clicked.
		if (null == context || groupId == null || groupType == null) {
			throw new IllegalArgumentException();
		}

		this.groupId = groupId;
		this.context = context;
		this.groupType = groupType;

		dialogBuilder = new MaterialDialog.Builder(context);
		// The lookup starts before the buttons and title are set, and its subscriber writes into
		// the same builder that show() later uses.
		loadDisplayName();
		bindButtons(l);

		dialogBuilder.title(R.string.im_chat_forward_msg).dismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						Subscription sb = subscription;
						if (sb != null) {
							sb.unsubscribe();
						}
					}
				});
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * bind button's callback
	 */
	private void bindButtons(final ConfirmListener l) {
		dialogBuilder.negativeText(R.string.im_chat_cancel)
				.onNegative(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						l.onConfirm(false);
					}
				})
				.positiveText(R.string.im_chat_ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						l.onConfirm(true);
					}
				});
	}

	private void loadDisplayName() {
		Subscription sb = subscription;
		if (sb != null) {
			sb.unsubscribe();
		}

		// Only EntityGroupType.GROUP looks up a group name; every other type is looked up as a
		// user.
		ContactCacheType type = groupType.equals(EntityGroupType.GROUP) ? ContactCacheType.GROUP
				: ContactCacheType.USER;

		String groupId = this.groupId;

		ContactCacheManagerProxy manager = ContactCacheManagerProxy
				.getInstance();

		// The group id doubles as the fallback name shown when the lookup yields nothing or fails.
		subscription = manager.getDisplayName(type, groupId).subscribe(
				new DisplayNameSubscriber(this, groupId));
	}

	/**
	 * 显示对话框
	 */
	public MaterialDialog show() {
		return dialogBuilder.show();
	}

}
