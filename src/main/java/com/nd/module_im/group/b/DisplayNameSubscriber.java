/*
 * Receives the display name looked up for a forward target and writes the forward confirmation
 * sentence into the owning dialog's builder. It falls back to a preset name when none arrives, and
 * it clears the owner's subscription field when the lookup ends.
 */
package com.nd.module_im.group.b;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DisplayNameSubscriber extends Subscriber {
	final String fallbackName;
	final ForwardDialog owner;

	DisplayNameSubscriber(ForwardDialog owner, String fb) {
		this.owner = owner;
		this.fallbackName = fb;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Null or empty input takes the fallback, so a failed lookup still yields a full sentence; the
	 * name fills the format placeholder of the confirmation string resource.
	 */
	public void showName(CharSequence displayName) {
		String f = fallbackName;
		String name = TextUtils.isEmpty(displayName) ? f : displayName
				.toString();
		String msg = String.format(
				owner.context.getResources().getString(
						R.string.im_chat_confirm_forward_to),
				name);
		owner.dialogBuilder.content(msg);
	}

	@Override
	public void onCompleted() {
		// Clearing the field means a later dismiss finds nothing to unsubscribe.
		owner.subscription = null;
	}

	@Override
	public void onError(Throwable throwable) {
		// On error the fallback name is shown.
		showName(null);
		owner.subscription = null;
	}

	@Override
	public void onNext(Object displayName) {
		showName((CharSequence) displayName);
	}
}
