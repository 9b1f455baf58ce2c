/*
 * Builds, on each call, a fresh nested tree of LinkedHashMaps (with one ArrayList) that describes
 * fourteen pages, keyed by page address or, for one entry, by the id "tab". A Stack serves as
 * scratch space: each block pushes a new container, peeks it into a local, links it into its
 * parent, fills it and pops it, so the top of the stack is always the container being filled.
 * Every leaf value is a String. The root is pushed first and never popped, which is why the last
 * peek returns it.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Takes no constructor arguments and keeps no fields, so every createMap call is independent and
 * shares nothing with earlier results.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {
	public G_zhCN_pages_pages() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a mutable tree that the caller owns outright; the raw Map cast is unchecked, so
	 * values must be cast by type (Map, List or String) when read.
	 */
	@Override
	public Map<String, Object> createMap() {
		// A raw Stack holds both Map and List containers, which is why each peek is followed by a
		// cast to the expected type.
		Stack stack = new Stack();

		// The root's capacity of 14 equals its number of page entries; the argument is only a
		// sizing hint and does not cap the size. LinkedHashMap keeps insertion order, so iteration
		// follows the order of the puts below.
		stack.push(new LinkedHashMap<>(14)); {
			Map holder1 = (Map) stack.peek();
			stack.push(new LinkedHashMap<>(5)); {
				Map holder2 = (Map) stack.peek();
				// The child is linked into its parent before it is filled; since the parent holds
				// the same object, the later puts still appear in the tree.
				holder1.put("cmp://com.nd.hy.e-exam/exam_preparation", holder2);
				// Every page entry gets "__type" set to "component"; only the entries from "chat"
				// onward also carry "__namespace", which is why the first two pages use capacity 5
				// and the rest 6.
				holder2.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder3 = (Map) stack.peek();
					holder2.put("component", holder3);
					holder3.put("name", "e-exam");
					holder3.put("namespace", "com.nd.hy");
				}
				// Each pop must pair with the push that opened the block; an extra or missing pop
				// would make a later peek return the wrong container and put keys into the wrong
				// map.
				stack.pop();
				holder2.put("page_name", "exam_preparation");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder4 = (Map) stack.peek();
					holder2.put("properties", holder4);
					// Numbers and flags are stored as strings, e.g. "2" and "10" here and
					// "true"/"false" elsewhere, so readers must parse them themselves.
					holder4.put("interval_subjects", "2");
					holder4.put("interval_time", "10");
				}
				stack.pop();
				holder2.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(5)); {
				Map holder6 = (Map) stack.peek();
				holder1.put("cmp://com.nd.sdp.uc_component/login", holder6);
				holder6.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder7 = (Map) stack.peek();
					holder6.put("component", holder7);
					holder7.put("name", "uc_component");
					holder7.put("namespace", "com.nd.sdp");
				}
				stack.pop();
				holder6.put("page_name", "login");
				// Capacity 33 matches the 33 login properties put below.
				stack.push(new LinkedHashMap<>(33)); {
					Map holder8 = (Map) stack.peek();
					holder6.put("properties", holder8);
					holder8.put("account_hint", "请输入帐号");
					// An empty string is stored for unset options instead of leaving the key out,
					// so each listed key is always present.
					holder8.put("auto_login", "");
					holder8.put("customer_service_phone", "");
					holder8.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
					holder8.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
					// The value matches the "template" of the entry keyed "tab" at the end of the
					// root map, which links the two entries.
					holder8.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
					holder8.put("login_uri", "");
					holder8.put("logo", "login_72efe7aa_logo.png");
					holder8.put("on_account_register_button_click", "");
					holder8.put("on_reset_password_button_click", "");
					holder8.put("open_forget_password", "true");
					holder8.put("open_guide_login", "false");
					holder8.put("open_need_complete_userinfo", "false");
					holder8.put("open_register_account", "true");
					holder8.put("open_register_account_by_email", "");
					holder8.put("open_third_bind", "false");
					holder8.put("open_third_login", "false");
					holder8.put("open_third_login_text", "false");
					holder8.put("password", "");
					holder8.put("password_level", "0");
					holder8.put("psw_hint", "请输入密码");
					holder8.put("register_success_page", "");
					holder8.put("show_password_switch", "false");
					holder8.put("show_user_agreement", "false");
					holder8.put("take_over_app_key_android", "");
					holder8.put("take_over_app_key_ios", "");
					holder8.put("take_over_app_secret_android", "");
					holder8.put("take_over_app_secret_ios", "");
					holder8.put("take_over_login_url_android", "");
					holder8.put("take_over_login_url_ios", "");
					holder8.put("uc_is_landscape", "");
					holder8.put("user_agreement_url", "");
					holder8.put("user_name", "");
				}
				stack.pop();
				holder6.put("template", "cmp://com.nd.sdp.uc_component/login");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder10 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/chat", holder10);
				// Here "__namespace" equals component namespace + "." + name, i.e. "com.nd.social"
				// + "." + "im".
				holder10.put("__namespace", "com.nd.social.im");
				holder10.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder11 = (Map) stack.peek();
					holder10.put("component", holder11);
					holder11.put("name", "im");
					holder11.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder10.put("page_name", "chat");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder12 = (Map) stack.peek();
					holder10.put("properties", holder12);
					holder12.put("im_flash_chat_enable", "false");
					holder12.put("im_support_burn_message", "false");
				}
				stack.pop();
				holder10.put("template", "cmp://com.nd.social.im/chat");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder14 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/chat_list", holder14);
				holder14.put("__namespace", "com.nd.social.im");
				holder14.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder15 = (Map) stack.peek();
					holder14.put("component", holder15);
					holder15.put("name", "im");
					holder15.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder14.put("page_name", "chat_list");
				stack.push(new LinkedHashMap<>(8)); {
					Map holder16 = (Map) stack.peek();
					holder14.put("properties", holder16);
					holder16.put("im_aide_visable", "false");
					holder16.put("im_chatlist_top_btn_visible", "false");
					holder16.put("im_community_enabled", "false");
					holder16.put("im_contact_click", "");
					holder16.put("im_recent_all_readed_visible", "true");
					holder16.put("im_recent_more_icon", "");
					holder16.put("im_recent_more_menu_visible", "true");
					holder16.put("im_show_contact_tab", "false");
				}
				stack.pop();
				holder14.put("template", "cmp://com.nd.social.im/chat_list");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder18 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/contact", holder18);
				holder18.put("__namespace", "com.nd.social.im");
				holder18.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder19 = (Map) stack.peek();
					holder18.put("component", holder19);
					holder19.put("name", "im");
					holder19.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder18.put("page_name", "contact");
				// Even with no settings, "properties" is present as an empty map rather than
				// absent or null.
				stack.push(new LinkedHashMap<>(0)); {
					Map holder20 = (Map) stack.peek();
					holder18.put("properties", holder20);
				}
				stack.pop();
				holder18.put("template", "cmp://com.nd.social.im/contact");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder22 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/friend_list", holder22);
				holder22.put("__namespace", "com.nd.social.im");
				holder22.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder23 = (Map) stack.peek();
					holder22.put("component", holder23);
					holder23.put("name", "im");
					holder23.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder22.put("page_name", "friend_list");
				stack.push(new LinkedHashMap<>(3)); {
					Map holder24 = (Map) stack.peek();
					holder22.put("properties", holder24);
					holder24.put("im_add_friend_page", "");
					holder24.put("im_close_friend", "true");
					holder24.put("im_friend_display_follow", "false");
				}
				stack.pop();
				holder22.put("template", "cmp://com.nd.social.im/friend_list");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder26 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/group_detail", holder26);
				holder26.put("__namespace", "com.nd.social.im");
				holder26.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder27 = (Map) stack.peek();
					holder26.put("component", holder27);
					holder27.put("name", "im");
					holder27.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder26.put("page_name", "group_detail");
				stack.push(new LinkedHashMap<>(5)); {
					Map holder28 = (Map) stack.peek();
					holder26.put("properties", holder28);
					holder28.put("im_entry_group_pay_enable", "false");
					holder28.put("im_group_member_list_cell_click_enable", "true");
					holder28.put("im_group_space_url", "");
					holder28.put("im_support_burn_message_group", "false");
					holder28.put("use_advanced_group_verification", "false");
				}
				stack.pop();
				holder26.put("template", "cmp://com.nd.social.im/group_detail");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder30 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/new_msg_notify_setting", holder30);
				holder30.put("__namespace", "com.nd.social.im");
				holder30.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder31 = (Map) stack.peek();
					holder30.put("component", holder31);
					holder31.put("name", "im");
					holder31.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder30.put("page_name", "new_msg_notify_setting");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder32 = (Map) stack.peek();
					holder30.put("properties", holder32);
					holder32.put("im_message_vibrate_remind", "false");
					holder32.put("im_message_voice_remind", "false");
				}
				stack.pop();
				holder30.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder34 = (Map) stack.peek();
				holder1.put("cmp://com.nd.social.im/org_tree", holder34);
				holder34.put("__namespace", "com.nd.social.im");
				holder34.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder35 = (Map) stack.peek();
					holder34.put("component", holder35);
					holder35.put("name", "im");
					holder35.put("namespace", "com.nd.social");
				}
				stack.pop();
				holder34.put("page_name", "org_tree");
				stack.push(new LinkedHashMap<>(9)); {
					Map holder36 = (Map) stack.peek();
					holder34.put("properties", holder36);
					holder36.put("im_org_code_visable", "false");
					holder36.put("im_org_increment_enable", "true");
					holder36.put("im_org_user_cell_click_support_config", "false");
					holder36.put("im_org_user_name_need_real_name", "true");
					holder36.put("im_orgtree_visable", "true");
					holder36.put("im_orgtree_vorg_merge", "false");
					holder36.put("im_search_orgtree", "true");
					holder36.put("im_show_org_root_users", "false");
					holder36.put("im_support_vorg", "true");
				}
				stack.pop();
				holder34.put("template", "cmp://com.nd.social.im/org_tree");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder38 = (Map) stack.peek();
				// The key keeps the "#!/feedBack" fragment, and page_name below repeats everything
				// after the component path, fragment included.
				holder1.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", holder38);
				holder38.put("__namespace", "com.nd.sdp.component.h5-notice");
				holder38.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder39 = (Map) stack.peek();
					holder38.put("component", holder39);
					holder39.put("name", "h5-notice");
					holder39.put("namespace", "com.nd.sdp.component");
				}
				stack.pop();
				holder38.put("page_name", "index.html#!/feedBack");
				stack.push(new LinkedHashMap<>(1)); {
					Map holder40 = (Map) stack.peek();
					holder38.put("properties", holder40);
					holder40.put("noticeid", "");
				}
				stack.pop();
				holder38.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder42 = (Map) stack.peek();
				holder1.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", holder42);
				holder42.put("__namespace", "com.nd.sdp.component.h5-notice");
				holder42.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder43 = (Map) stack.peek();
					holder42.put("component", holder43);
					holder43.put("name", "h5-notice");
					holder43.put("namespace", "com.nd.sdp.component");
				}
				stack.pop();
				holder42.put("page_name", "index.html#!/postNotice");
				stack.push(new LinkedHashMap<>(1)); {
					Map holder44 = (Map) stack.peek();
					holder42.put("properties", holder44);
					holder44.put("noticeid", "");
				}
				stack.pop();
				holder42.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder46 = (Map) stack.peek();
				holder1.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", holder46);
				holder46.put("__namespace", "com.nd.sdp.component.h5-notice");
				holder46.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder47 = (Map) stack.peek();
					holder46.put("component", holder47);
					holder47.put("name", "h5-notice");
					holder47.put("namespace", "com.nd.sdp.component");
				}
				stack.pop();
				holder46.put("page_name", "index.html#!/receivedDetail");
				stack.push(new LinkedHashMap<>(1)); {
					Map holder48 = (Map) stack.peek();
					holder46.put("properties", holder48);
					holder48.put("noticeid", "");
				}
				stack.pop();
				holder46.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
			}
			stack.pop();
			stack.push(new LinkedHashMap<>(6)); {
				Map holder50 = (Map) stack.peek();
				holder1.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", holder50);
				holder50.put("__namespace", "com.nd.sdp.component.h5-notice");
				holder50.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder51 = (Map) stack.peek();
					holder50.put("component", holder51);
					holder51.put("name", "h5-notice");
					holder51.put("namespace", "com.nd.sdp.component");
				}
				stack.pop();
				holder50.put("page_name", "index.html#!/sendedDetail");
				stack.push(new LinkedHashMap<>(1)); {
					Map holder52 = (Map) stack.peek();
					holder50.put("properties", holder52);
					holder52.put("noticeid", "");
				}
				stack.pop();
				holder50.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
			}
			stack.pop();
			// This entry is keyed by the plain id "tab", not by an address; capacity 8 covers
			// "__namespace", "__type", "_component", "_page_name", "component", "page_name",
			// "properties" and "template".
			stack.push(new LinkedHashMap<>(8)); {
				Map holder54 = (Map) stack.peek();
				holder1.put("tab", holder54);
				holder54.put("__namespace", "com.nd.smartcan.appfactory.main_component");
				holder54.put("__type", "component");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder55 = (Map) stack.peek();
					// "_component" and "_page_name" repeat the values of "component" and
					// "page_name", but as separate map objects, so changing one copy does not
					// change the other.
					holder54.put("_component", holder55);
					holder55.put("name", "main_component");
					holder55.put("namespace", "com.nd.smartcan.appfactory");
				}
				stack.pop();
				holder54.put("_page_name", "main");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder56 = (Map) stack.peek();
					holder54.put("component", holder56);
					holder56.put("name", "main_component");
					holder56.put("namespace", "com.nd.smartcan.appfactory");
				}
				stack.pop();
				holder54.put("page_name", "main");
				stack.push(new LinkedHashMap<>(2)); {
					Map holder57 = (Map) stack.peek();
					holder54.put("properties", holder57);
					// The list is pushed on the same stack as the maps; its four items keep their
					// insertion order, and readers see the tabs in that order.
					stack.push(new ArrayList<>(4)); {
						List holder58 = (List) stack.peek();
						holder57.put("items", holder58);
						// Each tab item has seven keys: "_not_switch_tab", "_stick", "image",
						// "image_selected", "page", "param" and "text".
						stack.push(new LinkedHashMap<>(7)); {
							Map holder59 = (Map) stack.peek();
							holder58.add(holder59);
							holder59.put("_not_switch_tab", "");
							holder59.put("_stick", "false");
							holder59.put("image", "main_pageid_tab_4e64086f_0eb971c7_newshomepage_image.png");
							holder59.put("image_selected", "main_pageid_tab_4e64086f_0eb971c7_newshomepage_image_selected.png");
							holder59.put("page", "cmp://com.nd.social.news/newsHomePage");
							// "param" is always an empty map here, so readers get a map instead of
							// null.
							stack.push(new LinkedHashMap<>(0)); {
								Map holder60 = (Map) stack.peek();
								holder59.put("param", holder60);
							}
							stack.pop();
							// After popping the param map, the top of the stack is again the tab
							// item itself, so this new local names the same map as the one peeked
							// above and "text" ends up in that item.
							Map holder61 = (Map) stack.peek();
							holder61.put("text", "资讯");
						}
						stack.pop();
						stack.push(new LinkedHashMap<>(7)); {
							Map holder63 = (Map) stack.peek();
							holder58.add(holder63);
							holder63.put("_not_switch_tab", "");
							holder63.put("_stick", "false");
							holder63.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
							holder63.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
							holder63.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
							stack.push(new LinkedHashMap<>(0)); {
								Map holder64 = (Map) stack.peek();
								holder63.put("param", holder64);
							}
							stack.pop();
							Map holder65 = (Map) stack.peek();
							holder65.put("text", "发现");
						}
						stack.pop();
						stack.push(new LinkedHashMap<>(7)); {
							Map holder67 = (Map) stack.peek();
							holder58.add(holder67);
							holder67.put("_not_switch_tab", "");
							holder67.put("_stick", "false");
							holder67.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
							holder67.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
							holder67.put("page", "cmp://com.nd.hy.elearning/forcestudy");
							stack.push(new LinkedHashMap<>(0)); {
								Map holder68 = (Map) stack.peek();
								holder67.put("param", holder68);
							}
							stack.pop();
							Map holder69 = (Map) stack.peek();
							holder69.put("text", "学习");
						}
						stack.pop();
						stack.push(new LinkedHashMap<>(7)); {
							Map holder71 = (Map) stack.peek();
							holder58.add(holder71);
							holder71.put("_not_switch_tab", "");
							holder71.put("_stick", "false");
							holder71.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
							holder71.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
							holder71.put("page", "cmp://com.nd.pbl.pblcomponent/me");
							stack.push(new LinkedHashMap<>(0)); {
								Map holder72 = (Map) stack.peek();
								holder71.put("param", holder72);
							}
							stack.pop();
							Map holder73 = (Map) stack.peek();
							holder73.put("text", "我");
						}
						// Pops the last tab item, leaving the items list on top before it is
						// popped.
						stack.pop();
					}
					stack.pop();
					// "page_display" sits beside "items" in the same properties map, which is why
					// that map has capacity 2.
					holder57.put("page_display", "默认页面");
				}
				stack.pop();
				holder54.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
			}
			// Pops the "tab" entry; only the root remains on the stack, pushed before any page
			// entry.
			stack.pop();
		}
		// Peek, not pop, returns the root; the stack is local, so its leftover element is simply
		// discarded.
		return (Map) stack.peek();
	}
}
