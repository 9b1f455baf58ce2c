/*
 * Rx filter that passes only groups whose numeric id equals the loader's gid, dropping nulls; the
 * gid string is parsed on every call, so a non-numeric gid makes the filter throw.
 */
package com.nd.module_im.group.e;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Func1;

class GroupIdFilter implements Func1 {
    final LevelTextLoader parent;

    GroupIdFilter(LevelTextLoader parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean matchesGid(Group group) {
        return group != null && group.getGid() == Long.parseLong(parent.gid)?Boolean.valueOf(true):Boolean.valueOf(false);
    }

    @Override
    public Object call(Object group) {
        return matchesGid((Group)group);
    }
}
