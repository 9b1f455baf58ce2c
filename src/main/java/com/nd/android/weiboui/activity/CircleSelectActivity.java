/*
 * Lets the user pick the circles (scopes) a post goes to and, when the friend publish type is
 * enabled, who may see it, then returns both to the caller. The presenter is created before the
 * intent is read because the need-circle flag is stored in it. That flag sets the visibility
 * adapter's mode and decides whether LoadCirclesTask fetches circles. Picking people from the
 * visibility list goes out to a page and returns in onActivityResult, which asks the presenter for
 * users. Confirm packs the selections into the result intent.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weiboui.CircleLoadCallback;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogScopeDao;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserListPresenter;
import com.nd.android.weiboui.adapter.ScopeSelectAdapter;
import com.nd.android.weiboui.adapter.VisibilityExpandableAdapter;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.WrapContentExpandableListView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 圈子选择器
 *
 */
public class CircleSelectActivity extends WeiboBaseActivity implements CircleLoadCallback {

	public static final String className = CircleSelectActivity.class.getName();
	
	/**
	 * Used only as a busy indicator; pull-to-refresh is switched off in initViews.
	 */
	private SwipeRefreshLayout swipeLayout;
	private WrapContentListView circleListView;
	private ScopeSelectAdapter circleAdapter;
	
	private WrapContentExpandableListView visibilityListView;
	private VisibilityExpandableAdapter visibilityAdapter;
	private UserListPresenter circleSelectHelper;

	private LinearLayout circleTitleLayout;
	
	/**
	 * The caller's current scope, added to the fallback list when it is not the default scope.
	 */
	private MicroblogScope currentScope;
	/**
	 * Scopes chosen before opening; they pre-mark the loaded circles and, on confirm, are replaced
	 * by the adapter's current selection.
	 */
	private ArrayList<MicroblogScope> selectedScopes;
    /**
     * Visibility value from the intent; restoreSelection uses it to select and possibly expand a
     * group.
     */
    private int permission;
    private List<User> permissionData;
    /**
     * When true, the default public scope heads the loaded circles even if the square menu manager
     * does not ask for a public header.
     */
    private boolean isCustomFollowGroup=false;

