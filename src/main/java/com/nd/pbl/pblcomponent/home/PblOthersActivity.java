/*
 * Shows another user's profile page: a header fragment, a list of function rows, action buttons
 * (message, friend, crush, relationship), a block label and a "more" menu in the title bar. Each
 * button is turned on by a boolean intent property and hidden when the page shows the current
 * user. onBasicCreate binds the views and resolves otherUserId; afterCreate then registers
 * listeners and calls loadData, which starts several requests whose callbacks update the views.
 * Friend state goes through the event bus: triggerFriendEvent sends an operate code and onEvent
 * receives the result (0 check, 1 add, 2 delete). Block state comes from a key-value provider
 * watched by BlackObserver, which onDestroy removes.
 */
package com.nd.pbl.pblcomponent.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PblOthersActivity extends BaseActivity implements View.OnClickListener, EventReceiver<Map> {
	
	/**
	 * Turns block-state values into the visibility of the inblack label. The same path handles
	 * live changes from the provider and the first value fetched in loadData.
	 */
	private static final class BlackObserver implements IKvDataObserver {
		/*
		 * 这里用弱引用持有Activity
		 */
		private final WeakReference<PblOthersActivity> mActivity;
		
		public BlackObserver(PblOthersActivity activity) {
			mActivity = new WeakReference<PblOthersActivity>(activity);
		}

		@Override
		public void onChange(KvDataProviderBase obj, final String key, final String value) {
			final PblOthersActivity activity = mActivity.get();
			// Only the key for this page's user matters. It is compared as a string, so
			// otherUserId 123 matches key "123".
			if (activity != null && String.valueOf(activity.otherUserId).equals(key)) {
				// The view change is posted to the UI thread because the caller's thread is not
				// fixed.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Only "1" shows the label and only "0" hides it. Any other value, such as
						// "null", leaves the label as it is.
						if ("1".equals(value)) {
							activity.inblack.setVisibility(View.VISIBLE);
						} else if ("0".equals(value)) {
							activity.inblack.setVisibility(View.GONE);
						}
					}
				});
			}
		}

		
	}
	
	private LifeHomeHeadFragment headFragment;
	private TitleView title_view;
	private LinearLayout funcs_ll;
	private TextView send_message;
	private TextView add_friend;
	private TextView crush;
	private TextView relationship;
	private TextView inblack;
	
	private TextView sendFlowerMessageView;
	
	/**
	 * Set in onBasicCreate. It falls back to the logged-in user id when the uid property is
	 * missing or not all digits.
	 */
	private long otherUserId;
	/**
	 * True when the page shows the viewer's own profile, or when no id could be found. It hides
	 * all user-to-user actions.
	 */
	private boolean isCurrentUser;
	/**
	 * Set only after getUserById succeeds. Until then triggerFriendEvent does nothing, so taps on
	 * add_friend have no effect.
	 */
	private UcUserInfo userInfo;
	
	//更多
	private SelectDialog moreSelectDialog;
	/**
	 * Items now shown in moreSelectDialog, in display order, so the dialog's index picks the
	 * matching item.
	 */
	private List<MapScriptable> moreSelectList;
	
	/**
	 * Created once and kept, so a repeated loadData does not register a second observer and
	 * onDestroy can remove this one.
	 */
	private BlackObserver blackObserver;

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		headFragment = new LifeHomeHeadFragment();
		fragmentTransaction.replace(R.id.fragment_head, headFragment).commit();
		
		// The message button is live only for another user whose send_msg property is true;
		// otherwise it is hidden.
		if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "send_msg", false)) {
			send_message.setOnClickListener(this);
		} else {
			send_message.setVisibility(View.GONE);
		}
		add_friend.setOnClickListener(this);
		crush.setOnClickListener(this);
		// Friend operation results arrive in onEvent; the refresh event below reruns loadData.
		EventBus.registerReceiver(this, "pbl:im_event_operate_friend_request_result");

		if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "show_relationship", false)) {
			relationship.setOnClickListener(this);
		} else {
			relationship.setVisibility(View.GONE);
		}
		
		EventBus.registerReceiver(this, "pbl:event_pblcomponent_otherpage_refresh");

		loadData();
	}
	
	public TitleView getTitleView(){
		return title_view;
	}


	@Override
	public void loadData() {
		CardCmd.loadOtherFuncData(new StarCallBack<FunctionInfo>() {

			@Override
			public void onSuccess(FunctionInfo info) {
				// A null function array leaves the current rows; an empty array removes them all
				// through setData.
				if (info != null && info.getFuncs() != null) {
					setData(info.getFuncs());
				}
			}
		});
		
		//添加/删除好友
		if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "add_friends", false)) {
			// triggerFriendEvent(0) asks whether the two users are friends; onEvent with operate 0
			// sets the button text from the answer.
			UcCmd.getUserById(new StarCallBack<UcUserInfo>() {

				@Override
				public void onSuccess(UcUserInfo info) {
					if (info != null) {
						userInfo = info;
						triggerFriendEvent(0);//判断好友
					}
				}
			}, otherUserId);
		} else {
			add_friend.setVisibility(View.GONE);
		}
		
		//暗恋ta
		if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "show_crush", false)) {
			// execute fires the crush check synchronously and returns the first result that has a
			// crushed key. For example "true" gives TRUE and any other string gives FALSE through
			// Boolean.valueOf. With no such result it returns null, and the button stays enabled.
			StarCommandHelper.doCommand(new StarRequest<Boolean>() {

				@Override
				public Boolean execute() throws Exception {
					MapScriptable param = new MapScriptable();
					param.put("uid", otherUserId);
					MapScriptable[] results = AppFactory.instance().triggerEventSync(PblOthersActivity.this, "crush_check_crush_event", param);
					if (results != null && results.length > 0) {
						for (MapScriptable result : results) {
							if (result != null && result.containsKey("crushed")) {
								return Boolean.valueOf(String.valueOf(result.get("crushed")));
							}
						}
					}
					return null;
				}
			}, new StarCallBack<Boolean>() {

				@Override
				public void onSuccess(Boolean crushed) {
					if (crushed != null && crushed) {
						crush.setEnabled(false);
						crush.setText(R.string.starapp_life_other_home_crushed);
					}
				}
			});
		} else {
			crush.setVisibility(View.GONE);
		}
		
		
		// If this provider is missing, the block label is never updated.
		final IKvDataProvider blackProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetBlockState");
		if (!isFinishing() && blackProvider != null) {
			// Registers only on the first loadData, keyed by the user id as a string.
			if (blackObserver == null) {
				blackObserver = new BlackObserver(this);
				blackProvider.addObserver(String.valueOf(otherUserId), blackObserver);
			}
			
			// The number read is turned into a string so it matches the "1" and "0" values the
			// observer checks.
			StarCommandHelper.doCommand(new StarRequest<String>() {
				
				@Override
				public String execute() throws Exception {
					return String.valueOf(blackProvider.getInt(String.valueOf(otherUserId)));
				}
			}, new StarCallBack<String>() {

				@Override
				public void onSuccess(String result) {
					//拿到第一次的黑名单数据同observer更新流程合并
					blackObserver.onChange(null, String.valueOf(otherUserId), result);
				}
			});
		}
		
		// The menu is rebuilt on every loadData, so provider changes show up after a refresh.
		loadMoreButton();
	}
	
	/**
	 * Builds the dialog once, then gathers items: an optional QR entry, one item from each
	 * extension provider that answers for this uid, then a cancel entry. The right title button
	 * stays hidden until a non-empty list arrives.
	 */
	private void loadMoreButton() {
		if (moreSelectDialog == null) {
			moreSelectDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
			moreSelectDialog.setCanceledOnTouchOutside(true);
			moreSelectDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
				
				@Override
				public void onClickItem(int which, String text) {
					List<MapScriptable> list = moreSelectList;
					// Runs the action only if the index is in range and the item's name still
					// equals the tapped text. Otherwise the dialog just closes.
					if (list != null && which < list.size() && text.equals(list.get(which).get("name"))) {
						String id = String.valueOf(list.get(which).get("id"));
						// QR opens the code page for this uid, cancel does nothing, and any other
						// item is sent out as an event with its whole map so its provider can
						// handle it.
						switch (id) {
						case "cmp://com.nd.pbl.pblcomponent/qrcode":
							AppFactory.instance().goPage(PblOthersActivity.this, "cmp://com.nd.pbl.pblcomponent/qrcode?uid=" + otherUserId);
							break;
						case "cmp://com.nd.pbl.pblcomponent/cancel":
							break;
						default:
							AppFactory.instance().triggerEvent(PblOthersActivity.this, "event_pblcomponent_otherpage_extend_item_click", list.get(which));
							break;
						}
					}
					// Dismissed on every tap, including tapped items that fail the check above.
					moreSelectDialog.dismiss();
				}
			});
			//隐藏掉右上角的按钮
			title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
		}
		
		StarCommandHelper.doCommand(new StarRequest<List<MapScriptable>>() {

			@Override
			public List<MapScriptable> execute() throws Exception {
				List<MapScriptable> list = new ArrayList<MapScriptable>();
				//二维码
				if (LifeComponent.instance().getPropertyBool(getIntent(), "show_qrcode", false)) {
					MapScriptable item = new MapScriptable();
					item.put("name", getString(R.string.starapp_life_setting_qr_code_title));
					item.put("id", "cmp://com.nd.pbl.pblcomponent/qrcode");
					list.add(item);
				}
				List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_EXTEND");
				if (providers != null && providers.size() > 0) {
					// The query key is JSON with the uid as a string, e.g. {"uid":"123"}.
					String data = "{\"uid\":\"" + otherUserId + "\"}";
					for (IKvDataProvider provider : providers) {
						// A provider that throws or returns bad JSON is skipped, so the other
						// providers still add their items.
						try {
							String providerData = provider.getString(data);
							if (providerData != null) {
								list.add(JsonUtils.json2pojo(providerData, MapScriptable.class));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// Cancel is added only when another item exists, so the menu never holds cancel
				// alone.
				if (list.size() > 0) {
					MapScriptable item = new MapScriptable();
					item.put("name", getString(R.string.starapp_life_cancel));
					item.put("id", "cmp://com.nd.pbl.pblcomponent/cancel");
					list.add(item);
				}
				return list;
			}
		}, new StarCallBack<List<MapScriptable>>() {

			@Override
			public void onSuccess(List<MapScriptable> list) {
				if (list != null && list.size() > 0) {
					//显示出右上角的按钮
					title_view.getView(R.id.title_view_right).setVisibility(View.VISIBLE);
					title_view.bindOnClick(R.id.title_view_right, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							moreSelectDialog.show();
						}
					});
					// Set together with the item texts so the click handler's index lines up with
					// this list.
					moreSelectList = list;
					String dialogItemText[] = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						// A missing name shows as "null". Tapping it fails the name check, because
						// "null" does not equal a null name, so the dialog only closes.
						dialogItemText[i] = String.valueOf(list.get(i).get("name"));
					}
					moreSelectDialog.setItemText(dialogItemText);
				} else {
					title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Reuses rows: it trims extra children from the end, inflates the missing ones, then binds
	 * every row. For example, 5 rows and 3 functions removes 2; 1 row and 3 functions inflates 2.
	 */
	private void setData(FunctionInfo.Function[] datas) {

		while (funcs_ll.getChildCount() > datas.length) {
			funcs_ll.removeViewAt(funcs_ll.getChildCount() - 1);
		}
		for (int i = funcs_ll.getChildCount(); i < datas.length; i++) {
			// With attachToRoot true the row is appended, so getChildAt(i) is the new row because
			// every earlier index already exists.
			getLayoutInflater().inflate(R.layout.starapp_life_other_home_func, funcs_ll, true);
			View child = funcs_ll.getChildAt(i);
			// The divider is hidden only on a newly inflated first row.
			if (i == 0) {
				child.findViewById(R.id.line).setVisibility(View.GONE);
			}
			ViewHolder holder = new ViewHolder();
			holder.img = (ImageView) child.findViewById(R.id.img);
			holder.text = (TextView) child.findViewById(R.id.text);
			child.setTag(holder);
			// The listener reads the function from the tag when tapped, so later rebinding changes
			// the target without adding listeners.
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder item = (ViewHolder) v.getTag();
					if (item != null && item.function != null && item.function.getFuncUrl() != null) {
						dataAnalytics.sendLinkOpenEvent(item.function.getFuncTitle(), item.function.getFuncUrl());

						// The #uid# placeholder is replaced, e.g. "page?u=#uid#" with id 42
						// becomes "page?u=42".
						String url = item.function.getFuncUrl().replace("#uid#", String.valueOf(otherUserId));
						URLParam.goPage(PblOthersActivity.this, url);
					}
				}
			});
		}
		for (int i = 0; i < datas.length; i++) {
			ViewHolder holder = (ViewHolder) funcs_ll.getChildAt(i).getTag();
			holder.function = datas[i];
			// A null icon or title skips that update, so the row keeps what it showed before.
			if (holder.function.getFuncIcon() != null) {
				GlideImageLoader.with(this).loadImage(holder.function.getFuncIcon(), holder.img);
			}
			if (holder.function.getFuncTitle() != null) {
				holder.text.setText(holder.function.getFuncTitle());
			}
		}
	}

	/**
	 * Holds a row's views and the function it is bound to, stored as the row's tag.
	 */
	private static class ViewHolder {

		ImageView img;
		TextView text;
		FunctionInfo.Function function;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (headFragment != null) {
			headFragment.loadData();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Same request code as the crush page opened in onClick. A result map whose code is "0"
		// marks the crush as done, just like a positive initial check.
		if (requestCode == 26263) {
			if (data != null) {
				Map map = (Map) data.getSerializableExtra("result");
				if (map != null && String.valueOf(map.get("code")).equals("0")) {
					crush.setEnabled(false);
					crush.setText(R.string.starapp_life_other_home_crushed);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onBasicCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.starapp_life_activity_other_home);
		
		getIntent().putExtra("IS_OTHER_USER", true);
		
		title_view = (TitleView) findView(R.id.title_view);
		funcs_ll = (LinearLayout) findView(R.id.funcs_ll);
		send_message = (TextView) findView(R.id.send_message);
		add_friend = (TextView) findView(R.id.add_friend);
		crush = (TextView) findView(R.id.crush);
		relationship = (TextView) findView(R.id.relationship);
		inblack = (TextView) findView(R.id.inblack);
		sendFlowerMessageView = (TextView) findView(R.id.sendFlowerMessageView);
		
		String uid = LifeComponent.instance().getPropertyString(getIntent(), "uid");
		// The uid must be all digits, e.g. "123" gives 123, while "abc" or null gives 0 and then
		// falls back to the logged-in user id.
		otherUserId = (uid != null && uid.matches("\\d+")) ? Long.parseLong(uid) : 0;
		if (otherUserId == 0) {
			otherUserId = URLParam.getUserId();
		}
		// If the fallback is also 0, the page is treated as the current user's.
		isCurrentUser = otherUserId == 0 || otherUserId == URLParam.getUserId();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_message) {
			dataAnalytics.sendButtonClickEvent("发消息", "send_message");
			URLParam.goPage(this, "cmp://com.nd.social.im/chat?id=" + otherUserId);
		} else if (v.getId() == R.id.add_friend) {
			// The label decides the action: text equal to the add string sends 1, anything else
			// sends 2. onEvent sets the label.
			if (getString(R.string.starapp_life_other_home_add_friend).equals(add_friend.getText().toString())) {
				dataAnalytics.sendButtonClickEvent("加为好友", "add_friend");
				triggerFriendEvent(1);
			} else {
				dataAnalytics.sendButtonClickEvent("删除好友", "delete_friend");
				triggerFriendEvent(2);
			}
		} else if (v.getId() == R.id.crush) {
			dataAnalytics.sendButtonClickEvent("暗恋TA", "crush");
			// The request code returned here must match the one checked in onActivityResult.
			AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=" + otherUserId), new ICallBackListener() {
				
				@Override
				public int getRequestCode() {
					return 26263;
				}
				
				@Override
				public Activity getActivityContext() {
					return PblOthersActivity.this;
				}
			});
		} else if (v.getId() == R.id.relationship) {
			dataAnalytics.sendButtonClickEvent("和TA建立关系", "establish_relationships");
			AppFactory.instance().goPage(this, "cmp://com.nd.social.component.relationship/establishRelation?uid=" + otherUserId);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes both event registrations and detaches the observer so the provider stops calling
		// this page.
		EventBus.unregisterReceiver(this);
		
		if (blackObserver != null) {
			IKvDataProvider blackProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetBlockState");
			if (blackProvider != null) {
				blackProvider.removeObserver(blackObserver);
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onEvent(String event, Map data) {
		switch (event) {
		case "pbl:event_pblcomponent_otherpage_refresh":
			loadData();
			break;
		case "pbl:im_event_operate_friend_request_result":
			if (data != null && data.get("operate") instanceof Integer && data.get("result") instanceof Integer) {
				int operate = (Integer) data.get("operate");
				int result = (Integer) data.get("result");
				switch (operate) {
				//好友关系判断
				case 0:
					if (result == 1) {//好友
						add_friend.setText(R.string.starapp_life_other_home_delete_friend);
					} else {
						add_friend.setText(R.string.starapp_life_other_home_add_friend);
					}
					break;
				//添加/删除好友
				case 1:
				case 2:
					triggerFriendEvent(0);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing until userInfo is loaded. The uid is sent as a string and operate as an int.
	 */
	private void triggerFriendEvent(int operate) {
		if (userInfo != null) {
			MapScriptable mapParam = new MapScriptable();
			mapParam.put("uid", String.valueOf(userInfo.getUid()));
			mapParam.put("username", userInfo.getNickName());
			mapParam.put("operate", operate);
			AppFactory.instance().triggerEvent(this, "im_event_operate_friend_request", mapParam);
		}
	}
	
	/**
	 * Places a flower bubble near (x, y), given in pixels, and hides it after 2000 ms. A point in
	 * the left half of the title bar uses the left background and shifts 20dp left; otherwise it
	 * uses the right one and shifts 163dp. For example, at density 2, x=100 gives 60 and x=700
	 * gives 374; y=10 gives 10-16=-6, which is clamped to 0.
	 */
	public void showFlowerMessage(int x, int y, String message) {
		// Works only when the parent gives margin layout params; otherwise nothing is shown.
		if (sendFlowerMessageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			
			int offsetX = 0;
			if (x <= title_view.getRight() / 2) {//花朵在左侧
				sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(this, R.drawable.starapp_life_mine_guide_pic_flower));
				offsetX = x - DisplayUtil.dip2px(this, 20.0F);
			} else {//花朵在右侧
				sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(this, R.drawable.starapp_life_mine_guide_pic_flower_right));
				offsetX = x - DisplayUtil.dip2px(this, 163.0F);
			}
			
			int offsetY = y - DisplayUtil.dip2px(this, 8.0F);
			
			// 边界检查
			if (offsetX < 0) {
				offsetX = 0;
			}
			if (offsetY < 0) {
				offsetY = 0;
			}
			
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sendFlowerMessageView.getLayoutParams();
			layoutParams.setMargins(offsetX, offsetY, 0, 0);
			sendFlowerMessageView.setLayoutParams(layoutParams);
			sendFlowerMessageView.setText(message);
			sendFlowerMessageView.setVisibility(View.VISIBLE);
			
			sendFlowerMessageView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					sendFlowerMessageView.setVisibility(View.GONE);
				}
			}, 2000L);
		}
	}
}
