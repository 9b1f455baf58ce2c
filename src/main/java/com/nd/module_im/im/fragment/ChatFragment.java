/*
 * Hosts one conversation's chat as a passive view for an IChatFragmentPresenter. onCreateView only
 * finds the list, bottom bar and new-message tip. onActivityCreated creates the presenter
 * (subclasses choose it through createPresenter), attaches it, feeds it the arguments and
 * conversation id, and restores the draft. The presenter then calls back into the view to build
 * the adapter and audio helper, show tips and petals, and read mPaused through IsPause. onResume
 * marks messages read, onPause saves the draft, and onDestroy finishes, destroys and detaches the
 * presenter; picked pictures and files come back through onActivityResult.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;
import com.nd.module_im.im.presenter.impl.NoDisturbSetting;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.im.widget.ChatMessageAdapter;
import com.nd.module_im.im.widget.MultiAudioPlayerHelper;
import com.nd.module_im.im.widget.NewMessageTipView;
import com.nd.module_im.im.widget.lift.PetalInfo;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The chat of one conversation, shown by the chat page: its messages (older ones load when the
 * list is scrolled to its top), what the user types, and the pictures and files the bottom bar
 * picks, all through the conversation's presenter. Arguments: "conversationId", "contactId" (the
 * user's or group's uri), "name".
 */
public abstract class ChatFragment extends Fragment implements IChatFragmentPresenter.IView {
    /** The content types another module names when it hands a message on to be sent. */
    public static final String REPOST_CONTENT_TYPE_AUDIO = "audio";
    public static final String REPOST_CONTENT_TYPE_IMAGE = "image";
    public static final String REPOST_CONTENT_TYPE_FILE = "file";

    /**
     * Request codes for the picture and file pickers, matched in onActivityResult.
     */
    public static final int REQUEST_PICTURES = 1001;
    public static final int REQUEST_FILES = 1002;

    /** The labels of the time dividers, by the kind {@code TimeUtils.getTimeDivider} gives. */
    public static final int[] TIME_DIVIDER_STRING_RES = {R.plurals.im_chat_time_divider_minutes,
            R.plurals.im_chat_time_divider_hours, R.plurals.im_chat_time_divider_days,
            R.plurals.im_chat_time_divider_months, R.plurals.im_chat_time_divider_years};

    /** The page hosting the chat: told when the chat can't go on. */
    public interface ChatUIInterface {
        void onChatError();
    }

    /** Sends what a bottom menu makes. */
    public interface MessageSender {
        void sendMessage(ISDPMessage message);
    }

    /**
     * Set in onActivityCreated and null before that, which is why onResume, onPause and onDestroy
     * check it.
     */
    protected IChatFragmentPresenter mPresenter;
    private View mRoot;
    private RecyclerView mRvMessages;
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until the presenter calls initAdapter.
     */
    private ChatMessageAdapter mAdapter;
    private ChatBottomView mBottomView;
    private NewMessageTipView mTvNewMessage;
    /**
     * Null until the presenter calls initMultiAudioPlayerHelper.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    /**
     * Starts true, so the fragment counts as paused until its first onResume; the presenter reads
     * it through IsPause.
     */
    private boolean mPaused = true;

