/*
 * Takes the result of the owner's display-name lookup and writes it into GroupOwnerItem's content
 * view; completion and error are not acted on.
 */
package com.nd.module_im.group.setting.item.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class OwnerNameSubscriber extends Subscriber {

    final GroupOwnerItem item;
    final String defaultName;

    OwnerNameSubscriber(GroupOwnerItem item, String defaultName) {
        this.item = item;
        this.defaultName = defaultName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleName(CharSequence name) {
        // A null or empty name falls back to defaultName, which GroupOwnerItem passes as the owner
        // URI, so an empty lookup still shows the URI.
        String showText = TextUtils.isEmpty(name) ? defaultName : name.toString();
        item.contentView.setText(showText);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Object o) {
        handleName((CharSequence) o);
    }
}
