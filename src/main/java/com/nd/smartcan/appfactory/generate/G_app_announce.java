/*
 * Builds a fixed, nested configuration tree of components and hands it back through createMap. The
 * root map has two keys in insertion order. "local-h5" is a list of two entries, each holding a
 * component descriptor plus a host and version string. "native" is a list of 39 entries, each
 * holding a component descriptor plus per-platform names and, for three of them, a type. A single
 * cursor variable walks the tree, and a stack remembers the enclosing entry while the cursor is
 * inside its nested component map; nothing is kept in fields, so every call returns a newly built
 * tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 生成 app-announce 配置对应的 Map
 *
 */
public class G_app_announce implements IJsonMapCreator {

    public G_app_announce() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

	/**
	 * Creates and fills a new tree on every call and returns its root, so a caller may change the
	 * result without affecting later calls. Each entry is built the same way: create the entry
	 * map, append it to the current list, push it, store and descend into a component map, climb
	 * back to the entry with peek, add the remaining keys, then pop. For example, the first
	 * local-h5 entry ends up as {component={name=model-app, namespace=com.nd.sdp.component},
	 * host=..., version=1.50.13}.
	 */
	@Override
	public Map<String, Object> createMap() {
		// Holds the chain of maps from the root down to the entry being filled. Its depth is at
		// most two, because component maps are never pushed and each entry is popped before the
		// next one is pushed.
		Stack<Object> stack = new Stack<Object>();

		// The root's capacity of 2 matches its two top-level keys. Pushing it first leaves it at
		// the bottom of the stack, where the final pop retrieves it.
		Map<String, Object> $ = new LinkedHashMap<String, Object>(2); stack.push($);
		// A separate reference to the root is needed because $ is reassigned to entries and
		// component maps while building, and the code must jump back to the root before attaching
		// the second list.
		Object $root = $;
		// Reused for both top-level lists. Each list is stored in the root before any entry is
		// added, and later additions still show up because the root holds the same list object.
		ArrayList<Object> $list;

			// Capacity 2 equals the number of local-h5 entries below; a capacity is only a sizing
			// hint, so adding more entries would still work.
			$list = new ArrayList<Object>(2);
			$.put("local-h5", $list);

				// The entry is appended to the list and pushed before it is filled, which works
				// because the list and the stack keep references to the map, not copies.
				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					// The component map is stored first and read back on the next line so that $
					// points at the same nested instance now held inside the entry. The unchecked
					// cast holds because that value was just put there.
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						// name and namespace are the only keys ever stored in a component map,
						// which is why every component map is created with capacity 2.
						$.put("name", "model-app");
						$.put("namespace", "com.nd.sdp.component");
						// peek returns the entry without removing it, moving $ from the component
						// map back up one level. Without this step, host and version would be
						// written into the component map instead of the entry.
						$ = (Map<String, Object>) stack.peek();
					// host and version appear only in the two local-h5 entries; native entries
					// carry platform keys instead.
					$.put("host", "http://content.example/v0.1/static/release_package_repository/com.nd.sdp.component/model-app/test/1.50.13/android/1501723813874");
					$.put("version", "1.50.13");
					// Popping the finished entry makes the root the stack top again, so the next
					// entry's peek finds its own map rather than this one.
					stack.pop();

				// Second local-h5 entry, built with the same push, descend, peek and pop sequence
				// and the same keys as the first.
				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "h5-notice");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("host", "http://content.example/v0.1/static/release_package_repository/com.nd.sdp.component/h5-notice/test/10.9.0/android/1501723813874");
					$.put("version", "10.9.0");
					stack.pop();

		// After the local-h5 entries, $ still points at the last of them, so it is reset to the
		// root before the native list is attached there.
		$ = (Map<String, Object>) $root;

			// Capacity 39 equals the number of native entries that follow.
			$list = new ArrayList<Object>(39);
			$.put("native", $list);

