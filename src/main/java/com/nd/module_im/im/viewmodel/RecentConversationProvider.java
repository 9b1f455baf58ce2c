/*
 * Supplies the live recent-conversation list: the IM manager's conversation stream is
 * rate-limited, re-emitted when end times expire, turned into view models on an io thread, passed
 * through plugin processing and sorted. It also tells the builder which group conversations are
 * department groups to hide.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.plugin.IMPluginManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 会话列表的ViewModel生成器
 */
public class RecentConversationProvider implements IRecentConversationProvider {

    RecentConversationFactoryApi factory = new RecentConversationFactory();

    public RecentConversationProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final boolean isDepartmentGroup(IConversation conversation) {
        // A department group is hidden only with community enabled; it must be a group entity
        // whose cached group carries the department tag, and a group not found counts as not one.
        if (CompPage_ChatList.isCommunityEnabled() && conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            Group group = MyGroups.getInstance().getGroupByConversationId(conversation.getConversationId());
            return group != null && GroupTag.DEPARTMENT.getValue() == group.getTag();
        }
        return false;
    }

    /**
     * 获取会话的列表，动态更新
     *
     * @return 会话的列表
     */
    @Override
    public Observable<List<IRecentConversation>> getRecentConversations() {
        Observable<List<IConversation>> additionalSource = getConversations();
        // The first list passes at once and later ones wait until 500 ms pass with no newer list,
        // so a burst of updates gives one rebuild.
        return additionalSource
                .first().mergeWith(additionalSource.skip(1).debounce(500, TimeUnit.MILLISECONDS))
                .switchMap(new EndTimeSwitchMapper(this))
                .observeOn(Schedulers.io())
                .map(new RecentConversationBuilder(this))
                .map(IMPluginManager.INSTANCE.processRecentConversationList())
                .map(new RecentConversationSorter(this));
    }

    /**
     * 获取会话的列表, 该列表应该都实现Comparable接口，即能进行比较， 同时底层数据源支持动态更新
     *
     * @return 动态更新的列表
     */
    @NonNull
    @Override
    public Observable<List<IConversation>> getConversations() {
        return _IMManager.instance.getObservableConversations();
    }
}
