/*
 * Builds a fixed catalogue of 58 app components as nested ArrayList and LinkedHashMap values and
 * returns it from createList, the method required by IJsonListCreator. One Stack<Object> serves as
 * a cursor: a new container is pushed, attached to its parent, filled, then popped. Between
 * components the root list is the only thing left on the stack. Each component map holds a
 * "component" map with name and namespace, one or two platform maps keyed native-android,
 * native-ios, react-android, react-ios or local-h5, and a "type" list of strings. The class keeps
 * no fields, so every call returns a new, independent tree, and calls need no particular order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 引用组件自动生成
 */
public class G_app_components implements IJsonListCreator {

	/**
	 * Sets no state. createList depends on nothing done here, so every instance yields the same
	 * list.
	 */
	public G_app_components() {
		// never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			// The test unboxes Boolean.FALSE to false on each construction, so the print is
			// skipped every time and constructing an instance writes nothing to standard output.
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds the component list: an ArrayList of 58 LinkedHashMap entries, one per component, in
	 * the order they are added below. Each entry maps "component" to a name and namespace pair,
	 * has one key per platform it declares, and maps "type" to the list of those platform strings.
	 * Insertion order is kept at every level, so anything that walks or serializes the result sees
	 * keys and entries in exactly the order written here.
	 */
	@Override
	public ArrayList<Object> createList() {

		// Cursor for the whole build. The root list sits at the bottom, the component map being
		// filled sits above it, and at most one child map or list sits above that, so the depth
		// never exceeds three. The element type is Object, so every value read back with peek
		// needs a cast.
		Stack<Object> stack = new Stack<Object>();
		// The capacity of 54 is only a starting size. 58 components are added in total, so the
		// list enlarges its backing array when the 55th is appended; contents and order are
		// unaffected.
		stack.push(new ArrayList<Object>(54));
		// The root list is pushed first and never popped, so it stays at the bottom for the whole
		// method. Every list local read back after a component is popped is this same object.
		ArrayList<Object> 引用组件自动生成_1 = (ArrayList<Object>)stack.peek();
		// Index 0. The capacity of 4 matches the four keys this map receives: component,
		// native-android, native-ios and type.
		stack.push(new LinkedHashMap<String, Object>(4));
		// The component map is put into the list before it is filled. The list stores a reference,
		// so the puts that follow are visible through the list without adding the map again.
		引用组件自动生成_1.add(stack.peek());
		// The cast is unchecked because the stack holds Object. It holds only because the value on
		// top is the LinkedHashMap pushed just before.
		Map<String, Object> 引用组件自动生成_1_entry = (Map<String, Object>)stack.peek();
		// Two slots, for name and namespace. Because it is put first, "component" is the first key
		// a reader meets when walking any component map.
		stack.push(new LinkedHashMap<String, String>(2));
		// The parent is reached through the local captured earlier, while the child is reached
		// through peek because it was pushed last. The same pairing repeats for every nested value
		// below.
		引用组件自动生成_1_entry.put("component", stack.peek());
		Map<String, String> 引用组件自动生成_1_entry_component = (Map<String, String>)stack.peek();
		// No other component in the list uses this name. Namespaces repeat across entries, so name
		// is the only field here that tells components apart. Nothing checks for repeats, though:
		// a second entry with the same name would just be appended.
		引用组件自动生成_1_entry_component.put("name", "cloud-atlas-component-bussiness");
		引用组件自动生成_1_entry_component.put("namespace", "com.nd.sdp.component.cloudatlas");
		// Pops the component map so the entry map is on top again. Every push inside a component
		// must be matched by a pop. If this one were dropped, the entry's closing pops would leave
		// a map on top, and the cast to ArrayList that follows would throw ClassCastException.
		stack.pop();

		// Native platform maps have exactly one key, "class", hence capacity 1. They are typed
		// String to String because no other kind of value goes in them.
		stack.push(new LinkedHashMap<String, String>(1));
		引用组件自动生成_1_entry.put("native-android", stack.peek());
		Map<String, String> 引用组件自动生成_1_entry_native_android = (Map<String, String>)stack.peek();
		// The class name is stored only as text. This method neither loads nor checks it, so
		// whatever is written here reaches the reader of the list unchanged.
		引用组件自动生成_1_entry_native_android.put("class", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		引用组件自动生成_1_entry.put("native-ios", stack.peek());
		Map<String, String> 引用组件自动生成_1_entry_native_ios = (Map<String, String>)stack.peek();
		// Unlike the Android value, the iOS class is a bare identifier with no dotted package.
		// Both are just strings to this code.
		引用组件自动生成_1_entry_native_ios.put("class", "CloudAltasComponent");
		stack.pop();

		// Capacity 2 because exactly two platform strings are added.
		stack.push(new ArrayList<Object>(2));
		引用组件自动生成_1_entry.put("type", stack.peek());
		ArrayList<Object> 引用组件自动生成_1_entry_type = (ArrayList<Object>)stack.peek();
		// native-ios comes first here, the reverse of the order in which the platform maps were
		// put. Code that iterates the map and code that iterates type therefore meet the platforms
		// in different orders.
		引用组件自动生成_1_entry_type.add("native-ios");
		引用组件自动生成_1_entry_type.add("native-android");
		stack.pop();

		// At this point the stack holds exactly the root list and this component map. The map is
		// read back from the top before it is popped.
		Map<String, Object> 引用组件自动生成_1_entry_done = (Map<String, Object>)stack.peek();
		// After this pop only the root list remains on the stack, the state every component starts
		// and ends in.
		stack.pop();
		// Re-reads the root list from the top. The cast to ArrayList succeeds only if every push
		// within the component was popped.
		ArrayList<Object> 引用组件自动生成_1_done = (ArrayList<Object>)stack.peek();
		// Index 1. Four keys again, but the type list below gets three strings, one more than the
		// number of platform maps.
		stack.push(new LinkedHashMap<String, Object>(4));
		引用组件自动生成_1_done.add(stack.peek());
		Map<String, Object> muitiplephoto = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		muitiplephoto.put("component", stack.peek());
		Map<String, String> muitiplephoto_component = (Map<String, String>)stack.peek();
		muitiplephoto_component.put("name", "muitiplephoto");
		muitiplephoto_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		muitiplephoto.put("native-android", stack.peek());
		Map<String, String> muitiplephoto_native_android = (Map<String, String>)stack.peek();
		// The class value is an empty string, not a missing key. containsKey("class") is true
		// here, so a reader has to inspect the string itself to tell this case from a named class.
		muitiplephoto_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		muitiplephoto.put("native-ios", stack.peek());
		Map<String, String> muitiplephoto_native_ios = (Map<String, String>)stack.peek();
		muitiplephoto_native_ios.put("class", "");
		stack.pop();

		// Three strings, with "library" between the two platform names. No "library" key is put
		// into this component map, so get("library") returns null even though type lists it.
		stack.push(new ArrayList<Object>(3));
		muitiplephoto.put("type", stack.peek());
		ArrayList<Object> muitiplephoto_type = (ArrayList<Object>)stack.peek();
		muitiplephoto_type.add("native-ios");
		muitiplephoto_type.add("library");
		muitiplephoto_type.add("native-android");
		stack.pop();

		Map<String, Object> muitiplephoto_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> muitiplephoto_done_done = (ArrayList<Object>)stack.peek();
		// Index 2, with the same four-key shape as index 0: two native maps with non-empty class
		// names and a two-element type list.
		stack.push(new LinkedHashMap<String, Object>(4));
		muitiplephoto_done_done.add(stack.peek());
		Map<String, Object> appbox = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		appbox.put("component", stack.peek());
		Map<String, String> appbox_component = (Map<String, String>)stack.peek();
		appbox_component.put("name", "appbox");
		// com.nd.social is the namespace of many components in this list, so code grouping by
		// namespace gets several entries per value.
		appbox_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		appbox.put("native-android", stack.peek());
		Map<String, String> appbox_native_android = (Map<String, String>)stack.peek();
		appbox_native_android.put("class", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		appbox.put("native-ios", stack.peek());
		Map<String, String> appbox_native_ios = (Map<String, String>)stack.peek();
		appbox_native_ios.put("class", "AppBoxComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		appbox.put("type", stack.peek());
		ArrayList<Object> appbox_type = (ArrayList<Object>)stack.peek();
		appbox_type.add("native-ios");
		appbox_type.add("native-android");
		stack.pop();

		Map<String, Object> appbox_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> appbox_done_done = (ArrayList<Object>)stack.peek();
		// Index 3, four keys. Its namespace com.nd.sdp is shared only with uc_component at index
		// 42.
		stack.push(new LinkedHashMap<String, Object>(4));
		appbox_done_done.add(stack.peek());
		Map<String, Object> common_skin_component = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		common_skin_component.put("component", stack.peek());
		Map<String, String> common_skin_component_component = (Map<String, String>)stack.peek();
		common_skin_component_component.put("name", "common_skin_component");
		common_skin_component_component.put("namespace", "com.nd.sdp");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		common_skin_component.put("native-android", stack.peek());
		Map<String, String> common_skin_component_native_android = (Map<String, String>)stack.peek();
		// Only the Android class is empty here; the iOS one is named, and type has no "library"
		// string. An empty class value and a "library" type element therefore do not always occur
		// together.
		common_skin_component_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		common_skin_component.put("native-ios", stack.peek());
		Map<String, String> common_skin_component_native_ios = (Map<String, String>)stack.peek();
		common_skin_component_native_ios.put("class", "CommonSkinComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		common_skin_component.put("type", stack.peek());
		ArrayList<Object> common_skin_component_type = (ArrayList<Object>)stack.peek();
		common_skin_component_type.add("native-ios");
		common_skin_component_type.add("native-android");
		stack.pop();

		Map<String, Object> common_skin_component_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> common_skin_component_done_done = (ArrayList<Object>)stack.peek();
		// Index 4, a two-platform component. Its namespace com.nd.hy is shared only with e-exam at
		// index 22.
		stack.push(new LinkedHashMap<String, Object>(4));
		common_skin_component_done_done.add(stack.peek());
		Map<String, Object> elearning = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning.put("component", stack.peek());
		Map<String, String> elearning_component = (Map<String, String>)stack.peek();
		elearning_component.put("name", "elearning");
		elearning_component.put("namespace", "com.nd.hy");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning.put("native-android", stack.peek());
		Map<String, String> elearning_native_android = (Map<String, String>)stack.peek();
		// Nothing derives the class from name or namespace. Each is a separate literal, so
		// renaming one leaves the others as they are.
		elearning_native_android.put("class", "com.nd.sdp.android.module.mutual.MutualComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning.put("native-ios", stack.peek());
		Map<String, String> elearning_native_ios = (Map<String, String>)stack.peek();
		elearning_native_ios.put("class", "ELMUCComplexTab");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning.put("type", stack.peek());
		ArrayList<Object> elearning_type = (ArrayList<Object>)stack.peek();
		elearning_type.add("native-ios");
		elearning_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_done_done = (ArrayList<Object>)stack.peek();
		// Index 5, the plain two-platform shape: four keys, two named classes, and type listing
		// native-ios then native-android.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_done_done.add(stack.peek());
		Map<String, Object> lbs = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		lbs.put("component", stack.peek());
		Map<String, String> lbs_component = (Map<String, String>)stack.peek();
		lbs_component.put("name", "lbs");
		lbs_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		lbs.put("native-android", stack.peek());
		Map<String, String> lbs_native_android = (Map<String, String>)stack.peek();
		lbs_native_android.put("class", "com.nd.social.lbs.component.LbsCompontent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		lbs.put("native-ios", stack.peek());
		Map<String, String> lbs_native_ios = (Map<String, String>)stack.peek();
		lbs_native_ios.put("class", "LBSComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		lbs.put("type", stack.peek());
		ArrayList<Object> lbs_type = (ArrayList<Object>)stack.peek();
		lbs_type.add("native-ios");
		lbs_type.add("native-android");
		stack.pop();

		Map<String, Object> lbs_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> lbs_done_done = (ArrayList<Object>)stack.peek();
		// Index 6, the same shape as index 1: both class values empty and "library" in the middle
		// of a three-element type list.
		stack.push(new LinkedHashMap<String, Object>(4));
		lbs_done_done.add(stack.peek());
		Map<String, Object> flashchat = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		flashchat.put("component", stack.peek());
		Map<String, String> flashchat_component = (Map<String, String>)stack.peek();
		flashchat_component.put("name", "flashchat");
		flashchat_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		flashchat.put("native-android", stack.peek());
		Map<String, String> flashchat_native_android = (Map<String, String>)stack.peek();
		flashchat_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		flashchat.put("native-ios", stack.peek());
		Map<String, String> flashchat_native_ios = (Map<String, String>)stack.peek();
		flashchat_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(3));
		flashchat.put("type", stack.peek());
		ArrayList<Object> flashchat_type = (ArrayList<Object>)stack.peek();
		flashchat_type.add("native-ios");
		flashchat_type.add("library");
		flashchat_type.add("native-android");
		stack.pop();

		Map<String, Object> flashchat_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> flashchat_done_done = (ArrayList<Object>)stack.peek();
		// Index 7. Capacity 3 because this map gets only component, native-ios and type.
		// get("native-android") on it returns null, so readers cannot assume both native keys
		// exist.
		stack.push(new LinkedHashMap<String, Object>(3));
		flashchat_done_done.add(stack.peek());
		Map<String, Object> mui_hybridwebcontroller = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_hybridwebcontroller.put("component", stack.peek());
		Map<String, String> mui_hybridwebcontroller_component = (Map<String, String>)stack.peek();
		mui_hybridwebcontroller_component.put("name", "mui-hybridwebcontroller");
		mui_hybridwebcontroller_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_hybridwebcontroller.put("native-ios", stack.peek());
		Map<String, String> mui_hybridwebcontroller_native_ios = (Map<String, String>)stack.peek();
		mui_hybridwebcontroller_native_ios.put("class", "");
		stack.pop();

		// Two strings, native-ios and library, with no Android entry. The type length equals the
		// capacity given.
		stack.push(new ArrayList<Object>(2));
		mui_hybridwebcontroller.put("type", stack.peek());
		ArrayList<Object> mui_hybridwebcontroller_type = (ArrayList<Object>)stack.peek();
		mui_hybridwebcontroller_type.add("native-ios");
		mui_hybridwebcontroller_type.add("library");
		stack.pop();

		Map<String, Object> mui_hybridwebcontroller_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_hybridwebcontroller_done_done = (ArrayList<Object>)stack.peek();
		// Index 8, two-platform shape with non-empty class names for both.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_hybridwebcontroller_done_done.add(stack.peek());
		Map<String, Object> elearning_configs = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_configs.put("component", stack.peek());
		Map<String, String> elearning_configs_component = (Map<String, String>)stack.peek();
		elearning_configs_component.put("name", "elearning-configs");
		elearning_configs_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_configs.put("native-android", stack.peek());
		Map<String, String> elearning_configs_native_android = (Map<String, String>)stack.peek();
		// Each Android value in the list is a dotted class name. The string is stored exactly as
		// written, with no check that the package exists.
		elearning_configs_native_android.put("class", "com.nd.hy.android.configs.ConfigsComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_configs.put("native-ios", stack.peek());
		Map<String, String> elearning_configs_native_ios = (Map<String, String>)stack.peek();
		elearning_configs_native_ios.put("class", "ElearningConfigManager");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning_configs.put("type", stack.peek());
		ArrayList<Object> elearning_configs_type = (ArrayList<Object>)stack.peek();
		elearning_configs_type.add("native-ios");
		elearning_configs_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_configs_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_configs_done_done = (ArrayList<Object>)stack.peek();
		// Index 9, the shape of index 1: four keys, empty class strings and three type strings.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_configs_done_done.add(stack.peek());
		Map<String, Object> mui_videocontroller = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_videocontroller.put("component", stack.peek());
		Map<String, String> mui_videocontroller_component = (Map<String, String>)stack.peek();
		mui_videocontroller_component.put("name", "mui-videocontroller");
		mui_videocontroller_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_videocontroller.put("native-android", stack.peek());
		Map<String, String> mui_videocontroller_native_android = (Map<String, String>)stack.peek();
		mui_videocontroller_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_videocontroller.put("native-ios", stack.peek());
		Map<String, String> mui_videocontroller_native_ios = (Map<String, String>)stack.peek();
		mui_videocontroller_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(3));
		mui_videocontroller.put("type", stack.peek());
		ArrayList<Object> mui_videocontroller_type = (ArrayList<Object>)stack.peek();
		mui_videocontroller_type.add("native-ios");
		mui_videocontroller_type.add("library");
		mui_videocontroller_type.add("native-android");
		stack.pop();

		Map<String, Object> mui_videocontroller_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_videocontroller_done_done = (ArrayList<Object>)stack.peek();
		// Index 10. Four keys, but the platforms are react-android and react-ios rather than
		// native ones. Those maps hold build_time and npm instead of class.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_videocontroller_done_done.add(stack.peek());
		Map<String, Object> ele_rank = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_rank.put("component", stack.peek());
		Map<String, String> ele_rank_component = (Map<String, String>)stack.peek();
		ele_rank_component.put("name", "ele-rank");
		ele_rank_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		// Typed String to Object, unlike the native platform maps, because build_time is a Long
		// and npm is a String. Capacity 2 fits those two keys.
		stack.push(new LinkedHashMap<String, Object>(2));
		ele_rank.put("react-android", stack.peek());
		Map<String, Object> ele_rank_react_android = (Map<String, Object>)stack.peek();
		// The L suffix is required: the literal is larger than Integer.MAX_VALUE (2147483647). The
		// value is stored boxed as a Long, so a reader casting it to Integer would get
		// ClassCastException. Every build_time in the list carries this same number.
		ele_rank_react_android.put("build_time", 1501723813874L);
		// The escaped quotes are part of the stored text: the value is a quoted package name, a
		// colon and a quoted version. Anything splitting it on the colon must strip the quotes
		// itself, because no parsing happens here.
		ele_rank_react_android.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.1.2\"");
		stack.pop();

		// A separate map with the same values as react-android. The two share no container, so
		// changing one after the call does not affect the other.
		stack.push(new LinkedHashMap<String, Object>(2));
		ele_rank.put("react-ios", stack.peek());
		Map<String, Object> ele_rank_react_ios = (Map<String, Object>)stack.peek();
		ele_rank_react_ios.put("build_time", 1501723813874L);
		ele_rank_react_ios.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.1.2\"");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_rank.put("type", stack.peek());
		ArrayList<Object> ele_rank_type = (ArrayList<Object>)stack.peek();
		// Same iOS-first order as the native entries, here using the react key names.
		ele_rank_type.add("react-ios");
		ele_rank_type.add("react-android");
		stack.pop();

		Map<String, Object> ele_rank_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_rank_done_done = (ArrayList<Object>)stack.peek();
		// Index 11, two-platform shape. The iOS class shares no text with the Android one, since
		// each platform's class is an independent literal.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_rank_done_done.add(stack.peek());
		Map<String, Object> netdisk = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		netdisk.put("component", stack.peek());
		Map<String, String> netdisk_component = (Map<String, String>)stack.peek();
		netdisk_component.put("name", "netdisk");
		netdisk_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		netdisk.put("native-android", stack.peek());
		Map<String, String> netdisk_native_android = (Map<String, String>)stack.peek();
		netdisk_native_android.put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		netdisk.put("native-ios", stack.peek());
		Map<String, String> netdisk_native_ios = (Map<String, String>)stack.peek();
		netdisk_native_ios.put("class", "YunPanComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		netdisk.put("type", stack.peek());
		ArrayList<Object> netdisk_type = (ArrayList<Object>)stack.peek();
		netdisk_type.add("native-ios");
		netdisk_type.add("native-android");
		stack.pop();

		Map<String, Object> netdisk_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> netdisk_done_done = (ArrayList<Object>)stack.peek();
		// Index 12, the shape of index 1: empty class strings on both platforms and "library"
		// listed in type.
		stack.push(new LinkedHashMap<String, Object>(4));
		netdisk_done_done.add(stack.peek());
		Map<String, Object> audiorecordingview = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		audiorecordingview.put("component", stack.peek());
		Map<String, String> audiorecordingview_component = (Map<String, String>)stack.peek();
		audiorecordingview_component.put("name", "audiorecordingview");
		audiorecordingview_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		audiorecordingview.put("native-android", stack.peek());
		Map<String, String> audiorecordingview_native_android = (Map<String, String>)stack.peek();
		audiorecordingview_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		audiorecordingview.put("native-ios", stack.peek());
		Map<String, String> audiorecordingview_native_ios = (Map<String, String>)stack.peek();
		audiorecordingview_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(3));
		audiorecordingview.put("type", stack.peek());
		ArrayList<Object> audiorecordingview_type = (ArrayList<Object>)stack.peek();
		audiorecordingview_type.add("native-ios");
		audiorecordingview_type.add("library");
		audiorecordingview_type.add("native-android");
		stack.pop();

		Map<String, Object> audiorecordingview_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> audiorecordingview_done_done = (ArrayList<Object>)stack.peek();
		// Index 13. Capacity 3: component, local-h5 and type. This entry has neither native nor
		// react platform maps, so looking up any of those keys returns null.
		stack.push(new LinkedHashMap<String, Object>(3));
		audiorecordingview_done_done.add(stack.peek());
		Map<String, Object> model_app = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		model_app.put("component", stack.peek());
		Map<String, String> model_app_component = (Map<String, String>)stack.peek();
		model_app_component.put("name", "model-app");
		model_app_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		// The local-h5 map takes four keys in this order: build_time, host, npm, version. Its
		// values are Long or String, so the value type is Object.
		stack.push(new LinkedHashMap<String, Object>(4));
		model_app.put("local-h5", stack.peek());
		Map<String, Object> model_app_local_h5 = (Map<String, Object>)stack.peek();
		model_app_local_h5.put("build_time", 1501723813874L);
		// The host path contains this entry's namespace, its name, the local-h5 key and the
		// build_time number as separate segments. They are separate literals, so editing
		// namespace, name or build_time does not change the host.
		model_app_local_h5.put("host", "http://cs.vendor.example/v0.1/static/release_package_repository/sample-app/android/product/com.nd.sdp.component/model-app/local-h5/1501723813874/test");
		model_app_local_h5.put("npm", "\"@sdp.nd/model-h5\":\"1.50.13\"");
		// version repeats the version text found inside npm, but as its own literal; nothing here
		// keeps the two in agreement.
		model_app_local_h5.put("version", "1.50.13");
		stack.pop();

		// One element, and "local-h5" matches the only platform key of this map.
		stack.push(new ArrayList<Object>(1));
		model_app.put("type", stack.peek());
		ArrayList<Object> model_app_type = (ArrayList<Object>)stack.peek();
		model_app_type.add("local-h5");
		stack.pop();

		Map<String, Object> model_app_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> model_app_done_done = (ArrayList<Object>)stack.peek();
		// Index 14. Its namespace com.nd.sdp.appfactory appears on no other component in the list.
		stack.push(new LinkedHashMap<String, Object>(4));
		model_app_done_done.add(stack.peek());
		Map<String, Object> jssdk = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		jssdk.put("component", stack.peek());
		Map<String, String> jssdk_component = (Map<String, String>)stack.peek();
		jssdk_component.put("name", "jssdk");
		jssdk_component.put("namespace", "com.nd.sdp.appfactory");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		jssdk.put("native-android", stack.peek());
		Map<String, String> jssdk_native_android = (Map<String, String>)stack.peek();
		jssdk_native_android.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		jssdk.put("native-ios", stack.peek());
		Map<String, String> jssdk_native_ios = (Map<String, String>)stack.peek();
		jssdk_native_ios.put("class", "APFJavascriptSDKComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		jssdk.put("type", stack.peek());
		ArrayList<Object> jssdk_type = (ArrayList<Object>)stack.peek();
		jssdk_type.add("native-ios");
		jssdk_type.add("native-android");
		stack.pop();

		Map<String, Object> jssdk_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> jssdk_done_done = (ArrayList<Object>)stack.peek();
		// Index 15, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		jssdk_done_done.add(stack.peek());
		Map<String, Object> news = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		news.put("component", stack.peek());
		Map<String, String> news_component = (Map<String, String>)stack.peek();
		news_component.put("name", "news");
		news_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		news.put("native-android", stack.peek());
		Map<String, String> news_native_android = (Map<String, String>)stack.peek();
		news_native_android.put("class", "com.nd.social.component.news.NewsComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		news.put("native-ios", stack.peek());
		Map<String, String> news_native_ios = (Map<String, String>)stack.peek();
		news_native_ios.put("class", "NewsComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		news.put("type", stack.peek());
		ArrayList<Object> news_type = (ArrayList<Object>)stack.peek();
		news_type.add("native-ios");
		news_type.add("native-android");
		stack.pop();

		Map<String, Object> news_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> news_done_done = (ArrayList<Object>)stack.peek();
		// Index 16. The namespace com.nd.elearning is shared only with exam-center at index 40.
		stack.push(new LinkedHashMap<String, Object>(4));
		news_done_done.add(stack.peek());
		Map<String, Object> train = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		train.put("component", stack.peek());
		Map<String, String> train_component = (Map<String, String>)stack.peek();
		train_component.put("name", "train");
		train_component.put("namespace", "com.nd.elearning");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		train.put("native-android", stack.peek());
		Map<String, String> train_native_android = (Map<String, String>)stack.peek();
		// Class names here carry deeper package paths than most; they are still only strings, and
		// their length has no effect on the map.
		train_native_android.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		train.put("native-ios", stack.peek());
		Map<String, String> train_native_ios = (Map<String, String>)stack.peek();
		train_native_ios.put("class", "elearn_traincertComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		train.put("type", stack.peek());
		ArrayList<Object> train_type = (ArrayList<Object>)stack.peek();
		train_type.add("native-ios");
		train_type.add("native-android");
		stack.pop();

		Map<String, Object> train_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> train_done_done = (ArrayList<Object>)stack.peek();
		// Index 17, the plain two-platform shape, with named classes on both platforms.
		stack.push(new LinkedHashMap<String, Object>(4));
		train_done_done.add(stack.peek());
		Map<String, Object> elearning_coin_certificate = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_coin_certificate.put("component", stack.peek());
		Map<String, String> elearning_coin_certificate_component = (Map<String, String>)stack.peek();
		elearning_coin_certificate_component.put("name", "elearning-coin-certificate");
		elearning_coin_certificate_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_coin_certificate.put("native-android", stack.peek());
		Map<String, String> elearning_coin_certificate_native_android = (Map<String, String>)stack.peek();
		elearning_coin_certificate_native_android.put("class", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_coin_certificate.put("native-ios", stack.peek());
		Map<String, String> elearning_coin_certificate_native_ios = (Map<String, String>)stack.peek();
		elearning_coin_certificate_native_ios.put("class", "elearn_couponComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning_coin_certificate.put("type", stack.peek());
		ArrayList<Object> elearning_coin_certificate_type = (ArrayList<Object>)stack.peek();
		elearning_coin_certificate_type.add("native-ios");
		elearning_coin_certificate_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_coin_certificate_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_coin_certificate_done_done = (ArrayList<Object>)stack.peek();
		// Index 18. Like index 1 it lists "library" in type, but both class values below are
		// non-empty, so "library" in type does not mean the classes are blank.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_coin_certificate_done_done.add(stack.peek());
		Map<String, Object> userinfo_view_single_app = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		userinfo_view_single_app.put("component", stack.peek());
		Map<String, String> userinfo_view_single_app_component = (Map<String, String>)stack.peek();
		userinfo_view_single_app_component.put("name", "userinfo-view-single-app");
		userinfo_view_single_app_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		userinfo_view_single_app.put("native-android", stack.peek());
		Map<String, String> userinfo_view_single_app_native_android = (Map<String, String>)stack.peek();
		userinfo_view_single_app_native_android.put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		userinfo_view_single_app.put("native-ios", stack.peek());
		Map<String, String> userinfo_view_single_app_native_ios = (Map<String, String>)stack.peek();
		userinfo_view_single_app_native_ios.put("class", "UserViewComponent");
		stack.pop();

		// Capacity 3 for native-ios, library and native-android, in the same order used at index
		// 1.
		stack.push(new ArrayList<Object>(3));
		userinfo_view_single_app.put("type", stack.peek());
		ArrayList<Object> userinfo_view_single_app_type = (ArrayList<Object>)stack.peek();
		userinfo_view_single_app_type.add("native-ios");
		userinfo_view_single_app_type.add("library");
		userinfo_view_single_app_type.add("native-android");
		stack.pop();

		Map<String, Object> userinfo_view_single_app_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> userinfo_view_single_app_done_done = (ArrayList<Object>)stack.peek();
		// Index 19, three keys like index 7 (component, native-ios, type). Unlike index 7, its iOS
		// class is named rather than empty.
		stack.push(new LinkedHashMap<String, Object>(3));
		userinfo_view_single_app_done_done.add(stack.peek());
		Map<String, Object> mui_audio = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_audio.put("component", stack.peek());
		Map<String, String> mui_audio_component = (Map<String, String>)stack.peek();
		mui_audio_component.put("name", "mui-audio");
		mui_audio_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_audio.put("native-ios", stack.peek());
		Map<String, String> mui_audio_native_ios = (Map<String, String>)stack.peek();
		mui_audio_native_ios.put("class", "MUIAudioView");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		mui_audio.put("type", stack.peek());
		ArrayList<Object> mui_audio_type = (ArrayList<Object>)stack.peek();
		mui_audio_type.add("native-ios");
		mui_audio_type.add("library");
		stack.pop();

		Map<String, Object> mui_audio_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_audio_done_done = (ArrayList<Object>)stack.peek();
		// Index 20, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_audio_done_done.add(stack.peek());
		Map<String, Object> ele_qa = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_qa.put("component", stack.peek());
		Map<String, String> ele_qa_component = (Map<String, String>)stack.peek();
		ele_qa_component.put("name", "ele-qa");
		ele_qa_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_qa.put("native-android", stack.peek());
		Map<String, String> ele_qa_native_android = (Map<String, String>)stack.peek();
		ele_qa_native_android.put("class", "com.nd.hy.android.sdp.qa.SdkComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_qa.put("native-ios", stack.peek());
		Map<String, String> ele_qa_native_ios = (Map<String, String>)stack.peek();
		ele_qa_native_ios.put("class", "Elearn_QAComponment");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_qa.put("type", stack.peek());
		ArrayList<Object> ele_qa_type = (ArrayList<Object>)stack.peek();
		ele_qa_type.add("native-ios");
		ele_qa_type.add("native-android");
		stack.pop();

		Map<String, Object> ele_qa_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_qa_done_done = (ArrayList<Object>)stack.peek();
		// Index 21, the plain two-platform shape under com.nd.social.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_qa_done_done.add(stack.peek());
		Map<String, Object> activity = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		activity.put("component", stack.peek());
		Map<String, String> activity_component = (Map<String, String>)stack.peek();
		activity_component.put("name", "activity");
		activity_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		activity.put("native-android", stack.peek());
		Map<String, String> activity_native_android = (Map<String, String>)stack.peek();
		activity_native_android.put("class", "com.nd.sdf.activityui.ActiveComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		activity.put("native-ios", stack.peek());
		Map<String, String> activity_native_ios = (Map<String, String>)stack.peek();
		activity_native_ios.put("class", "ActivityComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		activity.put("type", stack.peek());
		ArrayList<Object> activity_type = (ArrayList<Object>)stack.peek();
		activity_type.add("native-ios");
		activity_type.add("native-android");
		stack.pop();

		Map<String, Object> activity_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> activity_done_done = (ArrayList<Object>)stack.peek();
		// Index 22, two-platform shape, sharing the com.nd.hy namespace with index 4.
		stack.push(new LinkedHashMap<String, Object>(4));
		activity_done_done.add(stack.peek());
		Map<String, Object> e_exam = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		e_exam.put("component", stack.peek());
		Map<String, String> e_exam_component = (Map<String, String>)stack.peek();
		e_exam_component.put("name", "e-exam");
		e_exam_component.put("namespace", "com.nd.hy");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		e_exam.put("native-android", stack.peek());
		Map<String, String> e_exam_native_android = (Map<String, String>)stack.peek();
		e_exam_native_android.put("class", "com.nd.hy.android.ele.exam.ExamComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		e_exam.put("native-ios", stack.peek());
		Map<String, String> e_exam_native_ios = (Map<String, String>)stack.peek();
		e_exam_native_ios.put("class", "elearn_examComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		e_exam.put("type", stack.peek());
		ArrayList<Object> e_exam_type = (ArrayList<Object>)stack.peek();
		e_exam_type.add("native-ios");
		e_exam_type.add("native-android");
		stack.pop();

		Map<String, Object> e_exam_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> e_exam_done_done = (ArrayList<Object>)stack.peek();
		// Index 23, iOS-only with three keys. Its class is empty and its type carries "library",
		// as at index 7.
		stack.push(new LinkedHashMap<String, Object>(3));
		e_exam_done_done.add(stack.peek());
		Map<String, Object> inputpanel = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		inputpanel.put("component", stack.peek());
		Map<String, String> inputpanel_component = (Map<String, String>)stack.peek();
		inputpanel_component.put("name", "inputpanel");
		inputpanel_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		inputpanel.put("native-ios", stack.peek());
		Map<String, String> inputpanel_native_ios = (Map<String, String>)stack.peek();
		inputpanel_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		inputpanel.put("type", stack.peek());
		ArrayList<Object> inputpanel_type = (ArrayList<Object>)stack.peek();
		inputpanel_type.add("native-ios");
		inputpanel_type.add("library");
		stack.pop();

		Map<String, Object> inputpanel_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> inputpanel_done_done = (ArrayList<Object>)stack.peek();
		// Index 24, the second local-h5 component, shaped like index 13: component, local-h5 and
		// type.
		stack.push(new LinkedHashMap<String, Object>(3));
		inputpanel_done_done.add(stack.peek());
		Map<String, Object> h5_notice = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		h5_notice.put("component", stack.peek());
		Map<String, String> h5_notice_component = (Map<String, String>)stack.peek();
		h5_notice_component.put("name", "h5-notice");
		h5_notice_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, Object>(4));
		h5_notice.put("local-h5", stack.peek());
		Map<String, Object> h5_notice_local_h5 = (Map<String, Object>)stack.peek();
		h5_notice_local_h5.put("build_time", 1501723813874L);
		h5_notice_local_h5.put("host", "http://cs.vendor.example/v0.1/static/release_package_repository/sample-app/android/product/com.nd.sdp.component/h5-notice/local-h5/1501723813874/test");
		// The npm text carries a -dev suffix on its version, while version below holds only the
		// numeric part. The two literals are independent, so a reader gets different text
		// depending on which one it reads.
		h5_notice_local_h5.put("npm", "\"@sdp.nd/h5-social-notice\":\"10.9.0-dev\"");
		h5_notice_local_h5.put("version", "10.9.0");
		stack.pop();

		stack.push(new ArrayList<Object>(1));
		h5_notice.put("type", stack.peek());
		ArrayList<Object> h5_notice_type = (ArrayList<Object>)stack.peek();
		h5_notice_type.add("local-h5");
		stack.pop();

		Map<String, Object> h5_notice_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> h5_notice_done_done = (ArrayList<Object>)stack.peek();
		// Index 25, iOS-only with an empty class and a "library" type element.
		stack.push(new LinkedHashMap<String, Object>(3));
		h5_notice_done_done.add(stack.peek());
		Map<String, Object> mui_segmentedviewcontroller = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_segmentedviewcontroller.put("component", stack.peek());
		Map<String, String> mui_segmentedviewcontroller_component = (Map<String, String>)stack.peek();
		mui_segmentedviewcontroller_component.put("name", "mui-segmentedviewcontroller");
		mui_segmentedviewcontroller_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_segmentedviewcontroller.put("native-ios", stack.peek());
		Map<String, String> mui_segmentedviewcontroller_native_ios = (Map<String, String>)stack.peek();
		mui_segmentedviewcontroller_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		mui_segmentedviewcontroller.put("type", stack.peek());
		ArrayList<Object> mui_segmentedviewcontroller_type = (ArrayList<Object>)stack.peek();
		mui_segmentedviewcontroller_type.add("native-ios");
		mui_segmentedviewcontroller_type.add("library");
		stack.pop();

		Map<String, Object> mui_segmentedviewcontroller_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_segmentedviewcontroller_done_done = (ArrayList<Object>)stack.peek();
		// Index 26, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_segmentedviewcontroller_done_done.add(stack.peek());
		Map<String, Object> open_courses = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		open_courses.put("component", stack.peek());
		Map<String, String> open_courses_component = (Map<String, String>)stack.peek();
		open_courses_component.put("name", "open-courses");
		open_courses_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		open_courses.put("native-android", stack.peek());
		Map<String, String> open_courses_native_android = (Map<String, String>)stack.peek();
		open_courses_native_android.put("class", "com.nd.sdp.android.opencourses.OpenCoursesComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		open_courses.put("native-ios", stack.peek());
		Map<String, String> open_courses_native_ios = (Map<String, String>)stack.peek();
		open_courses_native_ios.put("class", "ELearnOpenCourse2Component");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		open_courses.put("type", stack.peek());
		ArrayList<Object> open_courses_type = (ArrayList<Object>)stack.peek();
		open_courses_type.add("native-ios");
		open_courses_type.add("native-android");
		stack.pop();

		Map<String, Object> open_courses_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> open_courses_done_done = (ArrayList<Object>)stack.peek();
		// Index 27, the plain two-platform shape under com.nd.social.
		stack.push(new LinkedHashMap<String, Object>(4));
		open_courses_done_done.add(stack.peek());
		Map<String, Object> greenhandguide = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		greenhandguide.put("component", stack.peek());
		Map<String, String> greenhandguide_component = (Map<String, String>)stack.peek();
		greenhandguide_component.put("name", "greenhandguide");
		greenhandguide_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		greenhandguide.put("native-android", stack.peek());
		Map<String, String> greenhandguide_native_android = (Map<String, String>)stack.peek();
		greenhandguide_native_android.put("class", "com.nd.guide.GuideComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		greenhandguide.put("native-ios", stack.peek());
		Map<String, String> greenhandguide_native_ios = (Map<String, String>)stack.peek();
		greenhandguide_native_ios.put("class", "GreenHandGuideComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		greenhandguide.put("type", stack.peek());
		ArrayList<Object> greenhandguide_type = (ArrayList<Object>)stack.peek();
		greenhandguide_type.add("native-ios");
		greenhandguide_type.add("native-android");
		stack.pop();

		Map<String, Object> greenhandguide_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> greenhandguide_done_done = (ArrayList<Object>)stack.peek();
		// Index 28. Its namespace com.nd.smartcan.appfactory begins with the same segments as this
		// class's package.
		stack.push(new LinkedHashMap<String, Object>(4));
		greenhandguide_done_done.add(stack.peek());
		Map<String, Object> main_component = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		main_component.put("component", stack.peek());
		Map<String, String> main_component_component = (Map<String, String>)stack.peek();
		main_component_component.put("name", "main_component");
		main_component_component.put("namespace", "com.nd.smartcan.appfactory");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		main_component.put("native-android", stack.peek());
		Map<String, String> main_component_native_android = (Map<String, String>)stack.peek();
		main_component_native_android.put("class", "com.nd.component.MainComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		main_component.put("native-ios", stack.peek());
		Map<String, String> main_component_native_ios = (Map<String, String>)stack.peek();
		main_component_native_ios.put("class", "APFMainComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		main_component.put("type", stack.peek());
		ArrayList<Object> main_component_type = (ArrayList<Object>)stack.peek();
		main_component_type.add("native-ios");
		main_component_type.add("native-android");
		stack.pop();

		Map<String, Object> main_component_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> main_component_done_done = (ArrayList<Object>)stack.peek();
		// Index 29. Its namespace com.nd.hy.android.video is deeper than most; namespaces here are
		// free-form dotted strings, not drawn from a fixed set.
		stack.push(new LinkedHashMap<String, Object>(4));
		main_component_done_done.add(stack.peek());
		Map<String, Object> video = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		video.put("component", stack.peek());
		Map<String, String> video_component = (Map<String, String>)stack.peek();
		video_component.put("name", "video");
		video_component.put("namespace", "com.nd.hy.android.video");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		video.put("native-android", stack.peek());
		Map<String, String> video_native_android = (Map<String, String>)stack.peek();
		video_native_android.put("class", "com.nd.hy.android.video.player.VideoPlayerComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		video.put("native-ios", stack.peek());
		Map<String, String> video_native_ios = (Map<String, String>)stack.peek();
		video_native_ios.put("class", "ElearnVideoComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		video.put("type", stack.peek());
		ArrayList<Object> video_type = (ArrayList<Object>)stack.peek();
		video_type.add("native-ios");
		video_type.add("native-android");
		stack.pop();

		Map<String, Object> video_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> video_done_done = (ArrayList<Object>)stack.peek();
		// Index 30, iOS-only with three keys, an empty class and "library" in type.
		stack.push(new LinkedHashMap<String, Object>(3));
		video_done_done.add(stack.peek());
		Map<String, Object> mui_pullrefreshview = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_pullrefreshview.put("component", stack.peek());
		Map<String, String> mui_pullrefreshview_component = (Map<String, String>)stack.peek();
		mui_pullrefreshview_component.put("name", "mui-pullrefreshview");
		mui_pullrefreshview_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_pullrefreshview.put("native-ios", stack.peek());
		Map<String, String> mui_pullrefreshview_native_ios = (Map<String, String>)stack.peek();
		mui_pullrefreshview_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		mui_pullrefreshview.put("type", stack.peek());
		ArrayList<Object> mui_pullrefreshview_type = (ArrayList<Object>)stack.peek();
		mui_pullrefreshview_type.add("native-ios");
		mui_pullrefreshview_type.add("library");
		stack.pop();

		Map<String, Object> mui_pullrefreshview_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_pullrefreshview_done_done = (ArrayList<Object>)stack.peek();
		// Index 31, the second react component, shaped like index 10.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_pullrefreshview_done_done.add(stack.peek());
		Map<String, Object> ele_channel = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_channel.put("component", stack.peek());
		Map<String, String> ele_channel_component = (Map<String, String>)stack.peek();
		ele_channel_component.put("name", "ele-channel");
		ele_channel_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, Object>(2));
		ele_channel.put("react-android", stack.peek());
		Map<String, Object> ele_channel_react_android = (Map<String, Object>)stack.peek();
		ele_channel_react_android.put("build_time", 1501723813874L);
		// Same quoted name-and-version format as at index 10, with a different package and
		// version.
		ele_channel_react_android.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.7.1\"");
		stack.pop();

		stack.push(new LinkedHashMap<String, Object>(2));
		ele_channel.put("react-ios", stack.peek());
		Map<String, Object> ele_channel_react_ios = (Map<String, Object>)stack.peek();
		ele_channel_react_ios.put("build_time", 1501723813874L);
		ele_channel_react_ios.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.7.1\"");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_channel.put("type", stack.peek());
		ArrayList<Object> ele_channel_type = (ArrayList<Object>)stack.peek();
		ele_channel_type.add("react-ios");
		ele_channel_type.add("react-android");
		// react-ios before react-android, matching the order at index 10.
		stack.pop();

		Map<String, Object> ele_channel_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_channel_done_done = (ArrayList<Object>)stack.peek();
		// Index 32, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_channel_done_done.add(stack.peek());
		Map<String, Object> elearning_course = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_course.put("component", stack.peek());
		Map<String, String> elearning_course_component = (Map<String, String>)stack.peek();
		elearning_course_component.put("name", "elearning-course");
		elearning_course_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_course.put("native-android", stack.peek());
		Map<String, String> elearning_course_native_android = (Map<String, String>)stack.peek();
		elearning_course_native_android.put("class", "com.nd.hy.android.course.CourseComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_course.put("native-ios", stack.peek());
		Map<String, String> elearning_course_native_ios = (Map<String, String>)stack.peek();
		elearning_course_native_ios.put("class", "ElearnCourse2Component");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning_course.put("type", stack.peek());
		ArrayList<Object> elearning_course_type = (ArrayList<Object>)stack.peek();
		elearning_course_type.add("native-ios");
		elearning_course_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_course_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_course_done_done = (ArrayList<Object>)stack.peek();
		// Index 33, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_course_done_done.add(stack.peek());
		Map<String, Object> ele_note = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_note.put("component", stack.peek());
		Map<String, String> ele_note_component = (Map<String, String>)stack.peek();
		ele_note_component.put("name", "ele-note");
		ele_note_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_note.put("native-android", stack.peek());
		Map<String, String> ele_note_native_android = (Map<String, String>)stack.peek();
		ele_note_native_android.put("class", "com.nd.ele.android.note.NoteComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_note.put("native-ios", stack.peek());
		Map<String, String> ele_note_native_ios = (Map<String, String>)stack.peek();
		ele_note_native_ios.put("class", "ENTNoteComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_note.put("type", stack.peek());
		ArrayList<Object> ele_note_type = (ArrayList<Object>)stack.peek();
		ele_note_type.add("native-ios");
		ele_note_type.add("native-android");
		stack.pop();

		Map<String, Object> ele_note_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_note_done_done = (ArrayList<Object>)stack.peek();
		// Index 34. Its namespace com.nd.sdp.component.fine appears only here.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_note_done_done.add(stack.peek());
		Map<String, Object> ele_fine = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_fine.put("component", stack.peek());
		Map<String, String> ele_fine_component = (Map<String, String>)stack.peek();
		ele_fine_component.put("name", "ele-fine");
		ele_fine_component.put("namespace", "com.nd.sdp.component.fine");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_fine.put("native-android", stack.peek());
		Map<String, String> ele_fine_native_android = (Map<String, String>)stack.peek();
		ele_fine_native_android.put("class", "com.nd.sdp.android.module.fine.RecommendComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_fine.put("native-ios", stack.peek());
		Map<String, String> ele_fine_native_ios = (Map<String, String>)stack.peek();
		ele_fine_native_ios.put("class", "ElearnFineRecommond2Component");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_fine.put("type", stack.peek());
		ArrayList<Object> ele_fine_type = (ArrayList<Object>)stack.peek();
		ele_fine_type.add("native-ios");
		ele_fine_type.add("native-android");
		stack.pop();

		Map<String, Object> ele_fine_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_fine_done_done = (ArrayList<Object>)stack.peek();
		// Index 35, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_fine_done_done.add(stack.peek());
		Map<String, Object> ele_my_study = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_my_study.put("component", stack.peek());
		Map<String, String> ele_my_study_component = (Map<String, String>)stack.peek();
		ele_my_study_component.put("name", "ele-my-study");
		ele_my_study_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_my_study.put("native-android", stack.peek());
		Map<String, String> ele_my_study_native_android = (Map<String, String>)stack.peek();
		ele_my_study_native_android.put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_my_study.put("native-ios", stack.peek());
		Map<String, String> ele_my_study_native_ios = (Map<String, String>)stack.peek();
		ele_my_study_native_ios.put("class", "Elearn_my_studyComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_my_study.put("type", stack.peek());
		ArrayList<Object> ele_my_study_type = (ArrayList<Object>)stack.peek();
		ele_my_study_type.add("native-ios");
		ele_my_study_type.add("native-android");
		stack.pop();

		Map<String, Object> ele_my_study_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_my_study_done_done = (ArrayList<Object>)stack.peek();
		// Index 36, the plain two-platform shape under com.nd.social.
		stack.push(new LinkedHashMap<String, Object>(4));
		ele_my_study_done_done.add(stack.peek());
		Map<String, Object> cloudalbum = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		cloudalbum.put("component", stack.peek());
		Map<String, String> cloudalbum_component = (Map<String, String>)stack.peek();
		cloudalbum_component.put("name", "cloudalbum");
		cloudalbum_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		cloudalbum.put("native-android", stack.peek());
		Map<String, String> cloudalbum_native_android = (Map<String, String>)stack.peek();
		cloudalbum_native_android.put("class", "com.nd.module_cloudalbum.CloudalbumComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		cloudalbum.put("native-ios", stack.peek());
		Map<String, String> cloudalbum_native_ios = (Map<String, String>)stack.peek();
		cloudalbum_native_ios.put("class", "CloudPhotoAlbumComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		cloudalbum.put("type", stack.peek());
		ArrayList<Object> cloudalbum_type = (ArrayList<Object>)stack.peek();
		cloudalbum_type.add("native-ios");
		cloudalbum_type.add("native-android");
		stack.pop();

		Map<String, Object> cloudalbum_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> cloudalbum_done_done = (ArrayList<Object>)stack.peek();
		// Index 37, the plain two-platform shape. The name "im" is the shortest in the list but
		// has the same structure as the rest.
		stack.push(new LinkedHashMap<String, Object>(4));
		cloudalbum_done_done.add(stack.peek());
		Map<String, Object> im = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		im.put("component", stack.peek());
		Map<String, String> im_component = (Map<String, String>)stack.peek();
		im_component.put("name", "im");
		im_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		im.put("native-android", stack.peek());
		Map<String, String> im_native_android = (Map<String, String>)stack.peek();
		im_native_android.put("class", "com.nd.module_im.appFactoryComponent.IMComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		im.put("native-ios", stack.peek());
		Map<String, String> im_native_ios = (Map<String, String>)stack.peek();
		im_native_ios.put("class", "IMSComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		im.put("type", stack.peek());
		ArrayList<Object> im_type = (ArrayList<Object>)stack.peek();
		im_type.add("native-ios");
		im_type.add("native-android");
		stack.pop();

		Map<String, Object> im_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> im_done_done = (ArrayList<Object>)stack.peek();
		// Index 38, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		im_done_done.add(stack.peek());
		Map<String, Object> appsetting = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		appsetting.put("component", stack.peek());
		Map<String, String> appsetting_component = (Map<String, String>)stack.peek();
		appsetting_component.put("name", "appsetting");
		appsetting_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		appsetting.put("native-android", stack.peek());
		Map<String, String> appsetting_native_android = (Map<String, String>)stack.peek();
		appsetting_native_android.put("class", "com.nd.setting.guide.SettingComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		appsetting.put("native-ios", stack.peek());
		Map<String, String> appsetting_native_ios = (Map<String, String>)stack.peek();
		appsetting_native_ios.put("class", "AppSettingComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		appsetting.put("type", stack.peek());
		ArrayList<Object> appsetting_type = (ArrayList<Object>)stack.peek();
		appsetting_type.add("native-ios");
		appsetting_type.add("native-android");
		stack.pop();

		Map<String, Object> appsetting_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> appsetting_done_done = (ArrayList<Object>)stack.peek();
		// Index 39, iOS-only, with an empty class and "library" in type.
		stack.push(new LinkedHashMap<String, Object>(3));
		appsetting_done_done.add(stack.peek());
		Map<String, Object> mui_imagecropper = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_imagecropper.put("component", stack.peek());
		Map<String, String> mui_imagecropper_component = (Map<String, String>)stack.peek();
		mui_imagecropper_component.put("name", "mui-imagecropper");
		mui_imagecropper_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_imagecropper.put("native-ios", stack.peek());
		Map<String, String> mui_imagecropper_native_ios = (Map<String, String>)stack.peek();
		mui_imagecropper_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		mui_imagecropper.put("type", stack.peek());
		ArrayList<Object> mui_imagecropper_type = (ArrayList<Object>)stack.peek();
		mui_imagecropper_type.add("native-ios");
		mui_imagecropper_type.add("library");
		stack.pop();

		Map<String, Object> mui_imagecropper_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_imagecropper_done_done = (ArrayList<Object>)stack.peek();
		// Index 40, sharing the com.nd.elearning namespace with index 16.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_imagecropper_done_done.add(stack.peek());
		Map<String, Object> exam_center = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		exam_center.put("component", stack.peek());
		Map<String, String> exam_center_component = (Map<String, String>)stack.peek();
		exam_center_component.put("name", "exam-center");
		exam_center_component.put("namespace", "com.nd.elearning");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		exam_center.put("native-android", stack.peek());
		Map<String, String> exam_center_native_android = (Map<String, String>)stack.peek();
		exam_center_native_android.put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		exam_center.put("native-ios", stack.peek());
		Map<String, String> exam_center_native_ios = (Map<String, String>)stack.peek();
		exam_center_native_ios.put("class", "elearn_assessmentComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		exam_center.put("type", stack.peek());
		ArrayList<Object> exam_center_type = (ArrayList<Object>)stack.peek();
		exam_center_type.add("native-ios");
		exam_center_type.add("native-android");
		stack.pop();

		Map<String, Object> exam_center_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> exam_center_done_done = (ArrayList<Object>)stack.peek();
		// Index 41. Its namespace com.nd.pbl is also used by pblrankinglist at index 53.
		stack.push(new LinkedHashMap<String, Object>(4));
		exam_center_done_done.add(stack.peek());
		Map<String, Object> pblcomponent = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		pblcomponent.put("component", stack.peek());
		Map<String, String> pblcomponent_component = (Map<String, String>)stack.peek();
		pblcomponent_component.put("name", "pblcomponent");
		pblcomponent_component.put("namespace", "com.nd.pbl");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		pblcomponent.put("native-android", stack.peek());
		Map<String, String> pblcomponent_native_android = (Map<String, String>)stack.peek();
		pblcomponent_native_android.put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		pblcomponent.put("native-ios", stack.peek());
		Map<String, String> pblcomponent_native_ios = (Map<String, String>)stack.peek();
		pblcomponent_native_ios.put("class", "pbl_component");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		pblcomponent.put("type", stack.peek());
		ArrayList<Object> pblcomponent_type = (ArrayList<Object>)stack.peek();
		pblcomponent_type.add("native-ios");
		pblcomponent_type.add("native-android");
		stack.pop();

		Map<String, Object> pblcomponent_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> pblcomponent_done_done = (ArrayList<Object>)stack.peek();
		// Index 42, sharing com.nd.sdp with index 3. Unlike index 3, both of its class values are
		// named.
		stack.push(new LinkedHashMap<String, Object>(4));
		pblcomponent_done_done.add(stack.peek());
		Map<String, Object> uc_component = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		uc_component.put("component", stack.peek());
		Map<String, String> uc_component_component = (Map<String, String>)stack.peek();
		uc_component_component.put("name", "uc_component");
		uc_component_component.put("namespace", "com.nd.sdp");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		uc_component.put("native-android", stack.peek());
		Map<String, String> uc_component_native_android = (Map<String, String>)stack.peek();
		uc_component_native_android.put("class", "com.nd.sdp.uc.UcComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		uc_component.put("native-ios", stack.peek());
		Map<String, String> uc_component_native_ios = (Map<String, String>)stack.peek();
		uc_component_native_ios.put("class", "UCComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		uc_component.put("type", stack.peek());
		ArrayList<Object> uc_component_type = (ArrayList<Object>)stack.peek();
		uc_component_type.add("native-ios");
		uc_component_type.add("native-android");
		stack.pop();

		Map<String, Object> uc_component_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> uc_component_done_done = (ArrayList<Object>)stack.peek();
		// Index 43. Three type strings including "library", yet both classes below are named, as
		// at index 18.
		stack.push(new LinkedHashMap<String, Object>(4));
		uc_component_done_done.add(stack.peek());
		Map<String, Object> aggregationsearchcomponent = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		aggregationsearchcomponent.put("component", stack.peek());
		Map<String, String> aggregationsearchcomponent_component = (Map<String, String>)stack.peek();
		aggregationsearchcomponent_component.put("name", "aggregationsearchcomponent");
		aggregationsearchcomponent_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		aggregationsearchcomponent.put("native-android", stack.peek());
		Map<String, String> aggregationsearchcomponent_native_android = (Map<String, String>)stack.peek();
		aggregationsearchcomponent_native_android.put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		aggregationsearchcomponent.put("native-ios", stack.peek());
		Map<String, String> aggregationsearchcomponent_native_ios = (Map<String, String>)stack.peek();
		aggregationsearchcomponent_native_ios.put("class", "AggregateSearchComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(3));
		aggregationsearchcomponent.put("type", stack.peek());
		ArrayList<Object> aggregationsearchcomponent_type = (ArrayList<Object>)stack.peek();
		aggregationsearchcomponent_type.add("native-ios");
		aggregationsearchcomponent_type.add("library");
		aggregationsearchcomponent_type.add("native-android");
		stack.pop();

		Map<String, Object> aggregationsearchcomponent_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> aggregationsearchcomponent_done_done = (ArrayList<Object>)stack.peek();
		// Index 44. The name "collection" differs from "elearning-collection" at index 55; a
		// lookup must match the whole name, not a part of it.
		stack.push(new LinkedHashMap<String, Object>(4));
		aggregationsearchcomponent_done_done.add(stack.peek());
		Map<String, Object> collection = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		collection.put("component", stack.peek());
		Map<String, String> collection_component = (Map<String, String>)stack.peek();
		collection_component.put("name", "collection");
		collection_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		collection.put("native-android", stack.peek());
		Map<String, String> collection_native_android = (Map<String, String>)stack.peek();
		collection_native_android.put("class", "com.nd.module_collections.CollectionsComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		collection.put("native-ios", stack.peek());
		Map<String, String> collection_native_ios = (Map<String, String>)stack.peek();
		collection_native_ios.put("class", "CollectionComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		collection.put("type", stack.peek());
		ArrayList<Object> collection_type = (ArrayList<Object>)stack.peek();
		collection_type.add("native-ios");
		collection_type.add("native-android");
		stack.pop();

		Map<String, Object> collection_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> collection_done_done = (ArrayList<Object>)stack.peek();
		// Index 45, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		collection_done_done.add(stack.peek());
		Map<String, Object> ele_compulsory_learning_business = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		ele_compulsory_learning_business.put("component", stack.peek());
		Map<String, String> ele_compulsory_learning_business_component = (Map<String, String>)stack.peek();
		ele_compulsory_learning_business_component.put("name", "ele-compulsory-learning-business");
		ele_compulsory_learning_business_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_compulsory_learning_business.put("native-android", stack.peek());
		Map<String, String> ele_compulsory_learning_business_native_android = (Map<String, String>)stack.peek();
		ele_compulsory_learning_business_native_android.put("class", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		ele_compulsory_learning_business.put("native-ios", stack.peek());
		Map<String, String> ele_compulsory_learning_business_native_ios = (Map<String, String>)stack.peek();
		ele_compulsory_learning_business_native_ios.put("class", "ElearnN_forceComponment");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		ele_compulsory_learning_business.put("type", stack.peek());
		ArrayList<Object> ele_compulsory_learning_business_type = (ArrayList<Object>)stack.peek();
		ele_compulsory_learning_business_type.add("native-ios");
		ele_compulsory_learning_business_type.add("native-android");
		stack.pop();

		Map<String, Object> ele_compulsory_learning_business_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> ele_compulsory_learning_business_done_done = (ArrayList<Object>)stack.peek();
		// Index 46, iOS-only with an empty class and "library" in type.
		stack.push(new LinkedHashMap<String, Object>(3));
		ele_compulsory_learning_business_done_done.add(stack.peek());
		Map<String, Object> mui_cordovadeviceapi = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		mui_cordovadeviceapi.put("component", stack.peek());
		Map<String, String> mui_cordovadeviceapi_component = (Map<String, String>)stack.peek();
		mui_cordovadeviceapi_component.put("name", "mui-cordovadeviceapi");
		mui_cordovadeviceapi_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		mui_cordovadeviceapi.put("native-ios", stack.peek());
		Map<String, String> mui_cordovadeviceapi_native_ios = (Map<String, String>)stack.peek();
		mui_cordovadeviceapi_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		mui_cordovadeviceapi.put("type", stack.peek());
		ArrayList<Object> mui_cordovadeviceapi_type = (ArrayList<Object>)stack.peek();
		mui_cordovadeviceapi_type.add("native-ios");
		mui_cordovadeviceapi_type.add("library");
		stack.pop();

		Map<String, Object> mui_cordovadeviceapi_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> mui_cordovadeviceapi_done_done = (ArrayList<Object>)stack.peek();
		// Index 47, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		mui_cordovadeviceapi_done_done.add(stack.peek());
		Map<String, Object> weibo = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		weibo.put("component", stack.peek());
		Map<String, String> weibo_component = (Map<String, String>)stack.peek();
		weibo_component.put("name", "weibo");
		weibo_component.put("namespace", "com.nd.social");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		weibo.put("native-android", stack.peek());
		Map<String, String> weibo_native_android = (Map<String, String>)stack.peek();
		weibo_native_android.put("class", "com.nd.weibo.WeiboComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		weibo.put("native-ios", stack.peek());
		Map<String, String> weibo_native_ios = (Map<String, String>)stack.peek();
		weibo_native_ios.put("class", "MicroBlogComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		weibo.put("type", stack.peek());
		ArrayList<Object> weibo_type = (ArrayList<Object>)stack.peek();
		weibo_type.add("native-ios");
		weibo_type.add("native-android");
		stack.pop();

		Map<String, Object> weibo_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> weibo_done_done = (ArrayList<Object>)stack.peek();
		// Index 48, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		weibo_done_done.add(stack.peek());
		Map<String, Object> elearn_enroll = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearn_enroll.put("component", stack.peek());
		Map<String, String> elearn_enroll_component = (Map<String, String>)stack.peek();
		elearn_enroll_component.put("name", "elearn-enroll");
		elearn_enroll_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearn_enroll.put("native-android", stack.peek());
		Map<String, String> elearn_enroll_native_android = (Map<String, String>)stack.peek();
		elearn_enroll_native_android.put("class", "com.nd.hy.android.enroll.EnrollComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearn_enroll.put("native-ios", stack.peek());
		Map<String, String> elearn_enroll_native_ios = (Map<String, String>)stack.peek();
		elearn_enroll_native_ios.put("class", "ElearnEnroll2Component");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearn_enroll.put("type", stack.peek());
		ArrayList<Object> elearn_enroll_type = (ArrayList<Object>)stack.peek();
		elearn_enroll_type.add("native-ios");
		elearn_enroll_type.add("native-android");
		stack.pop();

		Map<String, Object> elearn_enroll_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearn_enroll_done_done = (ArrayList<Object>)stack.peek();
		// Index 49, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearn_enroll_done_done.add(stack.peek());
		Map<String, Object> elearning_exam_player = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_exam_player.put("component", stack.peek());
		Map<String, String> elearning_exam_player_component = (Map<String, String>)stack.peek();
		elearning_exam_player_component.put("name", "elearning-exam-player");
		elearning_exam_player_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_exam_player.put("native-android", stack.peek());
		Map<String, String> elearning_exam_player_native_android = (Map<String, String>)stack.peek();
		elearning_exam_player_native_android.put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_exam_player.put("native-ios", stack.peek());
		Map<String, String> elearning_exam_player_native_ios = (Map<String, String>)stack.peek();
		elearning_exam_player_native_ios.put("class", "Elearning_EXPComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning_exam_player.put("type", stack.peek());
		ArrayList<Object> elearning_exam_player_type = (ArrayList<Object>)stack.peek();
		elearning_exam_player_type.add("native-ios");
		elearning_exam_player_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_exam_player_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_exam_player_done_done = (ArrayList<Object>)stack.peek();
		// Index 50, the plain two-platform shape.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_exam_player_done_done.add(stack.peek());
		Map<String, Object> elearning_act = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_act.put("component", stack.peek());
		Map<String, String> elearning_act_component = (Map<String, String>)stack.peek();
		elearning_act_component.put("name", "elearning-act");
		elearning_act_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_act.put("native-android", stack.peek());
		Map<String, String> elearning_act_native_android = (Map<String, String>)stack.peek();
		elearning_act_native_android.put("class", "com.nd.sdp.ele.act.EleActComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_act.put("native-ios", stack.peek());
		Map<String, String> elearning_act_native_ios = (Map<String, String>)stack.peek();
		elearning_act_native_ios.put("class", "ElearnActComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		elearning_act.put("type", stack.peek());
		ArrayList<Object> elearning_act_type = (ArrayList<Object>)stack.peek();
		elearning_act_type.add("native-ios");
		elearning_act_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_act_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_act_done_done = (ArrayList<Object>)stack.peek();
		// Index 51. Its namespace com.nd.sdp.library appears only here.
		stack.push(new LinkedHashMap<String, Object>(4));
		elearning_act_done_done.add(stack.peek());
		Map<String, Object> cscom = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		cscom.put("component", stack.peek());
		Map<String, String> cscom_component = (Map<String, String>)stack.peek();
		cscom_component.put("name", "cscom");
		cscom_component.put("namespace", "com.nd.sdp.library");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		cscom.put("native-android", stack.peek());
		Map<String, String> cscom_native_android = (Map<String, String>)stack.peek();
		cscom_native_android.put("class", "com.nd.sdp.cs.CsComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		cscom.put("native-ios", stack.peek());
		Map<String, String> cscom_native_ios = (Map<String, String>)stack.peek();
		cscom_native_ios.put("class", "CSComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		cscom.put("type", stack.peek());
		ArrayList<Object> cscom_type = (ArrayList<Object>)stack.peek();
		cscom_type.add("native-ios");
		cscom_type.add("native-android");
		stack.pop();

		Map<String, Object> cscom_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> cscom_done_done = (ArrayList<Object>)stack.peek();
		// Index 52, the shape of index 1: empty classes on both platforms and three type strings.
		stack.push(new LinkedHashMap<String, Object>(4));
		cscom_done_done.add(stack.peek());
		Map<String, Object> imagepicker = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		imagepicker.put("component", stack.peek());
		Map<String, String> imagepicker_component = (Map<String, String>)stack.peek();
		imagepicker_component.put("name", "imagepicker");
		imagepicker_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		imagepicker.put("native-android", stack.peek());
		Map<String, String> imagepicker_native_android = (Map<String, String>)stack.peek();
		imagepicker_native_android.put("class", "");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		imagepicker.put("native-ios", stack.peek());
		Map<String, String> imagepicker_native_ios = (Map<String, String>)stack.peek();
		imagepicker_native_ios.put("class", "");
		stack.pop();

		stack.push(new ArrayList<Object>(3));
		imagepicker.put("type", stack.peek());
		ArrayList<Object> imagepicker_type = (ArrayList<Object>)stack.peek();
		imagepicker_type.add("native-ios");
		imagepicker_type.add("library");
		imagepicker_type.add("native-android");
		stack.pop();

		Map<String, Object> imagepicker_done = (Map<String, Object>)stack.peek();
		stack.pop();
		// The stack is down to the root list again, ready for the next push.
		ArrayList<Object> imagepicker_done_done = (ArrayList<Object>)stack.peek();
		// Entry index 53. With it the list holds 54 items and exactly fills its initial
		// capacity.
		stack.push(new LinkedHashMap<String, Object>(4));
		// pblrankinglist shares com.nd.pbl with index 41, so namespace alone cannot distinguish
		// the two.
		imagepicker_done_done.add(stack.peek());
		Map<String, Object> pblrankinglist = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		pblrankinglist.put("component", stack.peek());
		Map<String, String> pblrankinglist_component = (Map<String, String>)stack.peek();
		pblrankinglist_component.put("name", "pblrankinglist");
		pblrankinglist_component.put("namespace", "com.nd.pbl");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		pblrankinglist.put("native-android", stack.peek());
		Map<String, String> pblrankinglist_native_android = (Map<String, String>)stack.peek();
		pblrankinglist_native_android.put("class", "com.nd.sdp.android.ranking.RankingComponent");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		pblrankinglist.put("native-ios", stack.peek());
		Map<String, String> pblrankinglist_native_ios = (Map<String, String>)stack.peek();
		pblrankinglist_native_ios.put("class", "PBL_RankingList");
		stack.pop();

		stack.push(new ArrayList<Object>(2));
		pblrankinglist.put("type", stack.peek());
		ArrayList<Object> pblrankinglist_type = (ArrayList<Object>)stack.peek();
		pblrankinglist_type.add("native-ios");
		pblrankinglist_type.add("native-android");
		stack.pop();

		Map<String, Object> pblrankinglist_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> pblrankinglist_done_done = (ArrayList<Object>)stack.peek();

		// Android-only components of the project that the app creates (indices 54 to 57).
		stack.push(new LinkedHashMap<String, Object>(3));
		// Capacity 3: component, native-android and type. This is the 55th element, so the list
		// grows past its initial capacity of 54 here.
		pblrankinglist_done_done.add(stack.peek());
		Map<String, Object> crashreport = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		crashreport.put("component", stack.peek());
		Map<String, String> crashreport_component = (Map<String, String>)stack.peek();
		crashreport_component.put("name", "crashreport");
		crashreport_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		crashreport.put("native-android", stack.peek());
		Map<String, String> crashreport_native_android = (Map<String, String>)stack.peek();
		crashreport_native_android.put("class", "com.nd.component.crashreport.library.component.CrashReportComponent");
		stack.pop();

		// One element. There is no native-ios key in this map, so get("native-ios") returns null
		// for this entry.
		stack.push(new ArrayList<Object>(1));
		crashreport.put("type", stack.peek());
		ArrayList<Object> crashreport_type = (ArrayList<Object>)stack.peek();
		crashreport_type.add("native-android");
		stack.pop();

		Map<String, Object> crashreport_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> crashreport_done_done = (ArrayList<Object>)stack.peek();

		stack.push(new LinkedHashMap<String, Object>(3));
		// Index 55, the same three-key Android-only shape.
		crashreport_done_done.add(stack.peek());
		Map<String, Object> elearning_collection = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_collection.put("component", stack.peek());
		Map<String, String> elearning_collection_component = (Map<String, String>)stack.peek();
		elearning_collection_component.put("name", "elearning-collection");
		elearning_collection_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_collection.put("native-android", stack.peek());
		Map<String, String> elearning_collection_native_android = (Map<String, String>)stack.peek();
		elearning_collection_native_android.put("class", "com.nd.ele.collection.EleCollectionComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(1));
		elearning_collection.put("type", stack.peek());
		ArrayList<Object> elearning_collection_type = (ArrayList<Object>)stack.peek();
		elearning_collection_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_collection_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> elearning_collection_done_done = (ArrayList<Object>)stack.peek();

		stack.push(new LinkedHashMap<String, Object>(3));
		// Index 56, the same Android-only shape with a single-element type list.
		elearning_collection_done_done.add(stack.peek());
		Map<String, Object> eltag = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		eltag.put("component", stack.peek());
		Map<String, String> eltag_component = (Map<String, String>)stack.peek();
		eltag_component.put("name", "eltag");
		eltag_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		eltag.put("native-android", stack.peek());
		Map<String, String> eltag_native_android = (Map<String, String>)stack.peek();
		eltag_native_android.put("class", "com.nd.hy.android.search.tag.EleSearchTagComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(1));
		eltag.put("type", stack.peek());
		ArrayList<Object> eltag_type = (ArrayList<Object>)stack.peek();
		eltag_type.add("native-android");
		stack.pop();

		Map<String, Object> eltag_done = (Map<String, Object>)stack.peek();
		stack.pop();
		ArrayList<Object> eltag_done_done = (ArrayList<Object>)stack.peek();

		stack.push(new LinkedHashMap<String, Object>(3));
		// Index 57, the last component and the last element of the list.
		eltag_done_done.add(stack.peek());
		Map<String, Object> elearning_search = (Map<String, Object>)stack.peek();
		stack.push(new LinkedHashMap<String, String>(2));
		elearning_search.put("component", stack.peek());
		Map<String, String> elearning_search_component = (Map<String, String>)stack.peek();
		elearning_search_component.put("name", "elearning-search");
		elearning_search_component.put("namespace", "com.nd.sdp.component");
		stack.pop();

		stack.push(new LinkedHashMap<String, String>(1));
		elearning_search.put("native-android", stack.peek());
		Map<String, String> elearning_search_native_android = (Map<String, String>)stack.peek();
		elearning_search_native_android.put("class", "com.nd.hy.ele.android.search.EleSearchComponent");
		stack.pop();

		stack.push(new ArrayList<Object>(1));
		elearning_search.put("type", stack.peek());
		ArrayList<Object> elearning_search_type = (ArrayList<Object>)stack.peek();
		elearning_search_type.add("native-android");
		stack.pop();

		Map<String, Object> elearning_search_done = (Map<String, Object>)stack.peek();
		stack.pop();
		// After elearning-search is popped the stack again holds only the root list. This peek
		// returns the list pushed first, now holding 58 component maps.
		ArrayList<Object> elearning_search_done_done = (ArrayList<Object>)stack.peek();

		// The Stack is discarded here. The caller gets the root list, which, along with every
		// nested map and list, is mutable and was created during this call, so changes made by one
		// caller do not reach later calls.
		return elearning_search_done_done;
	}

}
