/*
 * Backs a list that shows one of three data sets of a microblog, chosen by currentType: 0 for
 * reposts (infos), 1 for comments, 2 for praises (interActions), and -1 while unset. getCount and
 * getView both rely on isCurrentEmpty, so an empty or unset type gives one placeholder row. That
 * row shows a spinner until disableLoading, then an empty image and hint for the type. Every row
 * uses one layout, and its ViewHolder switches which views are visible. Comments go through a send
 * cycle: addComment puts an unsent one (cmtId 0) on top, and replaceUnsentComment or
 * markCommentSendFailed later finds it by its local creation time. Only disableLoading and
 * updateInteraction call notifyDataSetChanged, so after the other mutators the caller must refresh
 * the list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LanguageUtils;

public class MicroblogListAdapter2 extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * 显示转发
	 */
    public List<MicroblogInfoExt> infos;
    /**
     * 显示评论
     */
    public List<MicroblogCommentExt> comments;
    /**
     * 显示赞
     */
    public List<MicroblogInterActionExt> interActions;
	/**
	 * Stays true until disableLoading, so an empty list first shows the progress spinner rather
	 * than the empty hint.
	 */
	private boolean showLoading = true;
	/**
	 * Selects the shown list: 0 reposts, 1 comments, 2 praises; the starting -1 hides all
	 * placeholder content. It changes only through setType, which does not refresh the list.
	 */
	private int currentType= -1;
	private Context mContext;
	public MicroblogListAdapter2(Context context){
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**返回转发（赞，评论）列表的数量，如果当前列表为空，返回1*/
	@Override
	public int getCount() {
		// An empty current list still reports one row so getView can draw the spinner or empty
		// placeholder; e.g. type 1 with no comments gives 1, and type 1 with 4 comments gives 4.
		if(isCurrentEmpty()){
			return 1;
		}
		switch (currentType) {
		case 0:
			return infos.size();
		case 1:
			return comments.size();
		case 2:
			return interActions.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the placeholder row, but bindView never sees that row because getView
		// binds only when the list is non-empty.
		if(!isCurrentEmpty()){
			switch (currentType) {
			case 0:
				if(infos.size()>position){
					return infos.get(position);
				}
			case 1:
				if(comments.size()>position){
					return comments.get(position);
				}
			case 2:
				if(interActions.size()>position){
					return interActions.get(position);
				}
			}
		}
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int hintStringRes=0;
		int emptyImgRes =0;
		// Every row, placeholder or content, inflates the same layout, so a recycled view may
		// arrive in any visibility state and the branches below must reset it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weibo_list_item_comment, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		if(isCurrentEmpty()){
			if(showLoading){
				holder.showLoading();
			}else{
				// Once loading is over, the type picks the empty drawable and hint text. A zero id
				// skips that call, which is how type -1 shows nothing.
				switch (currentType) {
				case -1://类型未设置时隐藏所有内容，不显示emptyview和loading
					emptyImgRes =0;
					holder.hideContent();
					break;
				case 0:
					emptyImgRes = R.drawable.general_not_icon_forwarding;
					hintStringRes = R.string.weibo_no_forward_hint;
					break;
				case 1:
					emptyImgRes = R.drawable.general_not_icon_chat;
					hintStringRes = R.string.weibo_no_comment_hint;
					break;
				case 2:
					emptyImgRes = R.drawable.social_weibo_general_not_icon_praise;
					hintStringRes = R.string.weibo_no_praise_hint;
					break;
				}
				if(emptyImgRes >0){
					holder.showEmptyImage(emptyImgRes);
				}
				if(hintStringRes>0){
					holder.showHint(hintStringRes);
				}
			}
		}
		else{
			// showContent leaves the hint text alone, hence the explicit hide. It also makes time,
			// text and the comment button visible again, which a praise row hid when the view was
			// last bound.
			holder.showContent();
			holder.setHintVisible(false);
			bindView(position, holder);
		}
		return convertView;
	}

	private void bindView(int position, final ViewHolder holder){
		long uid = 0;
		// The name is cleared first and set again at the end, after its layout rules have changed.
		holder.name.setText("");
		String userName = "";
		Object item = getItem(position);
		// A recycled row drops its repost listener; only a failed comment sets one again below.
		holder.content.setOnClickListener(null);
		holder.content.setClickable(false);
		if(item instanceof MicroblogInfoExt){
			final MicroblogInfoExt info = (MicroblogInfoExt) item;
			// Repost rows use the shared link movement method so links in the text respond to
			// taps; the reply button stays hidden.
			uid = info.getUser().getUid();
			userName = info.getUser().getNickname();
			holder.time.setText(WeiboUtils.formatRelativeTime(mContext, info.getLTimestamp()));
			holder.text.setText(info.getContentSS());
			holder.text.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());
			holder.commentButton.setVisibility(View.GONE);
		}else if(item instanceof MicroblogCommentExt){
			final MicroblogCommentExt comment = (MicroblogCommentExt) item;
			uid = comment.getUser().getUid();
			userName = comment.getUser().getNickname();
			holder.content.setClickable(false);
			holder.commentButton.setVisibility(View.GONE);
			PostParam postParam = comment.getPostParam();
			// A positive cmtId marks a comment the server has stored. Only these rows get a reply
			// button, and it acts only when the adapter's context is a MicroblogDetailActivity.
			if(comment.getCmtId()>0){//已发送成功
				holder.time.setText(WeiboUtils.formatRelativeTime(mContext, comment.getLTimestamp()));
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mContext instanceof MicroblogDetailActivity){
							((MicroblogDetailActivity) mContext).replyToComment(comment);
						}
					}
				});
			}else if(postParam.isFailToSend()){//失败，需要重新发送
				// A failed send, flagged by markCommentSendFailed, turns the whole row into a
				// resend target. A tap first checks the network, then swaps the time text to the
				// posting message before posting the stored PostParam again.
				holder.time.setText(mContext.getResources().getString(R.string.weibo_click_to_repost));
				holder.content.setClickable(true);
				holder.content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!NetworkUtils2.isNetworkAvailable(mContext)){
							Toast.makeText(mContext, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
							return;
						}
						holder.time.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
						WeiboNavigator.postTweet(mContext, comment.getPostParam(), null);
					}
				});
			}else{//发送中
				// A comment that is neither stored nor failed is still being sent, so the time
				// slot shows the posting message instead of a timestamp.
				holder.time.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
			}
			holder.text.setText(comment.getContentSS());
			holder.text.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());
		}
		
		// Repost and comment rows put the name level with the top of the avatar, between the
		// avatar and the reply button. For Arabic the left/right rules are mirrored so the row
		// reads right to left.
		if(item instanceof MicroblogInfoExt||item instanceof MicroblogCommentExt){
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameParams.addRule(RelativeLayout.ALIGN_TOP,R.id.avatar);
			if (LanguageUtils.isArabic()){
				nameParams.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
				nameParams.addRule(RelativeLayout.RIGHT_OF,R.id.comment_me);
			}else{
				nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
				nameParams.addRule(RelativeLayout.LEFT_OF,R.id.comment_me);
			}
			holder.name.setLayoutParams(nameParams);
		}else if(item instanceof MicroblogInterActionExt){
			// Praise rows show only the avatar and the name: the name is centred vertically beside
			// the avatar, and time, text and button are hidden.
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
			if (LanguageUtils.isArabic())
				nameParams.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
			else
				nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
			holder.name.setLayoutParams(nameParams);
			holder.time.setVisibility(View.GONE);
			holder.text.setVisibility(View.GONE);
			holder.commentButton.setVisibility(View.GONE);
		}
		if (LanguageUtils.isArabic()){
			holder.name.setGravity(Gravity.RIGHT);
		}else{
			holder.name.setGravity(Gravity.LEFT);
		}
		
		// The uid is stored as a boxed Long, the type AvatarClickListener checks before opening
		// that user's home page. One listener is created lazily and shared by all rows.
		ContentServiceAvatarManager.displayAvatar(uid, holder.avatar);
		if (avatarClickListener == null) {
			avatarClickListener = new AvatarClickListener();
		}
		holder.avatar.setTag(uid);
		holder.avatar.setOnClickListener(avatarClickListener);
		holder.name.setText(userName);
		// The last row hides its divider but keeps its space (INVISIBLE, not GONE).
		if(position==getCount()-1){
			holder.divider.setVisibility(View.INVISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
	}
	
	
	private AvatarClickListener avatarClickListener;

    /**
     * Reads the uid from the clicked view's tag instead of capturing it, so the single shared
     * instance serves every recycled row. Any tag that is not a Long is ignored.
     */
    private class AvatarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if ((obj != null) && (obj instanceof Long)) {
                Long uid = (Long) obj;
                WeiboNavigator.openMicroblogHomePage(mContext, uid);
            }
        }
    }
	
	
	/**
	 * Caches the row's child views. Each show method sets the whole visibility mix for one row
	 * state, except showHint, which only adds the hint and so runs after showEmptyImage.
	 */
	private static class ViewHolder {
		RelativeLayout content;
		ImageView avatar;
		TextView name, time;
		ProTextView text;
		ImageButton commentButton;
		ProgressBar progress;
		ImageView emptyImage;
		TextView hintText;
		View divider;
		
		public ViewHolder(View view) {
			content = (RelativeLayout)view.findViewById(R.id.click_repost);
			avatar = (ImageView) view.findViewById(R.id.avatar);
			name = (TextView) view.findViewById(R.id.name);
			text = (ProTextView) view.findViewById(R.id.content);
			time = (TextView) view.findViewById(R.id.time);
			commentButton = (ImageButton) view.findViewById(R.id.comment_me);
			emptyImage = (ImageView) view.findViewById(R.id.void_img);
			hintText = (TextView) view.findViewById(R.id.tv_no_comment_hint);
			progress = (ProgressBar) view.findViewById(R.id.progress);
			divider = view.findViewById(R.id.divider);
		}
		
		public void showContent(){
			avatar.setVisibility(View.VISIBLE);
			name.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
		}
		public void hideContent(){
			progress.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			avatar.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			text.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		}
		
		public void showEmptyImage(int resId){
			avatar.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			text.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			 progress.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(resId);
		}
		
		public void showHint(int stringId){
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(stringId);
		}
		
		public void setHintVisible(boolean isVisible){
			hintText.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}

		public void showLoading(){
			avatar.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			text.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			 progress.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		}
	}
	

	/**
	 * The first list passed becomes the backing list itself, so later calls append into that same
	 * object; no refresh is triggered.
	 */
	public void addInfos(List<MicroblogInfoExt> infos){
		if(this.infos == null){
			this.infos = infos;
		}else{
			this.infos.addAll(infos);
		}
	}
	public void addComments(List<MicroblogCommentExt> comments){
		if(this.comments==null){
			this.comments = comments;
		}else{
			this.comments.addAll(comments);
		}
	}
	
	/**
	 * Flags the first comment that is still unsent (cmtId 0) and whose local creation time equals
	 * submitTime, so the next getView shows it as tap-to-resend. Nothing happens if no comment
	 * matches.
	 */
	public void markCommentSendFailed(long submitTime){
		if(this.comments == null||this.comments.isEmpty()){
			return;
		}
		for(MicroblogCommentExt comment:comments){
			if(comment.getCmtId()==0&&comment.getPostParam().getLocalCreateAt() == submitTime){
				comment.getPostParam().setIsFailToSend(true);
				return;
			}
		}
	}
	

	/**
	 * The first call adopts the list as it is. After that, an incoming praise whose uid is already
	 * present moves the existing entry to index 0 and the incoming object is dropped; new uids are
	 * appended at the end.
	 */
	public void addInteractions(List<MicroblogInterActionExt> interactions){
		if(interActions==null){
			interActions = interactions;
		}else{
			for (MicroblogInterActionExt interaction : interactions) {
				if(!moveInteractionToTop(interActions, interaction.getUid())){
					interActions.add(interaction);
				}
			}
		}
		
	}
	
	

	/**
	 * 根据uid将对应的赞移到列表最前面
	 * @param interActions
	 * @param uid
	 * @return
	 */
	public static boolean moveInteractionToTop(List<MicroblogInterActionExt> interActions,long uid){
		// Removes every entry with the uid, then reinserts the last one removed at index 0 and
		// returns true; e.g. uids [5,7,9] with uid 9 become [9,5,7]. With no match the list is
		// unchanged and false is returned.
		if(interActions==null||interActions.isEmpty())
			return false;
		boolean result = false;
		MicroblogInterActionExt tmp = null;
		Iterator<MicroblogInterActionExt> interActionIterator = interActions.iterator();
		while (interActionIterator.hasNext()) {
			MicroblogInterActionExt interAction = interActionIterator
					.next();
			if (interAction.getUid() == uid) {
				result = true;
				tmp  = interAction;
				interActionIterator.remove();
			}
		}
		if (result) {
			interActions.add(0, tmp);
		}
		return result;
	}

	
	
	/**
	 * 是否是转发的列表
	 * @return
	 */
	public boolean isTypeForward(){
		return currentType == 0;
	}
	
	/**
	 * 是否是评论类型的列表
	 * @return
	 */
	public boolean isTypeComment(){
		return currentType == 1;
	}
	/**
	 * 是否是赞类型的列表
	 * @return
	 */
	public boolean isTypePraise(){
		return currentType == 2;
	}

	public void disableLoading() {
		showLoading = false;
		notifyDataSetChanged();
	}
	/**当前类型的列表是否为空*/
	public boolean isCurrentEmpty() {
		// Any type other than 0, 1 or 2, including the initial -1, counts as empty.
		switch (currentType) {
		case 0:
			return infos==null||infos.isEmpty();
		case 1:
			return comments==null||comments.isEmpty();
		case 2:
			return interActions==null||interActions.isEmpty();
		}
		return true;
	}
	
	public int getType() {
		return currentType;
	}

	public void setType(int type) {
		this.currentType = type;
	}
	
	/**
	 * 插入，根据创建时间，时间最新的在前面，根据mid去重，如果有mid相同的，则不会插入
	 */
	public boolean insertInfoSorted(MicroblogInfoExt newInfo){
		// Keeps infos ordered newest first and skips a duplicate mid. position ends one past the
		// last entry with a newer timestamp: for timestamps [30,20,10] and a new 25, entry 30 sets
		// position 1 and the others are not newer, so the result is [30,25,20,10]. The insert
		// happens only on the final loop pass, after every mid has been checked.
		int infoSize = infos == null?0:infos.size();
		if(infos == null){
			infos = new ArrayList<MicroblogInfoExt>();
			infos.add(newInfo);
		}else if(infoSize != 0){
			int position = 0;
			for (int i=0; i < infoSize; i++) {
				MicroblogInfoExt info = infos.get(i);
				if(info.getMid() == newInfo.getMid()){// 去重
					return false;
				}
				if(info.getLTimestamp() > newInfo.getLTimestamp()){
					position = i+1;
				}
				if(i == infoSize -1){
					infos.add(position, newInfo);
				}
			}
		}else{
			infos.add(newInfo);
		}
		return true;
	}
	/**在列表最前面添加一条评论，用于消息发送在请求返回前显示*/
	public void addComment(MicroblogCommentExt unsentComment){
		// New comments go to index 0, so the unsent entry shows at the top until it is replaced.
		if(comments == null){
			comments = new ArrayList<MicroblogCommentExt>();
		}
		comments.add(0,unsentComment);
	}
	/**移除一条转发或评论*/
	public void removeItem(String commentId, int commentType) {
		// Removes the first repost (type 0) or comment (type 1) whose getId equals commentId;
		// other types do nothing. The break right after removal stops the iterator from being used
		// on the changed list.
		switch (commentType) {
		case 0:
			if(infos==null||infos.isEmpty()) return;
			Iterator<MicroblogInfoExt> it = infos.iterator();
			while (it.hasNext()) {
				MicroblogInfoExt info = it.next();
				if (info.getId().equals(commentId)) {
					infos.remove(info);
					break;
				}
			}
			break;
		case 1:
			if(comments ==null||comments.isEmpty()){
				return;
			}
			Iterator<MicroblogCommentExt> itc = comments.iterator();
			while(itc.hasNext()){
				MicroblogCommentExt comment = itc.next();

				if (comment.getId().equals(commentId)) {
					comments.remove(comment);
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**用于将未发送成功的评论更新为返回结果*/
	public void replaceUnsentComment(MicroblogCommentExt newComment,long submitTime){
		// Finds the unsent comment for submitTime by the same rule as markCommentSendFailed and
		// puts the server's result at the same index, so the row keeps its place.
		if(comments == null||comments.isEmpty()){
			return;
		}
		for(int i=0;i<comments.size();i++){
			MicroblogCommentExt tmp = comments.get(i);
			if(tmp.getCmtId()==0&&tmp.getPostParam().getLocalCreateAt()==submitTime){
				comments.remove(i);
				comments.add(i,newComment);
				return;
			}
		}
	}
	/**
	 * 添加一条赞，新添加的赞总是在最前面，如果在列表中找到对应的赞，则将其置于最前面
	 * @param isAdd 是否添加赞
	 * @param userId 赞的用户id
	 */
	public void updateInteraction(boolean isAdd,long userId,MicroblogInterActionExt newInteraction) {
		// Removal matches on the uid from getUser and drops only the first match.
		if(!isAdd){//取消赞
			if(interActions==null){
				return;
			}
			Iterator<MicroblogInterActionExt> it = interActions.iterator();
			while(it.hasNext()){
				MicroblogInterActionExt interAction = it.next();
				if(interAction.getUser().getUid()==userId){
					interActions.remove(interAction);
					break;
				}
			}
		}else{//增加赞
			// Adding creates the list if needed. If that uid has already praised, the existing
			// entry moves to the top and newInteraction is not used; otherwise newInteraction goes
			// in at index 0.
			if(interActions==null){
				interActions = new ArrayList<MicroblogInterActionExt>();
			}
			if(!moveInteractionToTop(interActions, newInteraction.getUid())){
				interActions.add(0,newInteraction);
			}
			
		}
		
		// Refreshes in both branches, even when nothing was removed.
		notifyDataSetChanged();
	}
}
