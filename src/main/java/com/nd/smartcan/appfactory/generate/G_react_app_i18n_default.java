/*
 * Builds a map of Chinese UI strings grouped under five module keys such as "el-channel-rn" and
 * "el-rank-rn". createMap pushes the root, then for each module it puts a new map into the root,
 * pushes that map, writes its string entries straight into the top map and pops back to the root.
 * Leaves are put without their own push, so each module needs only one pop, and the last peek
 * returns the root.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_react_app_i18n_default implements IJsonMapCreator {

	public G_react_app_i18n_default() {
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Map<String, Object> createMap() {
		Stack<Map<String, Object>> stack = new Stack<Map<String, Object>>();
		// Capacity 5 equals the module count, and each module map's capacity equals the number of
		// strings put into it (21, 7, 21, 1, 6).
		Map<String, Object> root = new LinkedHashMap<String, Object>(5);
		stack.push(root);

		Map<String, Object> el_channel_rn = new LinkedHashMap<String, Object>(
				21);
		stack.peek().put("el-channel-rn", el_channel_rn);
		stack.push(el_channel_rn);

		// Every value is a String; a lookup needs both the module key and the string key, e.g.
		// root["el-channel-rn"]["retry"] gives "重试".
		String channelNotFound = "您访问的频道不存在";
		stack.peek().put("channelNotFound", channelNotFound);

		String resourceNotFound = "您访问的资源不存在";
		stack.peek().put("resourceNotFound", resourceNotFound);

		String noData = "没有数据";
		stack.peek().put("noData", noData);

		String noDataTip = "偷懒君未添加相关内容哦!";
		stack.peek().put("noDataTip", noDataTip);

		String networkError = "网络出现故障";
		stack.peek().put("networkError", networkError);

		String uploadLog = "请上传日志帮助我们进一步分析问题";
		stack.peek().put("uploadLog", uploadLog);

		String retry = "重试";
		stack.peek().put("retry", retry);

		String loading = "正在加载中，请稍后...";
		stack.peek().put("loading", loading);

		String newest = "最新";
		stack.peek().put("newest", newest);

		String hottest = "最热";
		stack.peek().put("hottest", hottest);

		String recommend = "综合";
		stack.peek().put("recommend", recommend);

		String all = "全部";
		stack.peek().put("all", all);

		String waiting = "未开始";
		stack.peek().put("waiting", waiting);

		String doing = "进行中";
		stack.peek().put("doing", doing);

		String end = "已结束";
		stack.peek().put("end", end);

		String filter = "筛选";
		stack.peek().put("filter", filter);

		String cancel = "取消";
		stack.peek().put("cancel", cancel);

		String startFrom = "开始于: ";
		stack.peek().put("startFrom", startFrom);

		String endWhen = "结束于: ";
		stack.peek().put("endWhen", endWhen);

		String recommend_foryou = "为你推荐";
		stack.peek().put("recommend_foryou", recommend_foryou);

		String recommend_foot_tostudy = "推荐的都是精华，先去学习吧~";
		stack.peek().put("recommend_foot_tostudy", recommend_foot_tostudy);

		// Popping returns to the root, so the next module becomes a sibling of el-channel-rn
		// rather than a child of it.
		stack.pop();

		Map<String, Object> el_learningcard_rn = new LinkedHashMap<String, Object>(
				7);
		stack.peek().put("el-learningcard-rn", el_learningcard_rn);
		stack.push(el_learningcard_rn);

		String experience = "免费体验";
		stack.peek().put("experience", experience);

		String period = "周期";
		stack.peek().put("period", period);

		// Leading spaces here, and the trailing ": " in values such as startFrom, are part of the
		// stored text and are kept exactly.
		String score = " 学分";
		stack.peek().put("score", score);

		String course = " 门课程";
		stack.peek().put("course", course);

		String hour = " 学时";
		stack.peek().put("hour", hour);

		String people = " 人";
		stack.peek().put("people", people);

		String unSupportResource = "暂不支持播放该类型资源";
		stack.peek().put("unSupportResource", unSupportResource);

		stack.pop();

		Map<String, Object> el_rank_rn = new LinkedHashMap<String, Object>(
				21);
		stack.peek().put("el-rank-rn", el_rank_rn);
		stack.push(el_rank_rn);

		// The key "loading" also exists in el-channel-rn with a different value; because each
		// module has its own map, el-rank-rn gets "加载中..." while el-channel-rn keeps its own
		// value.
		String loading1 = "加载中...";
		stack.peek().put("loading", loading1);

		// Here hour is "时", while el-learningcard-rn stores " 学时" under the same key, so callers
		// must pick the module to get the right unit.
		String hour1 = "时";
		stack.peek().put("hour", hour1);

		String minute = "分";
		stack.peek().put("minute", minute);

		String second = "秒";
		stack.peek().put("second", second);

		String myRank = "我的排名: ";
		stack.peek().put("myRank", myRank);

		String studyScore = "学习成绩";
		stack.peek().put("studyScore", studyScore);

		String earnHour = "获得学时";
		stack.peek().put("earnHour", earnHour);

		String before = ",超过";
		stack.peek().put("before", before);

		String percentPeople = "%的人";
		stack.peek().put("percentPeople", percentPeople);

		String title = "学霸排行榜";
		stack.peek().put("title", title);

		// noData and noDataTip are set separately for each module: el-rank-rn has its own text,
		// and el-tag-rn repeats the el-channel-rn values.
		String noData1 = "排行榜数据更新ing";
		stack.peek().put("noData", noData1);

		String noDataTip1 = "请大家继续努力争取榜上有名";
		stack.peek().put("noDataTip", noDataTip1);

		String networkError1 = "网络出现故障";
		stack.peek().put("networkError", networkError1);

		String networkErrorTip = "请上传日志帮助我们进一步分析问题";
		stack.peek().put("networkErrorTip", networkErrorTip);

		String retry1 = "重试";
		stack.peek().put("retry", retry1);

		String rankWeek = "周榜";
		stack.peek().put("rankWeek", rankWeek);

		String rankMonth = "月榜";
		stack.peek().put("rankMonth", rankMonth);

		String rankAll = "总榜";
		stack.peek().put("rankAll", rankAll);

		String rankPoint = "积分";
		stack.peek().put("rankPoint", rankPoint);

		String rankHour = "学时";
		stack.peek().put("rankHour", rankHour);

		String rankScore = "成绩";
		stack.peek().put("rankScore", rankScore);

		stack.pop();

		Map<String, Object> el_showwindow_rn = new LinkedHashMap<String, Object>(
				1);
		stack.peek().put("el-showwindow-rn", el_showwindow_rn);
		stack.push(el_showwindow_rn);

		String more = "更多";
		stack.peek().put("more", more);

		stack.pop();

		// Each module keeps its own copy of shared words such as "全部", so changing one does not
		// change the others.
		Map<String, Object> el_tag_rn = new LinkedHashMap<String, Object>(6);
		stack.peek().put("el-tag-rn", el_tag_rn);
		stack.push(el_tag_rn);

		String noData2 = "没有数据";
		stack.peek().put("noData", noData2);

		String noDataTip2 = "偷懒君未添加相关内容哦!";
		stack.peek().put("noDataTip", noDataTip2);

		String all1 = "全部";
		stack.peek().put("all", all1);

		String reset = "重置";
		stack.peek().put("reset", reset);

		String ok = "完成";
		stack.peek().put("ok", ok);

		String back = "返回";
		stack.peek().put("back", back);

		stack.pop();

		// The root is the only map left on the stack after the final pop, so peek returns it.
		return stack.peek();
	}
}
