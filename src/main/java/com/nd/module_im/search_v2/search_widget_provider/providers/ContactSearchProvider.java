/*
 * Supplies the contact section of the local search widget. The base class's search runs through a
 * ContactDataProvider, and ContactResultMapper maps each result list before display. Rows use one
 * user-info layout. Binding fills each row's container with a user-info group view from the
 * injected manager, and that view is reused on later binds.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.UserInfoGroupParamsBuilder;
import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.module_im.search_v2.model.ContactSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContactViewHolder;
import com.nd.module_im.search_v2.source.ContactDataProvider;
import com.nd.module_im.search_v2.source.SearchDataProvider;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactSearchProvider extends BaseSearchProvider implements ISearchProviderConfig {

    /**
     * Obtained once in the constructor; used both to create each row's user-info view and to
     * rebind it on every later bind.
     */
    private IGroupViewManager groupViewManager;

    public ContactSearchProvider() {
        groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    }

    @Override
    protected SearchDataProvider createSource() {
        return new ContactDataProvider(null);
    }

    @Override
    void bindItemAction(View itemView, SearchItem item) {

    }

    @Override
    void bindItemView(View itemView, SearchItem item) {
        // Callers must pass a ContactSearchItem here; any other SearchItem fails this cast. The
        // lookup runs on the IO scheduler, and ContactItemSubscriber gets its result on the main
        // thread, where it may touch itemView.
        ContactSearchItem contactSearchItem = (ContactSearchItem) item;
        Observable
                .create(new ContactSearchOnSubscribe(this, contactSearchItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactItemSubscriber(this, itemView, contactSearchItem));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, SearchItem item) {
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder itemViewHolder = (ContactViewHolder) holder;

            FrameLayout container = itemViewHolder.userInfoContainer;
            // Parameters are rebuilt on every bind, so the current URI and the virtual
            // organization id (when that feature is available) reflect the state at bind time.
            UserInfoGroupParamsBuilder builder = new UserInfoGroupParamsBuilder()
                    .setCurrentUri(IMGlobalVariable.getCurrentUri());
            if (CommonUtil.isVOrgAvaible()) {
                builder.setVOrgId("" + VOrgIdUtils.getVOrgId(false));
            }
            // The container's tag caches the user-info view. A fresh holder has no tag, so the
            // view is created and added once. A recycled holder keeps its tag, so the existing
            // view is rebound to the new uid instead of another child being stacked in the
            // container.
            if (container.getTag() == null) {
                IUserInfoGroupView userInfoView = groupViewManager.getGroupView(container.getContext(),
                        "A03",
                        StringUtils.getLong(item.getUid()),
                        builder.build(),
                        0,
                        null);

                container.addView(userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setTag(userInfoView);
            } else {
                IUserInfoGroupView userInfoView = (IUserInfoGroupView)container.getTag();
                groupViewManager.bindGroupView(userInfoView,
                        "A03",
                        StringUtils.getLong(item.getUid()),
                        builder.build(),
                        0,
                        null);
            }

            // The listener is replaced on each bind, so a recycled row opens the item it now
            // shows, not the one it was first bound to.
            itemViewHolder.userInfoContainer.setOnClickListener(new ContactClickListener(this, item));
        }
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_contact;
    }

    @Override
    public int getDefaultSectionItemCount() {
        // By default the section lists three contacts before its view-more footer.
        return 3;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_contact";
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public int getItemViewType(SearchItem searchItem) {
        // Every contact row gets view type 0 because getViewType ignores the item;
        // onCreateViewHolder in turn ignores the type it receives.
        return getViewType(searchItem);
    }

    public int getViewType(SearchItem searchItem) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchItem item) {
        // Binding goes through bindItem, which leaves holders that are not ContactViewHolder
        // untouched.
        bindItem(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        Observable<List<SearchItem>> itemsObs = super.getSearchObservable(condition);
        // The base class's result list passes through ContactResultMapper, which also gets this
        // provider and the condition, before it reaches the widget.
        return itemsObs.map(new ContactResultMapper(this, condition));
    }
}
