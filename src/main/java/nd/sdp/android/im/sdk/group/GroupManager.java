/*
 * Single entry point for group features, shared through one eagerly built instance. init must come
 * first: it stores the context, starts the group system message processors, then sets up the
 * recommend function against the recommend base url. Level and recommend functions are handed out
 * from here. logout resets the group config, both functions and the MyGroups cache, in that order.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;

import java.util.List;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunction;
import nd.sdp.android.im.sdk.group.recommend.IRecommendGroupFunction;
import nd.sdp.android.im.sdk.group.recommend.RecommendGroupFunctionImpl;
import nd.sdp.android.im.sdk.group.sysMsg.GroupSysMsgProcessorFactory;

import rx.Observable;

/**
 * 群管理 管理器
 *
 */
public class GroupManager {
	/**
	 * Built when the class loads, so getInstance never returns null.
	 */
	private static GroupManager instance = new GroupManager();
	private Context context = null;
	//新群推荐接口
	private IRecommendGroupFunction recommendFunction = null;


	/**
	 * 获得 群管理实例
	 * @return 群管理实例
	 */
	public static GroupManager getInstance() {
		return instance;
	}

	private GroupManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获得 群等级接口
	 * @return 群等级接口
	 */
	public IGroupLevelFunction getLevelFunction() {
		return GroupLevelFunction.getInstance();
	}

	/**
	 * Made on first call and then kept, across logouts too; logout calls its logout rather than
	 * dropping the object.
	 */
	public IRecommendGroupFunction getRecommendFunction(){
		if(recommendFunction==null){
			recommendFunction = new RecommendGroupFunctionImpl();
		}
		return recommendFunction;
	}

	public void init(Context context) {
		// The context is checked before anything else runs, so no processor or recommend setup
		// starts without a context.
		this.context = ParamUtils.checkNotNull(context, "init context can not be null");
		GroupSysMsgProcessorFactory.getInstance().init();
		getRecommendFunction().init(GroupFactory.getRecommendBaseUrl(),this.context);
	}

	/**
	 * 判断群等级功能是否开启
	 * @return 是 boolean 是否启用
	 */
	public Observable<Boolean> isLevelFunctionEnable() {
		return GroupLevelFunction.getInstance().isEnable();
	}

	/** The observers told of group level changes. */
	public List<IGroupChangedObserver> getOnGroupLevelChangedListeners() {
		// Returns the list MyGroups holds itself, not a copy, so adding to or removing from it
		// changes who is told.
		return MyGroups.getInstance().groupChangedListeners;
	}

	/** The observers told of members joining or leaving groups. */
	public List<IGroupMemberChangedObserver> getOnGroupMemberChangedListeners() {
		return MyGroups.getInstance().groupMemberChangedListeners;
	}

	/**
	 * 用户登出
	 */
	public void logout() {
		// Config goes first; the in-memory group list is cleared last, after each function has
		// logged out.
		GroupConfig.getInstance().logout();
		getLevelFunction().logout();
		getRecommendFunction().logout();
		MyGroups.getInstance().clear();
	}
}
