/*
 * Builds, on each call to createList, a new in-memory tree of component settings: one list of 54
 * entry maps, one per component. Each entry holds four things: a map with the component's name and
 * namespace, a map of event keys bound to handler lists, a map of properties, and a version
 * string. A single local Stack tracks the nesting. Each list or map is pushed, attached to the
 * container below it, filled, then popped so its parent is on top again. All containers are
 * created inside the call and no fields are written, so separate calls share nothing.
 * LinkedHashMap keeps keys in the order they are put, and ArrayList keeps component order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Declares no fields and keeps no state between calls. Its only behaviour besides construction is
 * createList, so one instance can be called many times and each call returns its own separate
 * tree.
 */
public class G_zhCN_components_build implements IJsonListCreator {
	/**
	 * Does no setup work. Boolean.FALSE is an object field, not a constant expression, so the
	 * condition is checked at run time. It unboxes to false on every construction, so nothing is
	 * printed, yet the class literal keeps Hack referenced from the constructor body.
	 */
	public G_zhCN_components_build() {
		// Refers to Hack without ever running the statement.
		if (Boolean.FALSE) {
			// If the guard ever became true, this would write the Class object's text form to
			// standard output on every construction. It has no other effect on the instance.
			System.out.println(Hack.class);
		}
	}