	public CircleSelectActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity_circle_select);
		// The presenter is given this activity, which implements CircleLoadCallback; the order of
		// the steps below matters because each reads state the previous one set.
		circleSelectHelper = new UserListPresenter();
		circleSelectHelper.setValue(this);
		readIntentParams();
		initViews();
		setListeners();
		loadCircles();
        EventAspect.statisticsEvent(this, "social_weibo_page_select_circle",null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id Menu.FIRST is what onOptionsItemSelected treats as confirm.
		MenuItem menuItem = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.weibo_confirm);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        circleSelectHelper.reset();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Confirm builds the result in two parts: visibility only with the friend publish type
		// enabled, circles only when the need-circle flag is set; each early return keeps the
		// screen open.
		if (item.getItemId() == Menu.FIRST) {
			Intent intent = new Intent();
			if (PrivacyManager.isFriendPublishTypeEnable())
            {
                // When the adapter reports a single-user group as selected, confirming is refused
                // with a toast.
                if(visibilityAdapter.isSingleUserGroupSelected()){
                    ToastUtils3.showToastResId(this, R.string.weibo_tips_tags_not_empty);
                    return true;
                }
				if(PrivacyManager.isFriendPublishTypeEnable()){
					int selectedType = visibilityAdapter.getSelectedType();
					intent.putExtra("param_permission", selectedType);
					List<User> selectedUserList = visibilityAdapter.getCurrentUserList();
					intent.putExtra("param_permission_data", (Serializable)selectedUserList);
				}
            }
			// With the need-circle flag off, no selected_scopes extra is put into the result.
			if(circleSelectHelper.isSelectionChanged()){
				selectedScopes.clear();
				selectedScopes.addAll(circleAdapter.getSelectedScopes());
				// An empty circle selection is refused with a dialog instead of being returned.
				if(selectedScopes.size()==0){
					showAtLeastOneDialog();
					return true;
				}
				intent.putExtra("selected_scopes", selectedScopes);
			}
			setResult(RESULT_OK, intent);
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
     * 在列表开头插入默认圈子
     * @param scopeList
     * @return
     */
    private List<MicroblogScope> addDefaultScope(List<MicroblogScope> scopeList) {
        // Mutates and returns the given list with the default scope at index 0; it is named by the
        // cached name for scope id "0", or the public title when nothing is cached.
        MicroblogScope defaultScope = MicroblogScopeHelper.createDefaultScope();
        String cachedName = MicroblogScopeHelper.getCachedScopeName("0");
        defaultScope.scopeName = cachedName == null ? MicroblogScopeHelper.getPublicTitle(this) : cachedName;
        scopeList.add(0, defaultScope);
        return scopeList;
    }
    
    private void readIntentParams() {
		Intent intent = getIntent();
		// Defaults to false, which hides the circle list and skips the network fetch.
		circleSelectHelper.setSelectionChanged(intent.getBooleanExtra("params_is_need_circle", false));
		currentScope = (MicroblogScope) intent.getSerializableExtra("current_scope");
		selectedScopes = (ArrayList<MicroblogScope>) intent.getSerializableExtra("selected_scopes");
		isCustomFollowGroup=intent.getBooleanExtra("prrams_is_custom_folloew_group",false);
		// Never null afterwards, so later code can clear and iterate it without checks.
		if (selectedScopes == null) {
			selectedScopes = new ArrayList<MicroblogScope>();
		}
		// Defaults to 0 when absent; permissionData may stay null and is passed to
		// compareWithHistory as it is.
		permission = intent.getIntExtra("param_permission", 0);
		permissionData=(List<User>)intent.getSerializableExtra("param_permission_data");
	}
	
	private void initViews() {
		
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.weibo_circle_and_publish_select_title);
		
		swipeLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		// Pulling is disabled; setRefreshing still shows the spinner while loads run.
		swipeLayout.setEnabled(false);

		circleTitleLayout= (LinearLayout) findViewById(R.id.tv_circle_title);

		//圈子列表
		circleListView = (WrapContentListView) findViewById(R.id.lv_circle_select);
		circleAdapter = new ScopeSelectAdapter();
		circleListView.setAdapter(circleAdapter);
		
		//可见性控制
		visibilityListView = (WrapContentExpandableListView) findViewById(R.id.lv_visibility);
		if(!PrivacyManager.isFriendPublishTypeEnable()){
			visibilityListView.setVisibility(View.GONE);
		}else{
			visibilityListView.setVisibility(View.VISIBLE);
			
		}
		if (circleSelectHelper.isSelectionChanged()) {
			visibilityAdapter = new VisibilityExpandableAdapter(this, true);
		} else {
			visibilityAdapter = new VisibilityExpandableAdapter(this, false);
		}
		visibilityListView.setAdapter(visibilityAdapter);
		visibilityAdapter.reloadUserLists();

		restoreSelection();
	}

	private void loadCircles() {
		LoadCirclesTask task = new LoadCirclesTask(this);
		if (circleSelectHelper.isSelectionChanged()) {
			showRefreshing();
			// The spinner started here is hidden when the task publishes its result.
			ProgressAsyncTask.executeTask(task, new Void[0]);
		} else {//都不显示的时候不会调用获取圈子列表接口
			circleListView.setVisibility(View.GONE);
			circleTitleLayout.setVisibility(View.GONE);
		}
	}
	
	private void setListeners() {
		visibilityListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				boolean expand = false;
				// Returning true consumes the click, so a group that is open but not yet selected
				// stays open and becomes selected; otherwise false lets the list toggle it as
				// usual; either way the first child becomes selected.
				if (visibilityListView.isGroupExpanded(groupPosition) && groupPosition != visibilityAdapter.getSelectedGroup()) {
					visibilityListView.expandGroup(groupPosition);
					expand = true;
				}
				visibilityAdapter.setSelectedGroup(groupPosition);
				visibilityAdapter.setSelectedChild(0);
				visibilityAdapter.notifyDataSetChanged();
				return expand;
			}
		});
		
		visibilityListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				visibilityAdapter.setSelectedGroup(groupPosition);
				// The last child of any group opens the person and group picker instead of being
				// selected; getRequestCode returns 0, the code onActivityResult handles.
				if (childPosition == visibilityAdapter.getChildrenCount(groupPosition) - 1) {
					// Only the {title} placeholder is replaced, with the localized picker title;
					// limitSize=31 and showVOrg=0 are passed as written.
					String select=new StringBuffer("cmp://com.nd.social.im/chose_person_groups?title={title}&limitSize=31&showVOrg=0").toString();
					select=select.replace("{title}", getResources().getString(R.string.weibo_privacy_select_person_title));
					PageUri uri = new PageUri(select);
					AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
						
						@Override
						public int getRequestCode() {
							return 0;
						}
						
						@Override
						public Activity getActivityContext() {
							return CircleSelectActivity.this;
						}
					});
				} else {
					visibilityAdapter.setSelectedChild(childPosition);
				}
				visibilityAdapter.notifyDataSetChanged();
				// Returning false leaves the list's default child-click handling in place.
				return false;
			}
		});
		
	}
	
	private void restoreSelection() {
		// Selects the group matching the stored permission value, then the child index that
		// compareWithHistory returns for the stored user list.
		visibilityAdapter.selectGroupByValue(permission);
		int selected = visibilityAdapter.compareWithHistory(permissionData);
		visibilityAdapter.setSelectedChild(selected);					
		// Value 3 expands the contacts group and 4 the selected group; any other value expands
		// nothing.
		if (permission == 3) {
			visibilityListView.expandGroup(VisibilityExpandableAdapter.contactsGroupIndex);
		} else if (permission == 4){
			visibilityListView.expandGroup(VisibilityExpandableAdapter.selectedGroupIndex);
		}
		visibilityAdapter.notifyDataSetChanged();
	}
	
	private void showAtLeastOneDialog() {
		new MaterialDialog.Builder(this)
		.content(R.string.weibo_circle_select_atleast)
		.negativeText(R.string.weibo_confirm)
		.show();
	}
	
	/**
	 * Background circle load; doInBackground only delegates, and all display work happens in
	 * onProgressUpdate.
	 */
	private class LoadCirclesTask extends ProgressAsyncTask<Void, List<MicroblogScope>, Void> {

		public LoadCirclesTask(Context context) {
			super(context);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadScopesInBackground(params);
		}
		
		/**
		 * Without network, or on a DaoException, null is published, so onProgressUpdate hides the
		 * refresh and shows the offline fallback list.
		 */
		protected Void loadScopesInBackground(Void... params) {
			if (!NetworkUtils2.isNetworkAvailable(CircleSelectActivity.this)) {
				publishProgress((List<MicroblogScope>) null);
				return null;
			}
			MicroblogScopeDao scopeDao = new MicroblogScopeDao();
			MicroblogScopeList scopeList;
			try {
				scopeList=MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
				// A null scope list publishes nothing; a list whose items are null publishes null
				// and so gets the fallback list.
				if (scopeList != null) {
					List<MicroblogScope> items = scopeList.getItems();
					if (items != null) {
						// Fresh items are stored for the current user before they are shown.
						scopeDao.refreshScopeList(WeiboEnvironment.getCurrentUid(), items);
					}
					publishProgress(items);
				}
			} catch (DaoException e) {
				e.printStackTrace();
				publishProgress((List<MicroblogScope>) null);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(List<MicroblogScope>... values) {
			// onProgressUpdate runs on the main thread, so the adapter is updated here directly.
			hideRefreshing();
			super.onProgressUpdate(values);
			List<MicroblogScope> scopeList = values[0];
			if (scopeList != null) {
				// The default scope is added when the square menu manager asks for a public header
				// or the custom-follow-group flag is set; length is read after this, so the
				// default scope can be marked too.
				if(SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader() || isCustomFollowGroup){
                    addDefaultScope(scopeList);
                }
                //标记已选中的圈子
				int length=scopeList.size();
				// Each earlier selection marks at most one loaded scope, the first one isSameScope
				// matches; 2 selections against 5 loaded scopes take at most 10 comparisons.
				for (MicroblogScope scope :selectedScopes){
                    for (int i=0;i<length;i++){
                        if (scope.isSameScope(scopeList.get(i))){
                            scopeList.get(i).isSelected=true;
                            break;
                        }
                    }
				}
				circleAdapter.setScopes(scopeList);
			} else {
				circleAdapter.setScopes(buildScopeList());
			}
		}
	}

    @Override
    public void onCircleLoadFailed(DaoException exception) {
        hideRefreshing();
        if (exception != null) {
			ToastUtils3.showToast(this, DaoErrorMessages.getDaoErrorMessage(this, exception));
		}
    }

    @Override
    public void onCircleListLoaded(List<User> list) {
        hideRefreshing();
        // A null or empty list only stops the spinner and leaves the visibility choices unchanged.
        if (list == null || list.size() == 0) {
			return;
		}
		// addUserList gets true only when the contacts group is the selected group.
		if (visibilityAdapter.getSelectedGroup() == VisibilityExpandableAdapter.contactsGroupIndex) {
			visibilityAdapter.addUserList(list, true);
		} else {
			visibilityAdapter.addUserList(list, false);
		}
		// Selects the second-to-last child, the one just before the picker entry; in a group of 5
		// children that is index 3.
		visibilityAdapter.setSelectedChild(visibilityAdapter.getChildrenCount(visibilityAdapter.getSelectedGroup()) - 2);
		visibilityAdapter.notifyDataSetChanged();
	
    }
    
	
	/**
	 * Fallback list: the default scope, named as in addDefaultScope, then currentScope if it
	 * differs; a null currentScope gives a one-item list.
	 */
	private List<MicroblogScope> buildScopeList() {
		List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
        MicroblogScope defaultScope = MicroblogScopeHelper.createDefaultScope();
        String cachedName = MicroblogScopeHelper.getCachedScopeName("0");
        defaultScope.scopeName = cachedName == null ? MicroblogScopeHelper.getPublicTitle(this) : cachedName;
		scopeList.add(defaultScope);
		if (currentScope != null && !currentScope.isSameScope(defaultScope)) {
			scopeList.add(currentScope);
		}
		return scopeList;
    }
	
	private void showRefreshing() {
		// The change is posted to the view's queue and so runs later on the main thread.
		swipeLayout.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		});
	}
	
	private void hideRefreshing() {
		swipeLayout.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0, from the visibility picker, is handled, and a null result does
		// nothing.
		switch (requestCode) {
		case 0:
			if (data != null) {
				ArrayList<String> uids = data.getStringArrayListExtra("uids");
				ArrayList<String> gids = data.getStringArrayListExtra("gids");
				ArrayList<Long> uidList = new ArrayList<Long>();
				// Ids that do not parse as numbers are skipped with a stack trace instead of
				// failing the whole pick.
				if (uids != null && uids.size() > 0) {
					for (String uid : uids) {
						try {
							uidList.add(Long.valueOf(uid));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				// Removes at most one occurrence of the current user's id from the chosen ids.
				uidList.remove(new Long(WeiboEnvironment.getCurrentUid()));
				showRefreshing();
				// Both CircleLoadCallback methods hide the spinner shown here.
				circleSelectHelper.loadUserList(uidList, gids);
			}
			break;
		default:
			break;
		}
	}
}
