/*
 * Joins the three parts of BurnGroupHeader's subtitle as sender, a colon, the mention notice and
 * then the burn notice, with no spaces added. For example, "Team", "" and "Burn notice" give
 * "Team:Burn notice".
 */
package com.nd.module_im.header;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class TitleJoiner implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    final BurnGroupHeader owner;

    TitleJoiner(BurnGroupHeader owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence sender, CharSequence someOneAtYou, CharSequence burnNotice) {
        // A StringBuilder is returned as-is, since it is already a CharSequence.
        return new StringBuilder().append(sender).append(":").append(someOneAtYou).append(burnNotice);
    }
}