	// Builds the component configuration list; the stack holds the container currently being filled.
	@Override
	public ArrayList<Object> createList() {
		// Rule kept throughout: the top of the stack is the container being filled, and each push
		// is matched by exactly one later pop. Depth reaches at most six (root list, entry, event
		// map, handler list, handler map, handler component), and only inside the handler blocks.
		// A missing pop leaves the wrong object on top, so a later cast throws ClassCastException
		// or a key lands in the wrong map. An extra pop empties the stack, and the next peek
		// throws EmptyStackException.
		Stack<Object> stack = new Stack<Object>();
		// Capacity 54 equals the number of entry maps appended below, one per component block, so
		// the list never has to grow while it is filled. The number is only a sizing hint. Adding
		// or removing a block changes the real count but breaks nothing; the list just grows or
		// keeps spare room.
		stack.push(new ArrayList<Object>(54));
		// The root list is read back from the stack under a new local name before each component
		// block: ucList, mainList, appboxList and so on up to noticeList. Every one of those names
		// refers to this same list object, because the root is pushed first and never popped.
		ArrayList<Object> ucList = (ArrayList<Object>) stack.peek();
		// Entry maps are sized for four keys, put in a fixed order: component, event, properties,
		// version. LinkedHashMap keeps insertion order, so anything that iterates an entry sees
		// them in that order. A new key put between these steps would appear at that position.
		stack.push(new LinkedHashMap<Object,Object>(4));
		// The entry is appended to the list while it is still empty. The list holds a reference to
		// the same map, so everything put into the entry later through the stack is visible
		// through the list without adding it again.
		ucList.add(stack.peek());
		Map<Object,Object> ucEntry = (Map<Object,Object>) stack.peek();
		// Top-level component maps hold exactly two keys, name and namespace. The handler
		// component maps nested inside event lists further down are sized for three, because they
		// also carry desc.
		stack.push(new LinkedHashMap<Object,Object>(2));
		ucEntry.put("component", stack.peek());
		Map<Object,Object> ucComponent = (Map<Object,Object>) stack.peek();
			// Every scalar put in this method is a String, including values that look like flags
			// or numbers, such as "false" or "0". A reader of the tree gets text, not Boolean or
			// Integer objects. The one exception is the sync value in handler maps.
			ucComponent.put("name", "uc_component");
							ucComponent.put("namespace", "com.nd.sdp");

				// Popping the component map puts the entry back on top. ucEntryForEvent is a
				// second name for the same map as ucEntry, taken by peek rather than by reusing
				// the earlier variable. This rename-after-pop pattern repeats in every block: each
				// new local name marks a stack position, not a new object.
				stack.pop();
		Map<Object,Object> ucEntryForEvent = (Map<Object,Object>) stack.peek();
		// An event map is attached even when it stays empty. Capacity 0 here, nothing is put into
		// it, and the next pop closes it. As a result every one of the 54 entries has an event
		// key. Where a component has no events, get("event") returns an empty map rather than
		// null.
		stack.push(new LinkedHashMap<Object,Object>(0));
		ucEntryForEvent.put("event", stack.peek());
		Map<Object,Object> ucEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> ucEntryForProperties = (Map<Object,Object>) stack.peek();
		// Nine properties follow, matching the capacity. Keys are put in ascending character
		// order, and LinkedHashMap keeps that order. Empty values such as open_choose_identity are
		// real entries, so containsKey returns true and get returns "", not null.
		stack.push(new LinkedHashMap<Object,Object>(9));
		ucEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> ucProperties = (Map<Object,Object>) stack.peek();
			ucProperties.put("choose_identity_org_name_level", "0");
							ucProperties.put("is_india", "false");
							ucProperties.put("open_choose_identity", "");
							ucProperties.put("open_guest_mode", "true");
							ucProperties.put("org", "119_safety");
							ucProperties.put("org_node_id", "");
							ucProperties.put("uc_app_group_id", "");
							ucProperties.put("use_orgname_in_vorg_login", "false");
							ucProperties.put("v_org", "");

				// After this pop the entry is on top again, and the unnamed put just below depends
				// on that. It casts the top to a map and adds version as the entry's fourth key.
				// If the properties map were still open here, version would be filed inside the
				// properties instead of the entry.
				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500898582425");

				// Closing the entry takes the stack back to depth one, with only the root list on
				// top. Every component block ends in this state, and the next block's cast of the
				// top to ArrayList requires it.
				stack.pop();
		ArrayList<Object> mainList = (ArrayList<Object>) stack.peek();
		// The second block repeats the exact shape of the first: push the entry and append it to
		// the root, then add component, event and properties in turn, then version. Only the
		// strings, the property count and the version value change. Any new component should
		// follow the same push and pop sequence.
		stack.push(new LinkedHashMap<Object,Object>(4));
		mainList.add(stack.peek());
		Map<Object,Object> mainEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		mainEntry.put("component", stack.peek());
		Map<Object,Object> mainComponent = (Map<Object,Object>) stack.peek();
			mainComponent.put("name", "main_component");
							mainComponent.put("namespace", "com.nd.smartcan.appfactory");

				stack.pop();
		Map<Object,Object> mainEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		mainEntryForEvent.put("event", stack.peek());
		Map<Object,Object> mainEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> mainEntryForProperties = (Map<Object,Object>) stack.peek();
		// Eighteen property keys, matching the capacity. Settings that look numeric, such as
		// request_limit "30" and dont_remind_update_interval "7", are plain text. Nothing here
		// checks range or format, so any string written here reaches the caller unchanged.
		stack.push(new LinkedHashMap<Object,Object>(18));
		mainEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> mainProperties = (Map<Object,Object>) stack.peek();
			// Character order puts the upper-case key AppId before every lower-case key. That is
			// why it comes first even though alphabetically, ignoring case, allow_check_update
			// would come first.
			mainProperties.put("AppId", "");
							mainProperties.put("allow_check_update", "false");
							mainProperties.put("bugly_appid_ios", "");
							mainProperties.put("default_tab_index", "0");
							mainProperties.put("dont_remind_update_interval", "7");
							mainProperties.put("h5_update_minute", "");
							mainProperties.put("is_activity_start_from_history", "false");
							mainProperties.put("is_show_tab", "true");
							mainProperties.put("request_limit", "30");
							mainProperties.put("set_status_bar_color", "false");
							mainProperties.put("sharedUserId", "");
							mainProperties.put("tabbar_background_color", "");
							mainProperties.put("tabbar_background_image_android", "");
							mainProperties.put("tabbar_background_image_ios", "");
							mainProperties.put("tabbar_item_selected_text_color", "");
							mainProperties.put("tabbar_item_text_color", "");
							mainProperties.put("updataGapMinute", "0");
							mainProperties.put("window_soft_input_mode", "");

				// Pops the eighteen-key properties map. The entry is on top again for its version,
				// and the pop below returns the stack to the root list.
				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500954048203");

				// Same pattern as before: the entry has just been closed, so the top is the shared
				// root list, now read back as mainList and then as appboxList. The cast would fail
				// here if a pop in the main block were missing.
				stack.pop();
		ArrayList<Object> appboxList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		appboxList.add(stack.peek());
		Map<Object,Object> appboxEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		appboxEntry.put("component", stack.peek());
		Map<Object,Object> appboxComponent = (Map<Object,Object>) stack.peek();
			appboxComponent.put("name", "appbox");
							appboxComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> appboxEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		appboxEntryForEvent.put("event", stack.peek());
		Map<Object,Object> appboxEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> appboxEntryForProperties = (Map<Object,Object>) stack.peek();
		// Capacity 3 matches the three puts that follow. Two are empty strings and showSearchBar
		// is the text "false", so this map holds no nested containers.
		stack.push(new LinkedHashMap<Object,Object>(3));
		appboxEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> appboxProperties = (Map<Object,Object>) stack.peek();
			appboxProperties.put("applist_extern_webviewpage", "");
							appboxProperties.put("get_rolelist_url", "");
							appboxProperties.put("showSearchBar", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499773441813");

				stack.pop();
		ArrayList<Object> weiboList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		weiboList.add(stack.peek());
		Map<Object,Object> weiboEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		weiboEntry.put("component", stack.peek());
		Map<Object,Object> weiboComponent = (Map<Object,Object>) stack.peek();
			weiboComponent.put("name", "weibo");
							weiboComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> weiboEntryForEvent = (Map<Object,Object>) stack.peek();
		// Unlike most components, this event map gets two keys, goIMChat and onClickPersonAvatar,
		// each bound to its own new empty ArrayList. The two lists are separate objects, so adding
		// to one later would not change the other.
		stack.push(new LinkedHashMap<Object,Object>(2));
		weiboEntryForEvent.put("event", stack.peek());
		Map<Object,Object> weiboEvent = (Map<Object,Object>) stack.peek();
			// Capacity 0 and nothing is added: the key is present and its handler list is empty,
			// size 0. Compare the cloud album block further down, where an event list receives one
			// handler map.
			stack.push(new ArrayList<Object>(0));
			weiboEvent.put("goIMChat", stack.peek());
			ArrayList<Object> weiboGoImChat = (ArrayList<Object>) stack.peek();

				// Popping the empty goIMChat list brings the event map back to the top, so the
				// second event key goes into the same map. weiboEventForAvatar and weiboEvent are
				// one object.
				stack.pop();
		Map<Object,Object> weiboEventForAvatar = (Map<Object,Object>) stack.peek();
			stack.push(new ArrayList<Object>(0));
			weiboEventForAvatar.put("onClickPersonAvatar", stack.peek());
			ArrayList<Object> weiboOnClickPersonAvatar = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> weiboEventDone = (Map<Object,Object>) stack.peek();

				// The pop above closed the second event list. This one closes the event map itself
				// and leaves the entry on top, ready for the properties key.
				stack.pop();
		Map<Object,Object> weiboEntryForProperties = (Map<Object,Object>) stack.peek();
		// Capacity 36 counts every key put into this map, nested ones included. There are 17
		// scalar keys, then typeGroup, then weiboBottomMenuItemGroup, three scalar keys,
		// weiboMoreActionMenuItemGroup and 13 more scalar keys: 17 + 1 + 1 + 3 + 1 + 13 = 36.
		stack.push(new LinkedHashMap<Object,Object>(36));
		weiboEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> weiboProperties = (Map<Object,Object>) stack.peek();
			weiboProperties.put("PBLSignViewHide", "true");
							weiboProperties.put("ableToClickAvatar", "true");
							weiboProperties.put("composeWeiboBtnHide", "false");
							weiboProperties.put("detailRightButtonHide", "");
							weiboProperties.put("flowerButtonHide", "false");
							weiboProperties.put("homePageTitleBarHide", "");
							weiboProperties.put("hotWeiboHide", "");
							weiboProperties.put("microblog_hot_level_one", "20");
							weiboProperties.put("microblog_hot_level_show", "true");
							weiboProperties.put("microblog_hot_level_three", "90");
							weiboProperties.put("microblog_hot_level_two", "50");
							weiboProperties.put("onClickAt", "");
							weiboProperties.put("onClickAvatar", "cmp://com.nd.pbl.pblcomponent/others");
							weiboProperties.put("public_microblog_title", "");
							weiboProperties.put("retweetFunctionHide", "true");
							weiboProperties.put("sourceShow", "true");
							weiboProperties.put("squareViewShow", "false");
							// A list nested inside the properties map. The stack now holds root,
							// entry, properties and this list, so each item map pushed below
							// reaches depth five. The list is put under typeGroup before it is
							// filled, which fixes its key position between squareViewShow and
							// weiboBottomMenuItemGroup.
							stack.push(new ArrayList<Object>(2));
			weiboProperties.put("typeGroup", stack.peek());
			ArrayList<Object> weiboTypeGroup = (ArrayList<Object>) stack.peek();
			// Each list item is a one-key map, not a bare string. The two items carry hotType "0"
			// and then "1", and ArrayList keeps that order.
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboTypeGroup.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("hotType", "0");
				// Closing the first item map leaves the typeGroup list on top, so the second item
				// map is appended to the same list rather than put into the properties map.
				stack.pop();
		ArrayList<Object> weiboTypeGroupForHot1 = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboTypeGroupForHot1.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("hotType", "1");
				stack.pop();
		ArrayList<Object> weiboTypeGroupDone = (ArrayList<Object>) stack.peek();

				// This pop closes typeGroup and puts the properties map back on top.
				// weiboPropertiesForMenu is that same map, so the following keys continue in it
				// after the nested list.
				stack.pop();
		Map<Object,Object> weiboPropertiesForMenu = (Map<Object,Object>) stack.peek();
			// Capacity 3 for the three menu items added below, in this order: favorite, comment,
			// praise. Each item is again a one-key map that is pushed, appended, filled and popped
			// before the next one starts.
			stack.push(new ArrayList<Object>(3));
			weiboPropertiesForMenu.put("weiboBottomMenuItemGroup", stack.peek());
			ArrayList<Object> weiboBottomMenu = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboBottomMenu.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("weiboBottomMenuItem", "favorite");
				stack.pop();
		ArrayList<Object> weiboBottomMenuForComment = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboBottomMenuForComment.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("weiboBottomMenuItem", "comment");
				stack.pop();
		ArrayList<Object> weiboBottomMenuForPraise = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboBottomMenuForPraise.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("weiboBottomMenuItem", "praise");
				stack.pop();
		ArrayList<Object> weiboBottomMenuDone = (ArrayList<Object>) stack.peek();

				// Closes the bottom menu list. The scalar keys that follow go back into the
				// properties map, which is on top again.
				stack.pop();
		Map<Object,Object> weiboPropertiesForTitle = (Map<Object,Object>) stack.peek();

		weiboPropertiesForTitle.put("weiboGivenTitle", "个人主页");
						// weiboGivenUid is the text "0", not an empty string. A reader comparing
						// strings treats the two as different values, unlike weiboMessageBoxHide
						// on the next line, which is "".
						weiboPropertiesForTitle.put("weiboGivenUid", "0");
						weiboPropertiesForTitle.put("weiboMessageBoxHide", "");
						// A one-item list whose only map holds weiboMoreActionMenuItem with an
						// empty string. The list is not empty, size 1, even though its only value
						// is blank.
						stack.push(new ArrayList<Object>(1));
			weiboPropertiesForTitle.put("weiboMoreActionMenuItemGroup", stack.peek());
			ArrayList<Object> weiboMoreActionMenu = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(1));
			weiboMoreActionMenu.add(stack.peek());
			((Map<Object,Object>) stack.peek()).put("weiboMoreActionMenuItem", "");
				stack.pop();
		ArrayList<Object> weiboMoreActionMenuDone = (ArrayList<Object>) stack.peek();

				// Closes weiboMoreActionMenuItemGroup. Thirteen more scalar keys follow in the
				// properties map, bringing the total to the 36 the capacity was sized for.
				stack.pop();
		Map<Object,Object> weiboPropertiesForShare = (Map<Object,Object>) stack.peek();

		weiboPropertiesForShare.put("weibo_barrage_enable", "");
						weiboPropertiesForShare.put("weibo_can_share_to_weibo", "true");
						weiboPropertiesForShare.put("weibo_circle_list_url", "");
						weiboPropertiesForShare.put("weibo_compose_friends_privacy", "false");
						weiboPropertiesForShare.put("weibo_dynamic_fold_enable", "false");
						weiboPropertiesForShare.put("weibo_follow_group_enable", "false");
						weiboPropertiesForShare.put("weibo_friends_privacy", "false");
						// Both max-count settings hold the text "3". Like every other scalar in
						// this method they are Strings, not numbers.
						weiboPropertiesForShare.put("weibo_hide_visible_emoney_max_count", "3");
						weiboPropertiesForShare.put("weibo_hide_visible_enable", "false");
						weiboPropertiesForShare.put("weibo_hide_visible_flower_max_count", "3");
						weiboPropertiesForShare.put("weibo_open_direct_updown", "false");
						weiboPropertiesForShare.put("weibo_playreward_guide", "");
						weiboPropertiesForShare.put("weibo_share_weburl", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500883777385");

				// Back at depth one after the weibo block, which is the most deeply nested so far.
				// Any imbalance among its nested pushes and pops would show up on the next line,
				// where the top must be the root ArrayList for the cast to succeed.
				stack.pop();
		ArrayList<Object> appsettingList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		appsettingList.add(stack.peek());
		Map<Object,Object> appsettingEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		appsettingEntry.put("component", stack.peek());
		Map<Object,Object> appsettingComponent = (Map<Object,Object>) stack.peek();
			appsettingComponent.put("name", "appsetting");
							appsettingComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> appsettingEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		appsettingEntryForEvent.put("event", stack.peek());
		Map<Object,Object> appsettingEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> appsettingEntryForProperties = (Map<Object,Object>) stack.peek();
		// Capacity 14: two scalar keys, the nested list under appsetting, then eleven scalar keys.
		// That nested key happens to match the component's name string, but it holds a separate
		// list object.
		stack.push(new LinkedHashMap<Object,Object>(14));
		appsettingEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> appsettingProperties = (Map<Object,Object>) stack.peek();
			appsettingProperties.put("aboutUsPageUrl", "");
							appsettingProperties.put("aboutUsText", "");
							// An empty list nested in the properties map. After its pop the
							// properties map is on top again, and the show and smartClean keys
							// continue in it, keeping the list's position as the third key.
							stack.push(new ArrayList<Object>(0));
			appsettingProperties.put("appsetting", stack.peek());
			ArrayList<Object> appsettingItems = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> appsettingPropertiesForShow = (Map<Object,Object>) stack.peek();

		appsettingPropertiesForShow.put("showAccountSecurity", "false");
						appsettingPropertiesForShow.put("showChangePassword", "true");
						appsettingPropertiesForShow.put("showCheckUpdate", "false");
						appsettingPropertiesForShow.put("showCommonSetting", "true");
						appsettingPropertiesForShow.put("showHomePage", "false");
						appsettingPropertiesForShow.put("showLanguage", "false");
						appsettingPropertiesForShow.put("showMoreApp", "false");
						appsettingPropertiesForShow.put("showTabConfig", "");
						appsettingPropertiesForShow.put("showUploadLog", "false");
						appsettingPropertiesForShow.put("smartCleanCacheTimeInterval", "");
						// smartCleanCacheTriggerValue is "0" while smartCleanCacheTimeInterval
						// just above is "". The map stores both as distinct text values.
						appsettingPropertiesForShow.put("smartCleanCacheTriggerValue", "0");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499831372330");

				// Closes the appsetting entry. The stack is back to the root list alone before the
				// netdisk block starts.
				stack.pop();
		ArrayList<Object> netdiskList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		netdiskList.add(stack.peek());
		Map<Object,Object> netdiskEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		netdiskEntry.put("component", stack.peek());
		Map<Object,Object> netdiskComponent = (Map<Object,Object>) stack.peek();
			netdiskComponent.put("name", "netdisk");
							netdiskComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> netdiskEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		netdiskEntryForEvent.put("event", stack.peek());
		Map<Object,Object> netdiskEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> netdiskEntryForProperties = (Map<Object,Object>) stack.peek();
		// This properties map has capacity 0 and gets no puts, but the key is still put. So every
		// one of the 54 entries has a properties key, and get("properties") on this entry returns
		// an empty map rather than null.
		stack.push(new LinkedHashMap<Object,Object>(0));
		netdiskEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> netdiskProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500888107310");

				stack.pop();
		ArrayList<Object> skinList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		skinList.add(stack.peek());
		Map<Object,Object> skinEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		skinEntry.put("component", stack.peek());
		Map<Object,Object> skinComponent = (Map<Object,Object>) stack.peek();
			// Entry names in the root list are all different from one another, while namespace
			// strings repeat across many entries. Only the name field tells these entries apart.
			skinComponent.put("name", "common_skin_component");
							skinComponent.put("namespace", "com.nd.sdp");

				stack.pop();
		Map<Object,Object> skinEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		skinEntryForEvent.put("event", stack.peek());
		Map<Object,Object> skinEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> skinEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		skinEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> skinProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500430883403");

				stack.pop();
		ArrayList<Object> newsList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		newsList.add(stack.peek());
		Map<Object,Object> newsEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		newsEntry.put("component", stack.peek());
		Map<Object,Object> newsComponent = (Map<Object,Object>) stack.peek();
			newsComponent.put("name", "news");
							newsComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> newsEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		newsEntryForEvent.put("event", stack.peek());
		Map<Object,Object> newsEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> newsEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(5));
		newsEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> newsProperties = (Map<Object,Object>) stack.peek();
			newsProperties.put("bgColor", "");
							newsProperties.put("bgUseColor", "false");
							newsProperties.put("commentable", "true");
							newsProperties.put("newsDetailUrl", "");
							// title holds a fixed non-ASCII text. Java stores it as an ordinary
							// String, and no escaping or conversion happens in this method.
							newsProperties.put("title", "新闻");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499927987947");

				stack.pop();
		ArrayList<Object> activityList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		activityList.add(stack.peek());
		Map<Object,Object> activityEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		activityEntry.put("component", stack.peek());
		Map<Object,Object> activityComponent = (Map<Object,Object>) stack.peek();
			activityComponent.put("name", "activity");
							activityComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> activityEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		activityEntryForEvent.put("event", stack.peek());
		Map<Object,Object> activityEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> activityEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(9));
		activityEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> activityProperties = (Map<Object,Object>) stack.peek();
			// activityLBSTips holds a long fixed message as its value. It is stored like any other
			// property, with no length limit or validation here.
			activityProperties.put("activityLBSTips", "请务必同时打包LBS组件，否则无法使用，无法通过appstore审核");
							activityProperties.put("areaCode", "100000");
							// This key contains dots, but in a map it is just part of the key
							// string, not a path, so a lookup must use the whole dotted text. The
							// same key appears again in the lbs properties map. That is a separate
							// map, so the two values do not overwrite each other.
							activityProperties.put("com.amap.api.v2.apikey", "YOUR_AMAP_API_KEY");
							activityProperties.put("first_build_year", "");
							activityProperties.put("go_to_map_when_locate_failed", "true");
							activityProperties.put("onClickActAvatar", "cmp://com.nd.pbl.pblcomponent/others");
							activityProperties.put("showAreaConfig", "true");
							activityProperties.put("showCreateActivity", "false");
							activityProperties.put("showDeleteActivity", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498642245194");

				stack.pop();
		ArrayList<Object> elearningList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		elearningList.add(stack.peek());
		Map<Object,Object> elearningEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		elearningEntry.put("component", stack.peek());
		Map<Object,Object> elearningComponent = (Map<Object,Object>) stack.peek();
			elearningComponent.put("name", "elearning");
							elearningComponent.put("namespace", "com.nd.hy");

				stack.pop();
		Map<Object,Object> elearningEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		elearningEntryForEvent.put("event", stack.peek());
		Map<Object,Object> elearningEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> elearningEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		elearningEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> elearningProperties = (Map<Object,Object>) stack.peek();
			elearningProperties.put("ele_menu", "search");
							// ele_tab packs several items into one string: parts separated by '|',
							// each holding a comma-separated pair. The value here has two parts.
							// This method stores it whole and does no splitting, so its format is
							// left to whatever reads it.
							elearningProperties.put("ele_tab", "studymain,default|mystudy2,default");
							elearningProperties.put("share_im", "true");
							elearningProperties.put("share_weibo", "true");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500972134510");

				stack.pop();
		ArrayList<Object> lbsList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		lbsList.add(stack.peek());
		Map<Object,Object> lbsEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		lbsEntry.put("component", stack.peek());
		Map<Object,Object> lbsComponent = (Map<Object,Object>) stack.peek();
			lbsComponent.put("name", "lbs");
							lbsComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> lbsEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		lbsEntryForEvent.put("event", stack.peek());
		Map<Object,Object> lbsEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> lbsEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		lbsEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> lbsProperties = (Map<Object,Object>) stack.peek();
			// Two properties, the first reusing the dotted key also seen in the activity block.
			// Because each block creates its own properties map, the key is unique within each
			// map.
			lbsProperties.put("com.amap.api.v2.apikey", "YOUR_AMAP_API_KEY");
							lbsProperties.put("showLocationShare", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500894366318");

				stack.pop();
		ArrayList<Object> cloudalbumList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		cloudalbumList.add(stack.peek());
		Map<Object,Object> cloudalbumEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		cloudalbumEntry.put("component", stack.peek());
		Map<Object,Object> cloudalbumComponent = (Map<Object,Object>) stack.peek();
			cloudalbumComponent.put("name", "cloudalbum");
							cloudalbumComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> cloudalbumEntryForEvent = (Map<Object,Object>) stack.peek();
		// The event map is sized for its one key. That key's list holds a single handler map whose
		// own component map sits at depth six, the deepest point the stack reaches.
		stack.push(new LinkedHashMap<Object,Object>(1));
		cloudalbumEntryForEvent.put("event", stack.peek());
		Map<Object,Object> cloudalbumEvent = (Map<Object,Object>) stack.peek();
		// The handler list goes under cloudalbum_upload_selfie_complete_event with capacity 1 and
		// receives exactly one map below.
		stack.push(new ArrayList<Object>(1));
			cloudalbumEvent.put("cloudalbum_upload_selfie_complete_event", stack.peek());
			ArrayList<Object> cloudalbumSelfieHandlers = (ArrayList<Object>) stack.peek();
			// A handler map with four keys, put in this order: component, handler, sync, type.
			// Stack depth here is five: root, entry, event map, handler list, handler map.
			stack.push(new LinkedHashMap<Object,Object>(4));
			cloudalbumSelfieHandlers.add(stack.peek());
			Map<Object,Object> cloudalbumSelfieHandler = (Map<Object,Object>) stack.peek();
			// The handler's own component map is pushed to depth six and gets desc, name and
			// namespace. Unlike entry-level component maps it carries a desc text, hence capacity
			// 3.
			stack.push(new LinkedHashMap<Object,Object>(3));
			cloudalbumSelfieHandler.put("component", stack.peek());
			Map<Object,Object> cloudalbumSelfieHandlerComponent = (Map<Object,Object>) stack.peek();
				cloudalbumSelfieHandlerComponent.put("desc", "打开奖励列表");
								cloudalbumSelfieHandlerComponent.put("name", "pblcomponent");
								cloudalbumSelfieHandlerComponent.put("namespace", "com.nd.pbl");

					// Closing the handler component puts the handler map back on top, so handler,
					// sync and type become sibling keys of component inside it.
					stack.pop();
		Map<Object,Object> cloudalbumSelfieHandlerTarget = (Map<Object,Object>) stack.peek();
				cloudalbumSelfieHandlerTarget.put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
								// sync is the int 1 autoboxed to Integer, the only kind of leaf in
								// the tree that is not a String. All six sync puts in this method
								// use 1.
								cloudalbumSelfieHandlerTarget.put("sync", 1);
								cloudalbumSelfieHandlerTarget.put("type", "handler");

					// Three pops unwind the handler. This one closes the handler map, the next
					// closes the handler list, and the third closes the event map, leaving the
					// entry on top for properties.
					stack.pop();
		ArrayList<Object> cloudalbumSelfieHandlersDone = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> cloudalbumEventDone = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> cloudalbumEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		cloudalbumEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> cloudalbumProperties = (Map<Object,Object>) stack.peek();
			cloudalbumProperties.put("portrait_enable", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500888163204");

				stack.pop();
		ArrayList<Object> collectionList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		collectionList.add(stack.peek());
		Map<Object,Object> collectionEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		collectionEntry.put("component", stack.peek());
		Map<Object,Object> collectionComponent = (Map<Object,Object>) stack.peek();
			collectionComponent.put("name", "collection");
							collectionComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> collectionEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		collectionEntryForEvent.put("event", stack.peek());
		Map<Object,Object> collectionEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> collectionEntryForProperties = (Map<Object,Object>) stack.peek();
		// Two flags, tag_enable "false" and type_enable "true", both text. Capacity 2 matches.
		stack.push(new LinkedHashMap<Object,Object>(2));
		collectionEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> collectionProperties = (Map<Object,Object>) stack.peek();
			collectionProperties.put("tag_enable", "false");
							collectionProperties.put("type_enable", "true");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500605057885");

				stack.pop();
		ArrayList<Object> eleConfigsList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleConfigsList.add(stack.peek());
		Map<Object,Object> eleConfigsEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleConfigsEntry.put("component", stack.peek());
		Map<Object,Object> eleConfigsComponent = (Map<Object,Object>) stack.peek();
			eleConfigsComponent.put("name", "elearning-configs");
							eleConfigsComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleConfigsEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleConfigsEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleConfigsEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleConfigsEntryForProperties = (Map<Object,Object>) stack.peek();
		// Three keys. The two key values are long strings stored exactly as written, and
		// is_mutil_project is empty. Nothing in this method checks, trims or transforms these
		// values.
		stack.push(new LinkedHashMap<Object,Object>(3));
		eleConfigsEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleConfigsProperties = (Map<Object,Object>) stack.peek();
			eleConfigsProperties.put("app_key", "T+GbTb+vTqQig4dRAqvx1xWgEzR2UprkxbC9ela4GIeH+veIpCsUBWTROAsKeOGWU8dmtoGEFi5XQ30SEeQIn53hH3S3wzuxloJiFuWmPsnPuA95cB3zul721vrVQAjDy8ImFIpo08w0wVApAtmx5KvnTpyjlfDP+KtfMXSr4hA=");
							eleConfigsProperties.put("is_mutil_project", "");
							eleConfigsProperties.put("pre_app_key", "eEHb8ojsfkQCmcu5XeRnjdYxjFV8eMKxDBS6JmFc4F+HzkKk2Y0wYSB007111P3UMnGKTAWbpKMsZJk4K+7epjUHtoKaV4HHtbDrc7lquWphQ75gaIKtOLNqVPcZ0SqvEPvWc0Jpe6aOGqLVIOVPXgSwDrT8LluhuNN5kkR1UB6=");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500631629367");

				stack.pop();
		ArrayList<Object> pblList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		pblList.add(stack.peek());
		Map<Object,Object> pblEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		pblEntry.put("component", stack.peek());
		Map<Object,Object> pblComponent = (Map<Object,Object>) stack.peek();
			pblComponent.put("name", "pblcomponent");
							pblComponent.put("namespace", "com.nd.pbl");

				stack.pop();
		Map<Object,Object> pblEntryForEvent = (Map<Object,Object>) stack.peek();
		// Event map with one key. The handler map below is sized for three because it holds only
		// component, handler and sync, with no type key. The cloud album, user info and im
		// handlers each add type as a fourth key.
		stack.push(new LinkedHashMap<Object,Object>(1));
		pblEntryForEvent.put("event", stack.peek());
		Map<Object,Object> pblEvent = (Map<Object,Object>) stack.peek();
		stack.push(new ArrayList<Object>(1));
			pblEvent.put("event_pblcomponent_qrcode_scan", stack.peek());
			ArrayList<Object> pblQrcodeHandlers = (ArrayList<Object>) stack.peek();
			// Depth five again: root, entry, event map, handler list, handler map. The component
			// map pushed next reaches six.
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblQrcodeHandlers.add(stack.peek());
			Map<Object,Object> pblQrcodeHandler = (Map<Object,Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblQrcodeHandler.put("component", stack.peek());
			Map<Object,Object> pblQrcodeHandlerComponent = (Map<Object,Object>) stack.peek();
				pblQrcodeHandlerComponent.put("desc", "打开他人主页");
								pblQrcodeHandlerComponent.put("name", "pblcomponent");
								pblQrcodeHandlerComponent.put("namespace", "com.nd.pbl");

					stack.pop();
		// After the component pop the handler map is on top. The handler string names this same
		// entry's namespace and component name followed by a path, so the scan event points back
		// into the pbl component.
		Map<Object,Object> pblQrcodeHandlerTarget = (Map<Object,Object>) stack.peek();
				pblQrcodeHandlerTarget.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
								pblQrcodeHandlerTarget.put("sync", 1);

					stack.pop();
		ArrayList<Object> pblQrcodeHandlersDone = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> pblEventDone = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> pblEntryForProperties = (Map<Object,Object>) stack.peek();
		// Capacity 21 matches the 21 puts. One value is an image file name and one is a display
		// name. The rest are flags or short codes such as sign_type "standard", all Strings.
		stack.push(new LinkedHashMap<Object,Object>(21));
		pblEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> pblProperties = (Map<Object,Object>) stack.peek();
			pblProperties.put("add_friends", "false");
							pblProperties.put("auto_sign", "false");
							pblProperties.put("card_msg_logout", "false");
							pblProperties.put("credentials_icon", "com_nd_pbl_pblcomponent_credentials_icon.png");
							pblProperties.put("credentials_name", "安全一点通");
							pblProperties.put("me_function", "true");
							pblProperties.put("me_head", "true");
							pblProperties.put("me_head_credentials", "true");
							pblProperties.put("me_head_second", "true");
							pblProperties.put("me_head_second_page", "");
							pblProperties.put("me_head_send_flower", "false");
							pblProperties.put("me_mascot", "false");
							pblProperties.put("me_zone", "true");
							pblProperties.put("org_name", "");
							pblProperties.put("send_msg", "false");
							pblProperties.put("show_crush", "false");
							pblProperties.put("show_qrcode", "false");
							pblProperties.put("show_relationship", "false");
							pblProperties.put("show_suspend_sign", "false");
							pblProperties.put("sign_type", "standard");
							pblProperties.put("use_task2", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500347042833");

				stack.pop();
		ArrayList<Object> pblRankingList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		pblRankingList.add(stack.peek());
		Map<Object,Object> pblRankingEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		pblRankingEntry.put("component", stack.peek());
		Map<Object,Object> pblRankingComponent = (Map<Object,Object>) stack.peek();
			pblRankingComponent.put("name", "pblrankinglist");
							pblRankingComponent.put("namespace", "com.nd.pbl");

				stack.pop();
		Map<Object,Object> pblRankingEntryForEvent = (Map<Object,Object>) stack.peek();
		// Two event keys, each with one handler. After the first handler fully unwinds, the stack
		// is back at the event map, so the second key, event_send_flower, lands next to the first.
		stack.push(new LinkedHashMap<Object,Object>(2));
		pblRankingEntryForEvent.put("event", stack.peek());
		Map<Object,Object> pblRankingEvent = (Map<Object,Object>) stack.peek();
		stack.push(new ArrayList<Object>(1));
			pblRankingEvent.put("event_go_personal_page", stack.peek());
			ArrayList<Object> pblRankingPersonalPageHandlers = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblRankingPersonalPageHandlers.add(stack.peek());
			Map<Object,Object> pblRankingPersonalPageHandler = (Map<Object,Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblRankingPersonalPageHandler.put("component", stack.peek());
			Map<Object,Object> pblRankingPersonalPageHandlerComponent = (Map<Object,Object>) stack.peek();
				pblRankingPersonalPageHandlerComponent.put("desc", "打开他人主页");
								pblRankingPersonalPageHandlerComponent.put("name", "pblcomponent");
								pblRankingPersonalPageHandlerComponent.put("namespace", "com.nd.pbl");

					stack.pop();
		Map<Object,Object> pblRankingPersonalPageHandlerTarget = (Map<Object,Object>) stack.peek();
				pblRankingPersonalPageHandlerTarget.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
								pblRankingPersonalPageHandlerTarget.put("sync", 1);

					stack.pop();
		ArrayList<Object> pblRankingPersonalPageHandlersDone = (ArrayList<Object>) stack.peek();

				// This pop closes the first handler list. pblRankingEventForFlower is the same
				// event map, not a new one.
				stack.pop();
		Map<Object,Object> pblRankingEventForFlower = (Map<Object,Object>) stack.peek();
			stack.push(new ArrayList<Object>(1));
			pblRankingEventForFlower.put("event_send_flower", stack.peek());
			ArrayList<Object> pblRankingFlowerHandlers = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblRankingFlowerHandlers.add(stack.peek());
			Map<Object,Object> pblRankingFlowerHandler = (Map<Object,Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			pblRankingFlowerHandler.put("component", stack.peek());
			Map<Object,Object> pblRankingFlowerHandlerComponent = (Map<Object,Object>) stack.peek();
				// This handler names a different component, flower, with its own desc. Handler
				// components do not have to match the entry that owns the event.
				pblRankingFlowerHandlerComponent.put("desc", "进入送花选择界面");
								pblRankingFlowerHandlerComponent.put("name", "flower");
								pblRankingFlowerHandlerComponent.put("namespace", "com.nd.social");

					stack.pop();
		Map<Object,Object> pblRankingFlowerHandlerTarget = (Map<Object,Object>) stack.peek();
				pblRankingFlowerHandlerTarget.put("handler", "goSendFlower");
								pblRankingFlowerHandlerTarget.put("sync", 1);

					stack.pop();
		ArrayList<Object> pblRankingFlowerHandlersDone = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> pblRankingEventDone = (Map<Object,Object>) stack.peek();

				// The pop above closed the flower handler list. This one closes the event map with
				// both keys filled and returns the entry to the top for properties.
				stack.pop();
		Map<Object,Object> pblRankingEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(5));
		pblRankingEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> pblRankingProperties = (Map<Object,Object>) stack.peek();
			pblRankingProperties.put("is_go_to_personal_page", "true");
							pblRankingProperties.put("is_my_rank_fix", "false");
							pblRankingProperties.put("is_send_flower", "true");
							pblRankingProperties.put("show_help_button", "false");
							// show_type is the text "3". Together with four flags it fills the
							// five slots the capacity reserved.
							pblRankingProperties.put("show_type", "3");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500604576770");

				stack.pop();
		ArrayList<Object> eleActList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleActList.add(stack.peek());
		Map<Object,Object> eleActEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleActEntry.put("component", stack.peek());
		Map<Object,Object> eleActComponent = (Map<Object,Object>) stack.peek();
			eleActComponent.put("name", "elearning-act");
							eleActComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleActEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleActEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleActEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleActEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		eleActEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleActProperties = (Map<Object,Object>) stack.peek();
			// One property with an empty value; the entry still gets its full four-key shape.
			eleActProperties.put("activity_jump_data", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498735665123");

				stack.pop();
		ArrayList<Object> pullRefreshList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		pullRefreshList.add(stack.peek());
		Map<Object,Object> pullRefreshEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		pullRefreshEntry.put("component", stack.peek());
		Map<Object,Object> pullRefreshComponent = (Map<Object,Object>) stack.peek();
			// This block and the fifteen after it, through exam-center, all have empty event and
			// properties maps. Each still gets all four entry keys, so these entries differ only
			// in name, namespace and version text.
			pullRefreshComponent.put("name", "mui-pullrefreshview");
							pullRefreshComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> pullRefreshEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		pullRefreshEntryForEvent.put("event", stack.peek());
		Map<Object,Object> pullRefreshEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> pullRefreshEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		pullRefreshEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> pullRefreshProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498468258299");

				stack.pop();
		ArrayList<Object> segmentedList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		segmentedList.add(stack.peek());
		Map<Object,Object> segmentedEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		segmentedEntry.put("component", stack.peek());
		Map<Object,Object> segmentedComponent = (Map<Object,Object>) stack.peek();
			segmentedComponent.put("name", "mui-segmentedviewcontroller");
							segmentedComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> segmentedEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		segmentedEntryForEvent.put("event", stack.peek());
		Map<Object,Object> segmentedEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> segmentedEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		segmentedEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> segmentedProperties = (Map<Object,Object>) stack.peek();

				// Pops the empty properties map. As in every block, the following unnamed version
				// put relies on the entry being on top here.
				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994435143");

				stack.pop();
		ArrayList<Object> cordovaList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		cordovaList.add(stack.peek());
		Map<Object,Object> cordovaEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		cordovaEntry.put("component", stack.peek());
		Map<Object,Object> cordovaComponent = (Map<Object,Object>) stack.peek();
			cordovaComponent.put("name", "mui-cordovadeviceapi");
							cordovaComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> cordovaEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		cordovaEntryForEvent.put("event", stack.peek());
		Map<Object,Object> cordovaEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> cordovaEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		cordovaEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> cordovaProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994455887");

				stack.pop();
		ArrayList<Object> hybridWebList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		hybridWebList.add(stack.peek());
		Map<Object,Object> hybridWebEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		hybridWebEntry.put("component", stack.peek());
		Map<Object,Object> hybridWebComponent = (Map<Object,Object>) stack.peek();
			hybridWebComponent.put("name", "mui-hybridwebcontroller");
							hybridWebComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> hybridWebEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		hybridWebEntryForEvent.put("event", stack.peek());
		Map<Object,Object> hybridWebEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> hybridWebEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		hybridWebEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> hybridWebProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994435356");

				stack.pop();
		ArrayList<Object> videoControllerList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		videoControllerList.add(stack.peek());
		Map<Object,Object> videoControllerEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		videoControllerEntry.put("component", stack.peek());
		Map<Object,Object> videoControllerComponent = (Map<Object,Object>) stack.peek();
			videoControllerComponent.put("name", "mui-videocontroller");
							videoControllerComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> videoControllerEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		videoControllerEntryForEvent.put("event", stack.peek());
		Map<Object,Object> videoControllerEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> videoControllerEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		videoControllerEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> videoControllerProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499930809804");

				stack.pop();
		ArrayList<Object> imageCropperList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		imageCropperList.add(stack.peek());
		Map<Object,Object> imageCropperEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		imageCropperEntry.put("component", stack.peek());
		Map<Object,Object> imageCropperComponent = (Map<Object,Object>) stack.peek();
			imageCropperComponent.put("name", "mui-imagecropper");
							imageCropperComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> imageCropperEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		imageCropperEntryForEvent.put("event", stack.peek());
		Map<Object,Object> imageCropperEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> imageCropperEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		imageCropperEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> imageCropperProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994456085");

				stack.pop();
		ArrayList<Object> jssdkList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		jssdkList.add(stack.peek());
		Map<Object,Object> jssdkEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		jssdkEntry.put("component", stack.peek());
		Map<Object,Object> jssdkComponent = (Map<Object,Object>) stack.peek();
			jssdkComponent.put("name", "jssdk");
							jssdkComponent.put("namespace", "com.nd.sdp.appfactory");

				stack.pop();
		Map<Object,Object> jssdkEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		jssdkEntryForEvent.put("event", stack.peek());
		Map<Object,Object> jssdkEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> jssdkEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		jssdkEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> jssdkProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500954022667");

				stack.pop();
		ArrayList<Object> inputPanelList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		inputPanelList.add(stack.peek());
		Map<Object,Object> inputPanelEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		inputPanelEntry.put("component", stack.peek());
		Map<Object,Object> inputPanelComponent = (Map<Object,Object>) stack.peek();
			inputPanelComponent.put("name", "inputpanel");
							inputPanelComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> inputPanelEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		inputPanelEntryForEvent.put("event", stack.peek());
		Map<Object,Object> inputPanelEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> inputPanelEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		inputPanelEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> inputPanelProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500972951356");

				stack.pop();
		ArrayList<Object> multiplePhotoList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		multiplePhotoList.add(stack.peek());
		Map<Object,Object> multiplePhotoEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		multiplePhotoEntry.put("component", stack.peek());
		Map<Object,Object> multiplePhotoComponent = (Map<Object,Object>) stack.peek();
			multiplePhotoComponent.put("name", "muitiplephoto");
							multiplePhotoComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> multiplePhotoEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		multiplePhotoEntryForEvent.put("event", stack.peek());
		Map<Object,Object> multiplePhotoEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> multiplePhotoEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		multiplePhotoEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> multiplePhotoProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994409668");

				stack.pop();
		ArrayList<Object> imagePickerList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		imagePickerList.add(stack.peek());
		Map<Object,Object> imagePickerEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		imagePickerEntry.put("component", stack.peek());
		Map<Object,Object> imagePickerComponent = (Map<Object,Object>) stack.peek();
			imagePickerComponent.put("name", "imagepicker");
							imagePickerComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> imagePickerEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		imagePickerEntryForEvent.put("event", stack.peek());
		Map<Object,Object> imagePickerEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> imagePickerEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		imagePickerEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> imagePickerProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499087070929");

				stack.pop();
		ArrayList<Object> audioRecordingList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		audioRecordingList.add(stack.peek());
		Map<Object,Object> audioRecordingEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		audioRecordingEntry.put("component", stack.peek());
		Map<Object,Object> audioRecordingComponent = (Map<Object,Object>) stack.peek();
			audioRecordingComponent.put("name", "audiorecordingview");
							audioRecordingComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> audioRecordingEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		audioRecordingEntryForEvent.put("event", stack.peek());
		Map<Object,Object> audioRecordingEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> audioRecordingEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		audioRecordingEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> audioRecordingProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500972780595");

				stack.pop();
		ArrayList<Object> eleFineList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleFineList.add(stack.peek());
		Map<Object,Object> eleFineEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleFineEntry.put("component", stack.peek());
		Map<Object,Object> eleFineComponent = (Map<Object,Object>) stack.peek();
			eleFineComponent.put("name", "ele-fine");
							// Namespaces differ in how many dot-separated parts they have; this
							// one has one more part than most. The tree keeps each namespace as a
							// single String and never splits it.
							eleFineComponent.put("namespace", "com.nd.sdp.component.fine");

				stack.pop();
		Map<Object,Object> eleFineEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleFineEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleFineEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleFineEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleFineEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleFineProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1497871118022");

				stack.pop();
		ArrayList<Object> coinCertificateList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		coinCertificateList.add(stack.peek());
		Map<Object,Object> coinCertificateEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		coinCertificateEntry.put("component", stack.peek());
		Map<Object,Object> coinCertificateComponent = (Map<Object,Object>) stack.peek();
			coinCertificateComponent.put("name", "elearning-coin-certificate");
							coinCertificateComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> coinCertificateEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		coinCertificateEntryForEvent.put("event", stack.peek());
		Map<Object,Object> coinCertificateEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> coinCertificateEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		coinCertificateEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> coinCertificateProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994447291");

				stack.pop();
		ArrayList<Object> eExamList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eExamList.add(stack.peek());
		Map<Object,Object> eExamEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eExamEntry.put("component", stack.peek());
		Map<Object,Object> eExamComponent = (Map<Object,Object>) stack.peek();
			eExamComponent.put("name", "e-exam");
							eExamComponent.put("namespace", "com.nd.hy");

				stack.pop();
		Map<Object,Object> eExamEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eExamEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eExamEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eExamEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eExamEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eExamProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499681764160");

				stack.pop();
		ArrayList<Object> trainList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		trainList.add(stack.peek());
		Map<Object,Object> trainEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		trainEntry.put("component", stack.peek());
		Map<Object,Object> trainComponent = (Map<Object,Object>) stack.peek();
			// This namespace is shared with the exam-center entry two blocks below. The name field
			// is what tells them apart.
			trainComponent.put("name", "train");
							trainComponent.put("namespace", "com.nd.elearning");

				stack.pop();
		Map<Object,Object> trainEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		trainEntryForEvent.put("event", stack.peek());
		Map<Object,Object> trainEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> trainEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		trainEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> trainProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500349566866");

				stack.pop();
		ArrayList<Object> examCenterList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		examCenterList.add(stack.peek());
		Map<Object,Object> examCenterEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		examCenterEntry.put("component", stack.peek());
		Map<Object,Object> examCenterComponent = (Map<Object,Object>) stack.peek();
			examCenterComponent.put("name", "exam-center");
							examCenterComponent.put("namespace", "com.nd.elearning");

				stack.pop();
		Map<Object,Object> examCenterEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		examCenterEntryForEvent.put("event", stack.peek());
		Map<Object,Object> examCenterEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> examCenterEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		examCenterEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> examCenterProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1495877396764");

				stack.pop();
		ArrayList<Object> eleCourseList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleCourseList.add(stack.peek());
		Map<Object,Object> eleCourseEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleCourseEntry.put("component", stack.peek());
		Map<Object,Object> eleCourseComponent = (Map<Object,Object>) stack.peek();
			eleCourseComponent.put("name", "elearning-course");
							eleCourseComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleCourseEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleCourseEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleCourseEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleCourseEntryForProperties = (Map<Object,Object>) stack.peek();
		// courseId and course_id are different strings, so they are two separate map entries, both
		// empty. A lookup under either spelling finds its own key.
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleCourseEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleCourseProperties = (Map<Object,Object>) stack.peek();
			eleCourseProperties.put("courseId", "");
							eleCourseProperties.put("course_id", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500627922417");

				stack.pop();
		ArrayList<Object> myStudyList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		myStudyList.add(stack.peek());
		Map<Object,Object> myStudyEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		myStudyEntry.put("component", stack.peek());
		Map<Object,Object> myStudyComponent = (Map<Object,Object>) stack.peek();
			myStudyComponent.put("name", "ele-my-study");
							myStudyComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> myStudyEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		myStudyEntryForEvent.put("event", stack.peek());
		Map<Object,Object> myStudyEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> myStudyEntryForProperties = (Map<Object,Object>) stack.peek();
		// Ten keys, matching the capacity: six flags set to "false", then four tab-title keys left
		// as empty strings.
		stack.push(new LinkedHashMap<Object,Object>(10));
		myStudyEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> myStudyProperties = (Map<Object,Object>) stack.peek();
			myStudyProperties.put("hide_study_exam", "false");
							myStudyProperties.put("hide_study_statistic", "false");
							myStudyProperties.put("hide_top_fun", "false");
							myStudyProperties.put("learning_delete_support", "false");
							myStudyProperties.put("show_require", "false");
							myStudyProperties.put("show_task", "false");
							myStudyProperties.put("tab_title_completed", "");
							myStudyProperties.put("tab_title_learning", "");
							myStudyProperties.put("tab_title_obligations", "");
							myStudyProperties.put("tab_title_require", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499684430856");

				stack.pop();
		ArrayList<Object> openCoursesList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		openCoursesList.add(stack.peek());
		Map<Object,Object> openCoursesEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		openCoursesEntry.put("component", stack.peek());
		Map<Object,Object> openCoursesComponent = (Map<Object,Object>) stack.peek();
			openCoursesComponent.put("name", "open-courses");
							openCoursesComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> openCoursesEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		openCoursesEntryForEvent.put("event", stack.peek());
		Map<Object,Object> openCoursesEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> openCoursesEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		openCoursesEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> openCoursesProperties = (Map<Object,Object>) stack.peek();
			openCoursesProperties.put("hasSearchCourse", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1496662270222");

				stack.pop();
		ArrayList<Object> compulsoryList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		compulsoryList.add(stack.peek());
		Map<Object,Object> compulsoryEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		compulsoryEntry.put("component", stack.peek());
		Map<Object,Object> compulsoryComponent = (Map<Object,Object>) stack.peek();
			compulsoryComponent.put("name", "ele-compulsory-learning-business");
							compulsoryComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> compulsoryEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		compulsoryEntryForEvent.put("event", stack.peek());
		Map<Object,Object> compulsoryEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> compulsoryEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		compulsoryEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> compulsoryProperties = (Map<Object,Object>) stack.peek();
			compulsoryProperties.put("is_use_new_cmp_mode", "true");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499683130334");

				stack.pop();
		ArrayList<Object> enrollList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		enrollList.add(stack.peek());
		Map<Object,Object> enrollEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		enrollEntry.put("component", stack.peek());
		Map<Object,Object> enrollComponent = (Map<Object,Object>) stack.peek();
			enrollComponent.put("name", "elearn-enroll");
							enrollComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> enrollEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		enrollEntryForEvent.put("event", stack.peek());
		Map<Object,Object> enrollEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> enrollEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		enrollEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> enrollProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500349721520");

				stack.pop();
		ArrayList<Object> userInfoList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		userInfoList.add(stack.peek());
		Map<Object,Object> userInfoEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		userInfoEntry.put("component", stack.peek());
		Map<Object,Object> userInfoComponent = (Map<Object,Object>) stack.peek();
			userInfoComponent.put("name", "userinfo-view-single-app");
							userInfoComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> userInfoEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		userInfoEntryForEvent.put("event", stack.peek());
		Map<Object,Object> userInfoEvent = (Map<Object,Object>) stack.peek();
		stack.push(new ArrayList<Object>(1));
			userInfoEvent.put("uv_on_click_person_avatar", stack.peek());
			ArrayList<Object> userInfoAvatarHandlers = (ArrayList<Object>) stack.peek();
			// Handler map capacity 4 for component, handler, sync and type. Depth five now, six
			// once its component map is pushed.
			stack.push(new LinkedHashMap<Object,Object>(4));
			userInfoAvatarHandlers.add(stack.peek());
			Map<Object,Object> userInfoAvatarHandler = (Map<Object,Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			userInfoAvatarHandler.put("component", stack.peek());
			Map<Object,Object> userInfoAvatarHandlerComponent = (Map<Object,Object>) stack.peek();
				userInfoAvatarHandlerComponent.put("desc", "打开他人主页");
								userInfoAvatarHandlerComponent.put("name", "pblcomponent");
								userInfoAvatarHandlerComponent.put("namespace", "com.nd.pbl");

					stack.pop();
		Map<Object,Object> userInfoAvatarHandlerTarget = (Map<Object,Object>) stack.peek();
				userInfoAvatarHandlerTarget.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
								userInfoAvatarHandlerTarget.put("sync", 1);
								userInfoAvatarHandlerTarget.put("type", "handler");

					stack.pop();
		ArrayList<Object> userInfoAvatarHandlersDone = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> userInfoEventDone = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> userInfoEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		userInfoEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> userInfoProperties = (Map<Object,Object>) stack.peek();
			// uv_cache_expiration_second is an empty string, not a number. No default is filled in
			// here, so a reader gets "" for this key.
			userInfoProperties.put("uv_cache_expiration_second", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499937264346");

				stack.pop();
		ArrayList<Object> eleNoteList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleNoteList.add(stack.peek());
		Map<Object,Object> eleNoteEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleNoteEntry.put("component", stack.peek());
		Map<Object,Object> eleNoteComponent = (Map<Object,Object>) stack.peek();
			eleNoteComponent.put("name", "ele-note");
							eleNoteComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleNoteEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleNoteEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleNoteEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleNoteEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleNoteEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleNoteProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499683176760");

				stack.pop();
		ArrayList<Object> videoList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		videoList.add(stack.peek());
		Map<Object,Object> videoEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		videoEntry.put("component", stack.peek());
		Map<Object,Object> videoComponent = (Map<Object,Object>) stack.peek();
			videoComponent.put("name", "video");
							// This namespace is longer than the others. Like every namespace it is
							// stored whole.
							videoComponent.put("namespace", "com.nd.hy.android.video");

				stack.pop();
		Map<Object,Object> videoEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		videoEntryForEvent.put("event", stack.peek());
		Map<Object,Object> videoEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> videoEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(1));
		videoEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> videoProperties = (Map<Object,Object>) stack.peek();
			videoProperties.put("VideoUrl", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498739986506");

				stack.pop();
		ArrayList<Object> cscomList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		cscomList.add(stack.peek());
		Map<Object,Object> cscomEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		cscomEntry.put("component", stack.peek());
		Map<Object,Object> cscomComponent = (Map<Object,Object>) stack.peek();
			cscomComponent.put("name", "cscom");
							cscomComponent.put("namespace", "com.nd.sdp.library");

				stack.pop();
		Map<Object,Object> cscomEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		cscomEntryForEvent.put("event", stack.peek());
		Map<Object,Object> cscomEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> cscomEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		cscomEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> cscomProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500375559120");

				stack.pop();
		ArrayList<Object> examPlayerList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		examPlayerList.add(stack.peek());
		Map<Object,Object> examPlayerEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		examPlayerEntry.put("component", stack.peek());
		Map<Object,Object> examPlayerComponent = (Map<Object,Object>) stack.peek();
			examPlayerComponent.put("name", "elearning-exam-player");
							examPlayerComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> examPlayerEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		examPlayerEntryForEvent.put("event", stack.peek());
		Map<Object,Object> examPlayerEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> examPlayerEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		examPlayerEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> examPlayerProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500971678037");

				stack.pop();
		ArrayList<Object> eleChannelList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleChannelList.add(stack.peek());
		Map<Object,Object> eleChannelEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleChannelEntry.put("component", stack.peek());
		Map<Object,Object> eleChannelComponent = (Map<Object,Object>) stack.peek();
			eleChannelComponent.put("name", "ele-channel");
							eleChannelComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleChannelEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleChannelEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleChannelEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleChannelEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleChannelEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleChannelProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500971841286");

				stack.pop();
		ArrayList<Object> flashchatList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		flashchatList.add(stack.peek());
		Map<Object,Object> flashchatEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		flashchatEntry.put("component", stack.peek());
		Map<Object,Object> flashchatComponent = (Map<Object,Object>) stack.peek();
			flashchatComponent.put("name", "flashchat");
							flashchatComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> flashchatEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		flashchatEntryForEvent.put("event", stack.peek());
		Map<Object,Object> flashchatEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> flashchatEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		flashchatEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> flashchatProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500973913346");

				stack.pop();
		ArrayList<Object> aggregationSearchList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		aggregationSearchList.add(stack.peek());
		Map<Object,Object> aggregationSearchEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		aggregationSearchEntry.put("component", stack.peek());
		Map<Object,Object> aggregationSearchComponent = (Map<Object,Object>) stack.peek();
			aggregationSearchComponent.put("name", "aggregationsearchcomponent");
							aggregationSearchComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> aggregationSearchEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		aggregationSearchEntryForEvent.put("event", stack.peek());
		Map<Object,Object> aggregationSearchEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> aggregationSearchEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		aggregationSearchEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> aggregationSearchProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498548866038");

				stack.pop();
		ArrayList<Object> modelAppList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		modelAppList.add(stack.peek());
		Map<Object,Object> modelAppEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		modelAppEntry.put("component", stack.peek());
		Map<Object,Object> modelAppComponent = (Map<Object,Object>) stack.peek();
			modelAppComponent.put("name", "model-app");
							modelAppComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> modelAppEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		modelAppEntryForEvent.put("event", stack.peek());
		Map<Object,Object> modelAppEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> modelAppEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		modelAppEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> modelAppProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499830061656");

				stack.pop();
		ArrayList<Object> eleQaList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleQaList.add(stack.peek());
		Map<Object,Object> eleQaEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleQaEntry.put("component", stack.peek());
		Map<Object,Object> eleQaComponent = (Map<Object,Object>) stack.peek();
			eleQaComponent.put("name", "ele-qa");
							eleQaComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleQaEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleQaEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleQaEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleQaEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleQaEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleQaProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499681720793");

				stack.pop();
		ArrayList<Object> cloudAtlasList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		cloudAtlasList.add(stack.peek());
		Map<Object,Object> cloudAtlasEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		cloudAtlasEntry.put("component", stack.peek());
		Map<Object,Object> cloudAtlasComponent = (Map<Object,Object>) stack.peek();
			cloudAtlasComponent.put("name", "cloud-atlas-component-bussiness");
							cloudAtlasComponent.put("namespace", "com.nd.sdp.component.cloudatlas");

				stack.pop();
		Map<Object,Object> cloudAtlasEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		cloudAtlasEntryForEvent.put("event", stack.peek());
		Map<Object,Object> cloudAtlasEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> cloudAtlasEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		cloudAtlasEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> cloudAtlasProperties = (Map<Object,Object>) stack.peek();
			cloudAtlasProperties.put("CLOUD_ATLAS_APP_KEY", "YOUR_CLOUD_ATLAS_APP_KEY");
							cloudAtlasProperties.put("CLOUD_ATLAS_APP_KEY_IOS", "YOUR_CLOUD_ATLAS_APP_KEY_IOS");
							cloudAtlasProperties.put("CLOUD_ATLAS_CHANNEL_ID", "");
							cloudAtlasProperties.put("CLOUD_ATLAS_CHANNEL_ID_IOS", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1498742691123");

				stack.pop();
		ArrayList<Object> eleRankList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		eleRankList.add(stack.peek());
		Map<Object,Object> eleRankEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		eleRankEntry.put("component", stack.peek());
		Map<Object,Object> eleRankComponent = (Map<Object,Object>) stack.peek();
			eleRankComponent.put("name", "ele-rank");
							eleRankComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> eleRankEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleRankEntryForEvent.put("event", stack.peek());
		Map<Object,Object> eleRankEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> eleRankEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		eleRankEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> eleRankProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499681186173");

				stack.pop();
		ArrayList<Object> muiAudioList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		muiAudioList.add(stack.peek());
		Map<Object,Object> muiAudioEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		muiAudioEntry.put("component", stack.peek());
		Map<Object,Object> muiAudioComponent = (Map<Object,Object>) stack.peek();
			muiAudioComponent.put("name", "mui-audio");
							muiAudioComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> muiAudioEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		muiAudioEntryForEvent.put("event", stack.peek());
		Map<Object,Object> muiAudioEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> muiAudioEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		muiAudioEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> muiAudioProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1499072862051");

				stack.pop();
		ArrayList<Object> imList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		imList.add(stack.peek());
		Map<Object,Object> imEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		imEntry.put("component", stack.peek());
		Map<Object,Object> imComponent = (Map<Object,Object>) stack.peek();
			imComponent.put("name", "im");
							imComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> imEntryForEvent = (Map<Object,Object>) stack.peek();
		// Three event keys. The first and third get empty lists and the middle one gets a single
		// handler. Each list is popped before the next key is put, so all three land in the same
		// event map, in this order.
		stack.push(new LinkedHashMap<Object,Object>(3));
		imEntryForEvent.put("event", stack.peek());
		Map<Object,Object> imEvent = (Map<Object,Object>) stack.peek();
		// The empty list for the first event key has capacity 0 and receives no handler maps.
		stack.push(new ArrayList<Object>(0));
			imEvent.put("im_click_placeOrder", stack.peek());
			ArrayList<Object> imPlaceOrderHandlers = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> imEventForPortrait = (Map<Object,Object>) stack.peek();
		stack.push(new ArrayList<Object>(1));
			imEventForPortrait.put("im_click_portrait", stack.peek());
			ArrayList<Object> imPortraitHandlers = (ArrayList<Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(4));
			imPortraitHandlers.add(stack.peek());
			Map<Object,Object> imPortraitHandler = (Map<Object,Object>) stack.peek();
			stack.push(new LinkedHashMap<Object,Object>(3));
			imPortraitHandler.put("component", stack.peek());
			Map<Object,Object> imPortraitHandlerComponent = (Map<Object,Object>) stack.peek();
				imPortraitHandlerComponent.put("desc", "打开他人主页");
								imPortraitHandlerComponent.put("name", "pblcomponent");
								imPortraitHandlerComponent.put("namespace", "com.nd.pbl");

					stack.pop();
		Map<Object,Object> imPortraitHandlerTarget = (Map<Object,Object>) stack.peek();
				imPortraitHandlerTarget.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
								imPortraitHandlerTarget.put("sync", 1);
								imPortraitHandlerTarget.put("type", "handler");

					stack.pop();
		ArrayList<Object> imPortraitHandlersDone = (ArrayList<Object>) stack.peek();

				// Closes the portrait handler list. The event map is on top again, so
				// im_org_click_user_item becomes its third key with another empty list.
				stack.pop();
		Map<Object,Object> imEventForUserItem = (Map<Object,Object>) stack.peek();
		stack.push(new ArrayList<Object>(0));
			imEventForUserItem.put("im_org_click_user_item", stack.peek());
			ArrayList<Object> imUserItemHandlers = (ArrayList<Object>) stack.peek();

				stack.pop();
		Map<Object,Object> imEventDone = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> imEntryForProperties = (Map<Object,Object>) stack.peek();
		// Six properties, matching the capacity. One name value is fixed text, one value is a
		// path-like word, and three are "false" flags.
		stack.push(new LinkedHashMap<Object,Object>(6));
		imEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> imProperties = (Map<Object,Object>) stack.peek();
			imProperties.put("im_bug_feedback_name", "bug小助手");
							imProperties.put("im_bug_feedback_uid", "");
							imProperties.put("im_file_base_path", "safety119");
							imProperties.put("im_support_msg_priviledge", "false");
							imProperties.put("im_support_nurturance", "false");
							imProperties.put("im_support_time_message", "false");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1500973318043");

				stack.pop();
		ArrayList<Object> guideList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		guideList.add(stack.peek());
		Map<Object,Object> guideEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		guideEntry.put("component", stack.peek());
		Map<Object,Object> guideComponent = (Map<Object,Object>) stack.peek();
			guideComponent.put("name", "greenhandguide");
							guideComponent.put("namespace", "com.nd.social");

				stack.pop();
		Map<Object,Object> guideEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		guideEntryForEvent.put("event", stack.peek());
		Map<Object,Object> guideEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> guideEntryForProperties = (Map<Object,Object>) stack.peek();
		// Capacity 22 matches the puts. Keys follow character order, so GuideImage10 comes right
		// after GuideImage1 and before GuideImage2. LinkedHashMap keeps that, and iteration yields
		// 1, 10, 2, …, 9, not numeric order.
		stack.push(new LinkedHashMap<Object,Object>(22));
		guideEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> guideProperties = (Map<Object,Object>) stack.peek();
			// The size-like values "13", "40" and, further down, "10" are Strings like everything
			// else. No unit or range is attached here.
			guideProperties.put("FinishGuideButtonBelowBlank", "13");
							guideProperties.put("FinishGuideButtonImage", "com_nd_social_greenhandguide_finishguidebuttonimage.png");
							guideProperties.put("FinishGuideButtonWidth", "40");
							guideProperties.put("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
							guideProperties.put("GuideButtonShowAllPage", "false");
							guideProperties.put("GuideImage1", "com_nd_social_greenhandguide_guideimage1.png");
							guideProperties.put("GuideImage10", "");
							guideProperties.put("GuideImage2", "com_nd_social_greenhandguide_guideimage2.png");
							guideProperties.put("GuideImage3", "com_nd_social_greenhandguide_guideimage3.png");
							guideProperties.put("GuideImage4", "");
							guideProperties.put("GuideImage5", "");
							guideProperties.put("GuideImage6", "");
							guideProperties.put("GuideImage7", "");
							guideProperties.put("GuideImage8", "");
							guideProperties.put("GuideImage9", "");
							guideProperties.put("IsUpdateShowGuide", "false");
							guideProperties.put("LaunchImage", "");
							guideProperties.put("PageTurningBelowBlank", "10");
							guideProperties.put("ToolGuideButtonHide", "true");
							guideProperties.put("ToolGuideButtonImage", "");
							guideProperties.put("ToolGuideButtonPage", "");
							guideProperties.put("guideUrl", "");

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1495101849381");

				stack.pop();
		ArrayList<Object> noticeList = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(4));
		noticeList.add(stack.peek());
		Map<Object,Object> noticeEntry = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(2));
		noticeEntry.put("component", stack.peek());
		Map<Object,Object> noticeComponent = (Map<Object,Object>) stack.peek();
			noticeComponent.put("name", "h5-notice");
							noticeComponent.put("namespace", "com.nd.sdp.component");

				stack.pop();
		Map<Object,Object> noticeEntryForEvent = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		noticeEntryForEvent.put("event", stack.peek());
		Map<Object,Object> noticeEvent = (Map<Object,Object>) stack.peek();

				stack.pop();
		Map<Object,Object> noticeEntryForProperties = (Map<Object,Object>) stack.peek();
		stack.push(new LinkedHashMap<Object,Object>(0));
		noticeEntryForProperties.put("properties", stack.peek());
		Map<Object,Object> noticeProperties = (Map<Object,Object>) stack.peek();

				stack.pop();

			((Map<Object,Object>) stack.peek()).put("version", "tag_1491994469181");

				// Closes the last entry. The stack now holds only the root list, pushed first and
				// never popped, so depth is one.
				stack.pop();
		// components is the same list named ucList through noticeList, holding 54 entry maps in
		// the order the blocks appear. The stack is local and dropped on return, so the caller
		// holds the only reference to this new tree and can change it without affecting later
		// calls.
		ArrayList<Object> components = (ArrayList<Object>) stack.peek();

		return components;
	}
}
