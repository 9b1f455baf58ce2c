/*
 * Shows a grid of member avatars and names, backed by a list of user ids in which -1 and -2 are
 * reserved for an add tile and a delete tile at the end. setMembers and removeMember both change
 * the list, then call updateAddDeleteItems to strip and re-append the reserved ids, then call
 * notifyDataSetChanged. Binding draws reserved ids as fixed icons and real ids as avatars with
 * names. A name missing from the memory cache is loaded on an IO thread and posted back on the
 * main thread. A click on a tile or its delete button reports the id at that position to
 * OnMemberClickListener, and getMemberIds returns the list without the reserved ids.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.DebouncedClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrivacyMemberAdapter extends RecyclerView.Adapter {

    private final ArrayList<Long> userIds = new ArrayList<>();
    private boolean editMode = false;
    private OnMemberClickListener itemListener = null;
    private Activity activity;

    public PrivacyMemberAdapter(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void updateAddDeleteItems() {
        // 添加操作列表
        userIds.remove(new Long(-2));
        userIds.remove(new Long(-1));
        // From 1 to 30 members both tiles are added (add, then delete), with none only the add
        // tile, and from 31 up only the delete tile; for example, 30 members give 32 items and 31
        // members also give 32.
        if (userIds.size() > 0 && userIds.size() < 31) {
            userIds.add(new Long(-1));
            userIds.add(new Long(-2));
        } else if (userIds.size() == 0) {
            userIds.add(new Long(-1));
        } else {
            userIds.add(new Long(-2));
        }
    }

    public MemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_privacy_member, parent, false);
        return new MemberViewHolder(view);
    }

    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    public synchronized void removeMember(long uid, int position) {
        // The position is an adapter position, so it indexes the same list that includes the
        // reserved ids, which are rebuilt right after.
        userIds.remove(position);
        updateAddDeleteItems();
        notifyDataSetChanged();
    }

    public void bindMemberHolder(MemberViewHolder holder, int position) {
        long userId = userIds.get(position);

        // The tags hold the bound id; nameView's tag is checked later to tell whether an async
        // name result still belongs to this holder.
        holder.deleteView.setTag(userId);
        holder.itemView.setTag(userId);
        holder.nameView.setText(String.valueOf(userId));
        holder.nameView.setTag(userId);
        // The delete badge appears only in edit mode and never on the reserved tiles.
        if (userId == -2 || userId == -1) {
            holder.deleteView.setVisibility(View.GONE);
        } else if (editMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        if (userId == -1) {
            holder.avatarView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.general_avatar_icon_add_big));
            holder.nameView.setVisibility(View.INVISIBLE);
        } else if (userId == -2) {
            holder.avatarView.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.general_avatar_icon_delete_big));
            holder.nameView.setVisibility(View.INVISIBLE);

        } else {
            // The avatar is requested for every real id, whether or not the user is cached.
            ContentServiceAvatarManager.displayAvatar(userId, holder.avatarView);  //设置头像
            // 设置名字
            UCUserCacheManager userInfoManager = UCUserCacheManager.getInstance();
            User user = userInfoManager.userInfoFromMemoryWithUid(userId);
            holder.nameView.setVisibility(View.VISIBLE);
            if (user == null) {
                // Until the async load returns, the name shown comes from a User built with only
                // the id.
                holder.nameView.setText(UserHelper.getUserDisplayName(new User(userId)));
                Observable.create(new Observable.OnSubscribe<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void loadUser(Subscriber<? super User> subscriber) {
                        try {
                            // Runs on the IO scheduler; on DaoException the trace is printed and
                            // no value is emitted, so the fallback name stays.
                            User loadUser = UCUserCacheManager.getInstance().userInfoSyncWithUid(userId);
                            subscriber.onNext(loadUser);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        loadUser(subscriber);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<User>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            public void onUserLoaded(User loadedUser) {
                                // The holder may have been rebound to another id while loading, so
                                // the name is only set if nameView's tag still equals this id.
                                if (holder.nameView.getTag() != null && (Long) holder.nameView.getTag() == userId) {
                                    holder.nameView.setText(UserHelper.getUserDisplayName(loadedUser));
                                }
                            }

                            @Override
                            public void call(User user) {
                                onUserLoaded(user);
                            }
                        });
            } else {
                holder.nameView.setText(UserHelper.getUserDisplayName(user));
            }
        }
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        itemListener = listener;
    }

    public void setMembers(List<Long> userIdList) {
        userIds.clear();
        // Replacing the members always leaves edit mode, and a null or empty list leaves only the
        // add tile.
        editMode = false;
        if (userIdList != null && userIdList.size() > 0) {
            userIds.addAll(userIdList);
        }
        updateAddDeleteItems();
        notifyDataSetChanged();
    }

    public List<Long> getMemberIds() {
        // The clone is a separate list, so stripping the reserved ids here does not change the
        // adapter's own list.
        List<Long> ids = (List<Long>) userIds.clone();
        ids.remove(new Long(-2));
        ids.remove(new Long(-1));
        return ids;
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    public interface OnMemberClickListener {
        void onMemberClick(View view, long uid, int position);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView avatarView;
        public final LinearLayout functionContainer;
        public final FrameLayout deleteView;

        private DebouncedClickListener clickListener = new DebouncedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onDebouncedClick(View view) {
                if (itemListener != null) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // rebound, and such clicks are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        itemListener.onMemberClick(view, userIds.get(position), position);
                    }
                }
            }
        };

        public MemberViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_item_name);
            avatarView = (ImageView) view.findViewById(R.id.iv_item_pic);
            functionContainer = (LinearLayout) view.findViewById(R.id.function_item_container);
            deleteView = (FrameLayout) view.findViewById(R.id.iv_item_delete);

            // Both views share one debounced listener, so the receiver tells a tile click from a
            // delete click by the view passed in.
            functionContainer.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