    private final RecyclerView.OnScrollListener mOnGetMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Every scroll state change goes to the presenter, which decides whether to load older
            // messages.
            mPresenter.doOnGetMoreScrollStateChanged(newState);
        }
    };

    private final View.OnClickListener mOnTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tip hides it and scrolls to the position equal to the presenter's
            // message count, the end of the list; with 30 messages that is position 30.
            mTvNewMessage.setVisibility(View.GONE);
            mLayoutManager.scrollToPosition(mPresenter.getSdpMessages().size());
        }
    };

    /** The presenter of the conversation's kind; a plain chat's by default. */
    protected IChatFragmentPresenter createPresenter() {
        return new ChatFragment_P2PPresenter();
    }

    public IChatFragmentPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.im_chat_fragment_chat, container, false);
        mRvMessages = (RecyclerView) mRoot.findViewById(R.id.rvMessages);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvMessages.setLayoutManager(mLayoutManager);
        mBottomView = (ChatBottomView) mRoot.findViewById(R.id.chatBottom);
        mTvNewMessage = (NewMessageTipView) mRoot.findViewById(R.id.tvNewMessage);
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getFragmentArguments();
        // Order matters: the view is attached before the arguments, chat name and conversation are
        // set up, and the draft is read only after initConversation has run.
        mPresenter = createPresenter();
        mPresenter.onViewAttached(this);
        mPresenter.initArguments(arguments);
        // The bottom bar's menus send what they build through the presenter.
        mBottomView.setHost(this, new MessageSender() {
            @Override
            public void sendMessage(ISDPMessage message) {
                mPresenter.sendMessage(message);
            }
        });
        mPresenter.getChatName();
        mPresenter.initConversation(arguments.getString("conversationId"));
        IConversation conversation = mPresenter.getConversation();
        // With no conversation or no draft, the input stays as it is.
        if (conversation != null && conversation.getDraft() != null) {
            mBottomView.getInput().setText(conversation.getDraft());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        if (mPresenter != null) {
            // Each time the chat comes back into view, its messages are marked read.
            mPresenter.setAllMessageRead();
        }
    }

    @Override
    public void onPause() {
        // mPaused turns true before the draft is saved; whatever the input holds now is saved, an
        // empty text included.
        mPaused = true;
        if (mPresenter != null) {
            mPresenter.saveDraft(mBottomView.getInput().getText().toString());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Finish, destroy, then detach the view; all three are skipped if onActivityCreated never
        // created a presenter.
        if (mPresenter != null) {
            mPresenter.onFinished();
            mPresenter.onDestroy();
            mPresenter.onViewDetached();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICTURES) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.SELECTED_PHOTOS_V2);
            if (result != null) {
                // The picker's paths and its original-size flag go to the presenter.
                mPresenter.sendSelectedPictures(result.getPathList(), result.isOriginal());
            }
        } else if (requestCode == REQUEST_FILES) {
            // A file comes back as a content Uri rather than a path, so it is copied to a local
            // file first.
            sendPickedFile(data.getData());
        }
    }

    /**
     * The file the device's picker gave (a Uri) is copied into the cache under its name, and the
     * presenter sends it by its path.
     */
    private void sendPickedFile(final Uri uri) {
        // The resolver and the cache folder are taken now, on the main thread, because the
        // callable runs on an io thread.
        final ContentResolver resolver = getContext().getContentResolver();
        final File dir = new File(getContext().getCacheDir(), "im_picked_files");
        Observable.fromCallable(new Callable<Intent>() {
            @Override
            public Intent call() throws Exception {
                // The Uri's last segment is the fallback name when the resolver gives none.
                String name = uri.getLastPathSegment();
                Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    // When the query returns a row, its display name (for example report.pdf)
                    // replaces the fallback.
                    name = cursor.moveToFirst() ? cursor.getString(0) : name;
                    cursor.close();
                }
                // new File(name).getName() keeps only the last part of the name, so a name such as
                // a/b.txt is written as b.txt inside dir.
                File file = new File(dir, new File(name).getName());
                // The copy creates missing parent folders and overwrites a file of the same name.
                FileUtils.copyInputStreamToFile(resolver.openInputStream(uri), file);
                // The single path goes to the presenter wrapped in an Intent, as a one-item list
                // under "paths".
                return new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(file.getPath())));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent paths) {
                mPresenter.doSendLocalFile(paths);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure along the way, whether the query, the open or the copy, shows the
                // file-not-exist toast.
                ToastUtils.display(getActivity(), R.string.im_chat_file_not_exist);
            }
        });
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public Bundle getFragmentArguments() {
        // Never returns null: a fragment with no arguments gets an empty Bundle, so reads like
        // getString give null instead of failing.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    @Override
    public TextView getTvTitle() {
        // The title and toolbar are looked up on each call rather than cached.
        return (TextView) mRoot.findViewById(R.id.tvChatTitle);
    }

    public Toolbar getToolbar() {
        return (Toolbar) mRoot.findViewById(R.id.toolbar);
    }

    @Override
    public RecyclerView getRvMessages() {
        return mRvMessages;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public ChatMessageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public NewMessageTipView get_tv_new_message() {
        return mTvNewMessage;
    }

    @Override
    public MultiAudioPlayerHelper getMultiAudioPlayerHelper() {
        return mAudioPlayerHelper;
    }

    @Override
    public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
        return mOnGetMoreScrollListener;
    }

    @Override
    public View.OnClickListener getOnTextClick() {
        return mOnTextClick;
    }

    @Override
    public void initAdapter(List<ISDPMessage> messages, IConversation conversation) {
        // Called by the presenter once the messages are ready; until then mAdapter is null and the
        // list has no adapter.
        mAdapter = new ChatMessageAdapter(getContext(), messages, conversation);
        mRvMessages.setAdapter(mAdapter);
    }

    @Override
    public void initMultiAudioPlayerHelper(List<ISDPMessage> messages) {
        mAudioPlayerHelper = new MultiAudioPlayerHelper(messages);
    }

    @Override
    public boolean IsPause() {
        return mPaused;
    }

    /** The last message row is out of sight when the list shows rows above it only. */
    @Override
    public boolean checkShowPopMessage(int count) {
        // True when the last visible row comes before position count, so the last message is below
        // the screen. For example, count 20 with row 15 last visible gives true; with nothing laid
        // out (NO_POSITION) it gives false.
        int last = mLayoutManager.findLastVisibleItemPosition();
        return last != RecyclerView.NO_POSITION && last < count;
    }

    /** Tells of the unread messages above the first page shown. */
    @Override
    public void doCheckTip() {
        int unread = mPresenter.getUnreadMessageAmount();
        // The tip shows only when more messages are unread than are loaded. Its count is raised
        // one step at a time up to unread; a count of 3 with 10 unread means seven increases.
        if (unread > mPresenter.getSdpMessages().size()) {
            for (int i = mTvNewMessage.getCount(); i < unread; i++) {
                mTvNewMessage.increaseCount();
            }
            mTvNewMessage.setOnClickListener(mOnTextClick);
            mTvNewMessage.showTip();
        }
    }

    /** The petals float up over the messages. */
    @Override
    public void lift(PetalInfo petalInfo) {
        // The list's parent must be a FrameLayout for the petal to be laid over it; otherwise
        // nothing happens.
        if (petalInfo == null || !(mRvMessages.getParent() instanceof FrameLayout)) {
            return;
        }
        final FrameLayout frame = (FrameLayout) mRvMessages.getParent();
        final TextView petal = new TextView(getContext());
        petal.setText(petalInfo.getPetal());
        petal.setTextSize(32);
        frame.addView(petal, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        // The petal rises by the frame's height while fading out over 2000 ms, then removes itself
        // so finished petals don't pile up.
        petal.animate().translationY(-frame.getHeight()).alpha(0f).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                frame.removeView(petal);
            }
        }).start();
    }

    @Override
    public void setEditValue(String value) {
        mBottomView.getInput().setText(value);
        // Puts the cursor at the end of the new text.
        mBottomView.getInput().setSelection(value.length());
    }

    /** Messages are not picked for forwarding here, so there is no forward button to disable. */
    @Override
    public void setBtnUnEnable() {
    }

    @Override
    public void setNoDisturbState(NoDisturbSetting setting) {
        // A null setting, or one without no-disturb, clears the subtitle.
        getToolbar().setSubtitle(setting != null && setting.isNoDisturb() ? getString(R.string.im_chat_no_disturb) : null);
    }
}
