/*
 * Keeps one shared map from user tag id to wrong-reason text, so that names added or edited
 * locally take priority over the values carried by the tags themselves. The single instance is
 * created lazily. The map is created by the first add or update, or replaced whole by
 * setWrongReasons. getWrongReasons reads the map to turn a tag list into the strings shown to the
 * user.
 */
package com.nd.ele.android.exp.wq.utils;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题原因缓存
 */
public class WrongReasonsCacheManager {

    private static WrongReasonsCacheManager sInstance;

    /**
     * Stays null until the first add, update or set, so every reader checks for null before using
     * it.
     */
    private Map<String, String> mWrongReasons;

    private WrongReasonsCacheManager() {}

    /**
     * Synchronized so that two threads making the first call still end up with one instance.
     */
    public static final synchronized WrongReasonsCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new WrongReasonsCacheManager();
        }
        return sInstance;
    }

    /**
     * 添加错题原因
     */
    public void addWrongReason(UserTag wrongReason) {
        if (wrongReason != null) {
            if (mWrongReasons == null) {
                mWrongReasons = new HashMap<>();
            }
            mWrongReasons.put(wrongReason.getUserTagId(), wrongReason.getTagValue());
        }
    }

    /**
     * 更新错题原因
     */
    public void updateWrongReason(String userTagId, String tagAlias) {
        if (mWrongReasons == null) {
            mWrongReasons = new HashMap<>();
        }
        // Overwrites any earlier value for the id, so the newest alias is what getWrongReasons
        // returns.
        mWrongReasons.put(userTagId, tagAlias);
    }

    /**
     * 删除错题原因
     */
    public void deleteWrongReason(UserTag wrongReason) {
        // With no map yet, there is nothing to remove and the call does nothing.
        if (wrongReason != null && mWrongReasons != null) {
            mWrongReasons.remove(wrongReason.getUserTagId());
        }
    }

    /**
     * 获取错题原因
     *
     * @param realWrongReasons 真实错题原因
     */
    public List<String> getWrongReasons(List<UserTag> realWrongReasons) {
        List<String> reasons = new ArrayList<>();
        // A null or empty list gives one entry, the default string resource. A non-empty list
        // holding no wrong-reason tags gives an empty list.
        if (realWrongReasons == null || realWrongReasons.isEmpty()) {
            reasons.add(AppContextUtil.getString(R.string.ele_exp_wq_wrong_reason_defaault));
        } else {
            // The total is counted first because the skip rule below depends on it before any tag
            // is emitted.
            int wrongReasonCount = 0;
            for (UserTag tag : realWrongReasons) {
                if (TagType.WRONG_REASON.getName().equals(tag.getTagType())) {
                    wrongReasonCount++;
                }
            }
            for (UserTag userTag : realWrongReasons) {
                if (TagType.WRONG_REASON.getName().equals(userTag.getTagType())) {
                    // 存在多个原因时跳过默认标签
                    if (wrongReasonCount > 1
                            && "f0000000-0000-0000-0000-000000000001".equals(userTag.getUserTagId())) {
                        // The count covers wrong-reason tags only, so the default tag is kept
                        // when it is the only wrong-reason tag beside tags of other types.
                        continue;
                    }
                    // Example: wrong-reason tags id1 'A' and id2 'B', with the map holding id1
                    // 'X', give ['X', 'B']. A mapped value that is empty falls back to the tag's
                    // own value.
                    String reason = userTag.getTagValue();
                    if (mWrongReasons != null) {
                        String tempReason = mWrongReasons.get(userTag.getUserTagId());
                        // 优先使用本地缓存的值
                        if (!TextUtils.isEmpty(tempReason)) {
                            reason = tempReason;
                        }
                    }
                    reasons.add(reason);
                }
            }
        }
        return reasons;
    }

    /**
     * 设置错题原因列表
     */
    public void setWrongReasons(List<UserTag> wrongReasons) {
        // This replaces the map rather than merging into it, so earlier local edits are dropped. A
        // null or empty argument leaves an empty map.
        mWrongReasons = new HashMap<>();
        if (wrongReasons != null && !wrongReasons.isEmpty()) {
            for (UserTag userTag : wrongReasons) {
                mWrongReasons.put(userTag.getUserTagId(), userTag.getTagValue());
            }
        }
    }
}
