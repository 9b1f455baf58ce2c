/* Stand-in for the maker's contacts cache library (not served): a display name; first tells a real name from a key shown meanwhile. */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import rx.functions.Func1;

public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean isValue, CharSequence name) {
        super(isValue, name);
    }

    public static NameValue fromValue(CharSequence name) {
        return new NameValue(true, name);
    }

    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }

    public static Func1<NameValue, CharSequence> toCharSequence() {
        return new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue nameValue) {
                return nameValue.second;
            }
        };
    }
}
