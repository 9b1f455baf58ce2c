/*
 * Builds a fixed two-level tree of LinkedHashMaps in which each top-level key names a component,
 * each second-level key names one of its pages, and each page map holds the single entry
 * "_allow_guest" set to the string "true". createMap walks the tree with a Stack: a new map is put
 * into whatever map is on top and is then pushed, leaves are written to the top map, and a pop
 * closes each level. Because every push is matched by a pop and the root is never popped, the
 * final peek returns the root. Each call builds new maps, so results from separate calls share no
 * state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator by returning the whole tree from createMap; the class has no fields,
 * so instances are interchangeable.
 */
public class G_app_page_attributes implements IJsonMapCreator {

	public G_app_page_attributes() {
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Values in the returned map are either nested Map<String, Object> instances or Strings, so
	 * readers must cast by level: component and page entries are maps, and "_allow_guest" entries
	 * are Strings, never Boolean.
	 */
	@Override
	public Map<String, Object> createMap() {
		// The stack holds the path from the root to the map being filled; its top is the parent
		// that the next put goes into.
		Stack<Map<String, Object>> stack = new Stack<Map<String, Object>>();
		// The capacity 17 equals the number of component keys added below; it is only a sizing
		// hint, so adding an eighteenth component still works.
		Map<String, Object> root = new LinkedHashMap<String, Object>(17);
		stack.push(root);

		// Each component's capacity likewise equals the number of pages put into it, two here, and
		// each page map is sized 1 for its single entry.
		Map<String, Object> com_nd_elearning_train = new LinkedHashMap<String, Object>(
				2);
		// The put comes before the push, so stack.peek() here is still the root and the component
		// lands at the top level; swapping the two lines would put the map inside itself.
		stack.peek().put("com.nd.elearning.train", com_nd_elearning_train);
		stack.push(com_nd_elearning_train);

		Map<String, Object> etraincert = new LinkedHashMap<String, Object>(1);
		stack.peek().put("etraincert", etraincert);
		stack.push(etraincert);

		// The flag is stored as the String "true", not a Boolean, so a cast to Boolean throws
		// ClassCastException and equals(Boolean.TRUE) returns false.
		String etraincert__allow_guest = "true";
		stack.peek().put("_allow_guest", etraincert__allow_guest);
		// This pop returns the top to the component map, so the next page becomes a sibling of
		// etraincert rather than a child of it.
		stack.pop();

		Map<String, Object> trainlist = new LinkedHashMap<String, Object>(1);
		stack.peek().put("trainlist", trainlist);
		stack.push(trainlist);

		String trainlist__allow_guest = "true";
		stack.peek().put("_allow_guest", trainlist__allow_guest);
		stack.pop();

		// Closes the component: after this pop the root is on top again, ready for the next
		// component key.
		stack.pop();

		Map<String, Object> com_nd_hy_elearning = new LinkedHashMap<String, Object>(
				2);
		stack.peek().put("com.nd.hy.elearning", com_nd_hy_elearning);
		stack.push(com_nd_hy_elearning);

		Map<String, Object> forcestudy = new LinkedHashMap<String, Object>(1);
		stack.peek().put("forcestudy", forcestudy);
		stack.push(forcestudy);

		String forcestudy__allow_guest = "true";
		stack.peek().put("_allow_guest", forcestudy__allow_guest);
		stack.pop();

		// The key "test" recurs under another component later; the two entries do not collide
		// because each lives in a different parent map.
		Map<String, Object> test = new LinkedHashMap<String, Object>(1);
		stack.peek().put("test", test);
		stack.push(test);

		String test__allow_guest = "true";
		stack.peek().put("_allow_guest", test__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_pbl_pblcomponent = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.pbl.pblcomponent", com_nd_pbl_pblcomponent);
		stack.push(com_nd_pbl_pblcomponent);

		Map<String, Object> me = new LinkedHashMap<String, Object>(1);
		stack.peek().put("me", me);
		stack.push(me);

		String me__allow_guest = "true";
		stack.peek().put("_allow_guest", me__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_ele_note = new LinkedHashMap<String, Object>(
				3);
		// Component keys may contain hyphens and dots; they are plain map keys and are not split
		// into further levels.
		stack.peek().put("com.nd.sdp.component.ele-note",
				com_nd_sdp_component_ele_note);
		stack.push(com_nd_sdp_component_ele_note);

		Map<String, Object> edit_note = new LinkedHashMap<String, Object>(1);
		stack.peek().put("edit_note", edit_note);
		stack.push(edit_note);

		String edit_note__allow_guest = "true";
		stack.peek().put("_allow_guest", edit_note__allow_guest);
		stack.pop();

		Map<String, Object> my_note = new LinkedHashMap<String, Object>(1);
		stack.peek().put("my_note", my_note);
		stack.push(my_note);

		String my_note__allow_guest = "true";
		stack.peek().put("_allow_guest", my_note__allow_guest);
		stack.pop();

		// The local needs a new name because a variable called test is already in scope, but the
		// key is still "test", giving
		// root["com.nd.sdp.component.ele-note"]["test"]["_allow_guest"] = "true".
		Map<String, Object> test1 = new LinkedHashMap<String, Object>(1);
		stack.peek().put("test", test1);
		stack.push(test1);

		String test__allow_guest1 = "true";
		stack.peek().put("_allow_guest", test__allow_guest1);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_ele_qa = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.sdp.component.ele-qa", com_nd_sdp_component_ele_qa);
		stack.push(com_nd_sdp_component_ele_qa);

		Map<String, Object> qacenter = new LinkedHashMap<String, Object>(1);
		stack.peek().put("qacenter", qacenter);
		stack.push(qacenter);

		String qacenter__allow_guest = "true";
		stack.peek().put("_allow_guest", qacenter__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_elearning_course = new LinkedHashMap<String, Object>(
				2);
		stack.peek().put("com.nd.sdp.component.elearning-course",
				com_nd_sdp_component_elearning_course);
		stack.push(com_nd_sdp_component_elearning_course);

		Map<String, Object> alldownloadlist = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("alldownloadlist", alldownloadlist);
		stack.push(alldownloadlist);

		String alldownloadlist__allow_guest = "true";
		stack.peek().put("_allow_guest", alldownloadlist__allow_guest);
		stack.pop();

		Map<String, Object> ecourse = new LinkedHashMap<String, Object>(1);
		stack.peek().put("ecourse", ecourse);
		stack.push(ecourse);

		String ecourse__allow_guest = "true";
		stack.peek().put("_allow_guest", ecourse__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_fine_ele_fine = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.sdp.component.fine.ele-fine",
				com_nd_sdp_component_fine_ele_fine);
		stack.push(com_nd_sdp_component_fine_ele_fine);

		// The key "main" is used by three components (this one, open-courses and main_component),
		// each with its own map.
		Map<String, Object> main = new LinkedHashMap<String, Object>(1);
		stack.peek().put("main", main);
		stack.push(main);

		String main__allow_guest = "true";
		stack.peek().put("_allow_guest", main__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_open_courses = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.sdp.component.open-courses",
				com_nd_sdp_component_open_courses);
		stack.push(com_nd_sdp_component_open_courses);

		Map<String, Object> main1 = new LinkedHashMap<String, Object>(1);
		stack.peek().put("main", main1);
		stack.push(main1);

		String main__allow_guest1 = "true";
		stack.peek().put("_allow_guest", main__allow_guest1);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_sdp_component_userinfo_view_single_app = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.sdp.component.userinfo-view-single-app",
				com_nd_sdp_component_userinfo_view_single_app);
		stack.push(com_nd_sdp_component_userinfo_view_single_app);

		Map<String, Object> userview = new LinkedHashMap<String, Object>(1);
		stack.peek().put("userview", userview);
		stack.push(userview);

		String userview__allow_guest = "true";
		stack.peek().put("_allow_guest", userview__allow_guest);
		stack.pop();

		stack.pop();

		// Capacity 4 matches the four pages added below: login, logout, register and
		// third_login_success.
		Map<String, Object> com_nd_sdp_uc_component = new LinkedHashMap<String, Object>(
				4);
		stack.peek().put("com.nd.sdp.uc_component", com_nd_sdp_uc_component);
		stack.push(com_nd_sdp_uc_component);

		Map<String, Object> login = new LinkedHashMap<String, Object>(1);
		stack.peek().put("login", login);
		stack.push(login);

		String login__allow_guest = "true";
		stack.peek().put("_allow_guest", login__allow_guest);
		stack.pop();

		Map<String, Object> logout = new LinkedHashMap<String, Object>(1);
		stack.peek().put("logout", logout);
		stack.push(logout);

		String logout__allow_guest = "true";
		stack.peek().put("_allow_guest", logout__allow_guest);
		stack.pop();

		Map<String, Object> register = new LinkedHashMap<String, Object>(1);
		stack.peek().put("register", register);
		stack.push(register);

		String register__allow_guest = "true";
		stack.peek().put("_allow_guest", register__allow_guest);
		stack.pop();

		Map<String, Object> third_login_success = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("third_login_success", third_login_success);
		stack.push(third_login_success);

		String third_login_success__allow_guest = "true";
		stack.peek()
				.put("_allow_guest", third_login_success__allow_guest);
		stack.pop();

		// Two pops in a row end a component: the one above leaves third_login_success, and this
		// one leaves uc_component.
		stack.pop();

		Map<String, Object> com_nd_smartcan_appfactory_main_component = new LinkedHashMap<String, Object>(
				3);
		stack.peek().put("com.nd.smartcan.appfactory.main_component",
				com_nd_smartcan_appfactory_main_component);
		stack.push(com_nd_smartcan_appfactory_main_component);

		Map<String, Object> benchmark = new LinkedHashMap<String, Object>(1);
		stack.peek().put("benchmark", benchmark);
		stack.push(benchmark);

		String benchmark__allow_guest = "true";
		stack.peek().put("_allow_guest", benchmark__allow_guest);
		stack.pop();

		Map<String, Object> main2 = new LinkedHashMap<String, Object>(1);
		stack.peek().put("main", main2);
		stack.push(main2);

		String main__allow_guest2 = "true";
		stack.peek().put("_allow_guest", main__allow_guest2);
		stack.pop();

		Map<String, Object> webview = new LinkedHashMap<String, Object>(1);
		stack.peek().put("webview", webview);
		stack.push(webview);

		String webview__allow_guest = "true";
		stack.peek().put("_allow_guest", webview__allow_guest);
		stack.pop();

		stack.pop();

		// LinkedHashMap keeps insertion order, so iterating this component yields actDetail before
		// actList, matching the order of the puts.
		Map<String, Object> com_nd_social_activity = new LinkedHashMap<String, Object>(
				2);
		stack.peek().put("com.nd.social.activity", com_nd_social_activity);
		stack.push(com_nd_social_activity);

		Map<String, Object> actDetail = new LinkedHashMap<String, Object>(1);
		stack.peek().put("actDetail", actDetail);
		stack.push(actDetail);

		String actDetail__allow_guest = "true";
		stack.peek().put("_allow_guest", actDetail__allow_guest);
		stack.pop();

		Map<String, Object> actList = new LinkedHashMap<String, Object>(1);
		stack.peek().put("actList", actList);
		stack.push(actList);

		String actList__allow_guest = "true";
		stack.peek().put("_allow_guest", actList__allow_guest);
		stack.pop();

		stack.pop();

		// Single-page components still get their own map level, so every page sits at the same
		// depth: component, page, flag.
		Map<String, Object> com_nd_social_appbox = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.social.appbox", com_nd_social_appbox);
		stack.push(com_nd_social_appbox);

		Map<String, Object> appboxList = new LinkedHashMap<String, Object>(1);
		stack.peek().put("appboxList", appboxList);
		stack.push(appboxList);

		String appboxList__allow_guest = "true";
		stack.peek().put("_allow_guest", appboxList__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_social_appsetting = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("com.nd.social.appsetting", com_nd_social_appsetting);
		stack.push(com_nd_social_appsetting);

		Map<String, Object> appsetting = new LinkedHashMap<String, Object>(1);
		stack.peek().put("appsetting", appsetting);
		stack.push(appsetting);

		String appsetting__allow_guest = "true";
		stack.peek().put("_allow_guest", appsetting__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_social_greenhandguide = new LinkedHashMap<String, Object>(
				2);
		stack.peek().put("com.nd.social.greenhandguide",
				com_nd_social_greenhandguide);
		stack.push(com_nd_social_greenhandguide);

		Map<String, Object> greenhandguide = new LinkedHashMap<String, Object>(1);
		stack.peek().put("greenhandguide", greenhandguide);
		stack.push(greenhandguide);

		String greenhandguide__allow_guest = "true";
		stack.peek().put("_allow_guest", greenhandguide__allow_guest);
		stack.pop();

		Map<String, Object> webviewGuide = new LinkedHashMap<String, Object>(1);
		stack.peek().put("webviewGuide", webviewGuide);
		stack.push(webviewGuide);

		String webviewGuide__allow_guest = "true";
		stack.peek().put("_allow_guest", webviewGuide__allow_guest);
		stack.pop();

		stack.pop();

		// Each of the three pages is opened, flagged and closed before the next one starts, so the
		// stack depth here never exceeds three: root, news, page.
		Map<String, Object> com_nd_social_news = new LinkedHashMap<String, Object>(
				3);
		stack.peek().put("com.nd.social.news", com_nd_social_news);
		stack.push(com_nd_social_news);

		Map<String, Object> newsDetail = new LinkedHashMap<String, Object>(1);
		stack.peek().put("newsDetail", newsDetail);
		stack.push(newsDetail);

		String newsDetail__allow_guest = "true";
		stack.peek().put("_allow_guest", newsDetail__allow_guest);
		stack.pop();

		Map<String, Object> newsHomePage = new LinkedHashMap<String, Object>(1);
		stack.peek().put("newsHomePage", newsHomePage);
		stack.push(newsHomePage);

		String newsHomePage__allow_guest = "true";
		stack.peek().put("_allow_guest", newsHomePage__allow_guest);
		stack.pop();

		Map<String, Object> newsTopic = new LinkedHashMap<String, Object>(1);
		stack.peek().put("newsTopic", newsTopic);
		stack.push(newsTopic);

		String newsTopic__allow_guest = "true";
		stack.peek().put("_allow_guest", newsTopic__allow_guest);
		stack.pop();

		stack.pop();

		Map<String, Object> com_nd_social_weibo = new LinkedHashMap<String, Object>(
				2);
		stack.peek().put("com.nd.social.weibo", com_nd_social_weibo);
		stack.push(com_nd_social_weibo);

		Map<String, Object> weiboDetailPage = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("weiboDetailPage", weiboDetailPage);
		stack.push(weiboDetailPage);

		String weiboDetailPage__allow_guest = "true";
		stack.peek().put("_allow_guest", weiboDetailPage__allow_guest);
		stack.pop();

		Map<String, Object> weiboSquareList = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("weiboSquareList", weiboSquareList);
		stack.push(weiboSquareList);

		String weiboSquareList__allow_guest = "true";
		stack.peek().put("_allow_guest", weiboSquareList__allow_guest);
		stack.pop();

		// This last pop leaves only the root on the stack.
		stack.pop();

		// Returning peek rather than pop hands back the root without emptying the stack; a missing
		// pop earlier would make this return a nested map, and an extra pop would make peek throw
		// EmptyStackException.
		return stack.peek();
	}
}
