/*
 * Builds the set of push tags for a user locally, with no network call, yet still runs through
 * doHttpCommand so the callback receives the set the same way other commands deliver their
 * results. Each user gets two tags, one shared by all users and one ending in their user id.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashSet;
import java.util.Set;

public class TagCmd extends BaseCmd {
    public TagCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取推送Tag列表
     */
    public static void getTags(StarCallBack<Set<String>> callback, final long userId) {
        doHttpCommand(new BaseRequest<Set<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Set<String> execute() throws Exception {
                Set<String> attrSet = new HashSet<>();
                // In environment 8 the tags have no prefix, e.g. tag_pblcomponent_all and
                // tag_pblcomponent_42 for user 42; any other environment prefixes both with its
                // number and an underscore, e.g. 3_tag_pblcomponent_all.
                if (PblEnv.getInstance().getEnvInt() == 8) {
                    attrSet.add("tag_pblcomponent_all");
                    attrSet.add("tag_pblcomponent_" + userId);
                } else {
                    attrSet.add(PblEnv.getInstance().getEnvInt() + "_tag_pblcomponent_all");
                    attrSet.add(PblEnv.getInstance().getEnvInt() + "_tag_pblcomponent_" + userId);
                }
                return attrSet;
            }
        }, callback);
    }
}