				// Native entries created with capacity 3 hold three keys in this order: android,
				// component and ios. The order is kept because the entries are LinkedHashMaps.
				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
					// The component map is inserted after android, so in each three-key native
					// entry it sits second in iteration order.
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "cloud-atlas-component-bussiness");
						$.put("namespace", "com.nd.sdp.component.cloudatlas");
						// Back at the entry level, ios is added after component, so it comes last
						// in this entry's iteration order.
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "CloudAltasComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "appbox");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "AppBoxComponent");
					stack.pop();

				// This entry has no android key, only component and ios, which is why its capacity
				// is 2. get("android") on it returns null.
				$ = new LinkedHashMap<String, Object>(2); $list.add($); stack.push($);

					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "common_skin_component");
						$.put("namespace", "com.nd.sdp");
						$ = (Map<String, Object>) stack.peek();
					// ios is put into the entry retrieved by peek, not into the component map that
					// $ pointed to a moment earlier.
					$.put("ios", "CommonSkinComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning");
						$.put("namespace", "com.nd.hy");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ELMUCComplexTab");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.social.lbs.component.LbsCompontent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "lbs");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "LBSComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.configs.ConfigsComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning-configs");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearningConfigManager");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "netdisk");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "YunPanComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "jssdk");
						$.put("namespace", "com.nd.sdp.appfactory");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "APFJavascriptSDKComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.social.component.news.NewsComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "news");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "NewsComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "train");
						$.put("namespace", "com.nd.elearning");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "elearn_traincertComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning-coin-certificate");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "elearn_couponComponent");
					stack.pop();

				// Capacity 4 marks an entry with a fourth key, type, added after ios. Three native
				// entries carry it: this one, mui-audio and aggregationsearchcomponent.
				$ = new LinkedHashMap<String, Object>(4); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "userinfo-view-single-app");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "UserViewComponent");
					// type goes into the entry after ios. Entries without it simply lack the key;
					// no default value is stored for them.
					$.put("type", "library");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(4); $list.add($); stack.push($);

					// Unlike the common_skin_component entry, which omits the key, this entry
					// stores android with an empty string, so containsKey("android") is true here.
					$.put("android", "");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "mui-audio");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "MUIAudioView");
					$.put("type", "library");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "ele-qa");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "Elearn_QAComponment");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdf.activityui.ActiveComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "activity");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ActivityComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "e-exam");
						$.put("namespace", "com.nd.hy");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "elearn_examComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.opencourses.OpenCoursesComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "open-courses");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ELearnOpenCourse2Component");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.guide.GuideComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "greenhandguide");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "GreenHandGuideComponent");
					stack.pop();

				// This and the neighbouring entries follow the same three-key pattern. Their
				// position in the native list is their insertion order, and nothing here sorts
				// them.
				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.component.MainComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "main_component");
						$.put("namespace", "com.nd.smartcan.appfactory");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "APFMainComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "video");
						$.put("namespace", "com.nd.hy.android.video");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnVideoComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.course.CourseComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning-course");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnCourse2Component");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.ele.android.note.NoteComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "ele-note");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ENTNoteComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.module.fine.RecommendComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "ele-fine");
						$.put("namespace", "com.nd.sdp.component.fine");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnFineRecommond2Component");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "ele-my-study");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "Elearn_my_studyComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "cloudalbum");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "CloudPhotoAlbumComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "im");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "IMSComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.setting.guide.SettingComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "appsetting");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "AppSettingComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "exam-center");
						$.put("namespace", "com.nd.elearning");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "elearn_assessmentComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "pblcomponent");
						$.put("namespace", "com.nd.pbl");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "pbl_component");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.uc.UcComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "uc_component");
						$.put("namespace", "com.nd.sdp");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "UCComponent");
					stack.pop();

				// Another four-key entry: type is put after ios, just as in the
				// userinfo-view-single-app and mui-audio entries.
				$ = new LinkedHashMap<String, Object>(4); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "aggregationsearchcomponent");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "AggregateSearchComponent");
					$.put("type", "library");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.module_collections.CollectionsComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "collection");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "CollectionComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "ele-compulsory-learning-business");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnN_forceComponment");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.weibo.WeiboComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "weibo");
						$.put("namespace", "com.nd.social");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "MicroBlogComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.hy.android.enroll.EnrollComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearn-enroll");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnEnroll2Component");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning-exam-player");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "Elearning_EXPComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.ele.act.EleActComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "elearning-act");
						$.put("namespace", "com.nd.sdp.component");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "ElearnActComponent");
					stack.pop();

				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.cs.CsComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "cscom");
						$.put("namespace", "com.nd.sdp.library");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "CSComponent");
					stack.pop();

				// Last native entry; after its pop, the stack again holds only the root.
				$ = new LinkedHashMap<String, Object>(3); $list.add($); stack.push($);

					$.put("android", "com.nd.sdp.android.ranking.RankingComponent");
					$.put("component", new LinkedHashMap<String, Object>(2));
					$ = (Map<String, Object>) $.get("component");
						$.put("name", "pblrankinglist");
						$.put("namespace", "com.nd.pbl");
						$ = (Map<String, Object>) stack.peek();
					$.put("ios", "PBL_RankingList");
					stack.pop();

		// Every entry push above is matched by a pop, so this pop removes and returns the root and
		// leaves the stack empty. If any entry's pop were missing, this line would return that
		// entry instead of the root.
		$ = (Map<String, Object>) stack.pop();

		// The returned map is the same object that $root refers to, holding both top-level lists.
		return $;
	}

}
