/*
 * Builds a nested map of Chinese display strings: the root holds five group keys such as
 * "el-channel-rn" and "el-rank-rn", and each maps to its own map from message key to text.
 * createMap keeps a stack whose top is the map being filled. Each group block creates a child map,
 * stores it in the current top, pushes it, adds its entries, then pops it. Every call builds and
 * returns new maps.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_react_app_i18n_zhCN implements IJsonMapCreator {

    public G_react_app_i18n_zhCN() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String,Object> createMap() {
        	Stack<Map> stack = new Stack();

    	// Capacity 5 matches the number of groups added below; LinkedHashMap keeps the groups, and
    	// each group's keys, in insertion order.
    	LinkedHashMap<String,Object> retMap =	new LinkedHashMap<String,Object>(5);
	stack.push(retMap);
	{
		// Each group map is sized to its key count, 21 here, the same count used for el-rank-rn.
		LinkedHashMap<String,Object> item = new LinkedHashMap<String,Object>(21);
		// The child is stored in the parent before it is pushed; pushing first would make peek
		// return the child, which would then be put inside itself.
		stack.peek().put("el-channel-rn", item);
		stack.push(item);
				// Inside the block peek returns the child, so these puts go to the group map, not
				// the root.
				stack.peek().put("all", "全部");
				stack.peek().put("cancel", "取消");
				stack.peek().put("channelNotFound", "您访问的频道不存在");
				stack.peek().put("doing", "进行中");
				stack.peek().put("end", "已结束");
				stack.peek().put("endWhen", "结束于: ");
				stack.peek().put("filter", "筛选");
				stack.peek().put("hottest", "最热");
				stack.peek().put("loading", "正在加载中，请稍后...");
				stack.peek().put("networkError", "网络出现故障");
				stack.peek().put("newest", "最新");
				stack.peek().put("noData", "没有数据");
				stack.peek().put("noDataTip", "偷懒君未添加相关内容哦!");
				stack.peek().put("recommend", "综合");
				stack.peek().put("recommend_foot_tostudy", "推荐的都是精华，先去学习吧~");
				stack.peek().put("recommend_foryou", "为你推荐");
				stack.peek().put("resourceNotFound", "您访问的资源不存在");
				stack.peek().put("retry", "重试");
				stack.peek().put("startFrom", "开始于: ");
				stack.peek().put("uploadLog", "请上传日志帮助我们进一步分析问题");
				stack.peek().put("waiting", "未开始");
		// Each pop matches the push above; skipping one would nest the following group inside this
		// one and make createMap return a child instead of the root.
		stack.pop();
	}
	{
		LinkedHashMap<String,Object> item = new LinkedHashMap<String,Object>(7);
		stack.peek().put("el-learningcard-rn", item);
		stack.push(item);
				stack.peek().put("course", " 门课程");
				stack.peek().put("experience", "免费体验");
				stack.peek().put("hour", " 学时");
				stack.peek().put("people", " 人");
				stack.peek().put("period", "周期");
				stack.peek().put("score", " 学分");
				stack.peek().put("unSupportResource", "暂不支持播放该类型资源");
		stack.pop();
	}
	{
		LinkedHashMap<String,Object> item = new LinkedHashMap<String,Object>(21);
		stack.peek().put("el-rank-rn", item);
		stack.push(item);
				stack.peek().put("before", ",超过");
				stack.peek().put("earnHour", "获得学时");
				stack.peek().put("hour", "时");
				stack.peek().put("loading", "加载中...");
				stack.peek().put("minute", "分");
				stack.peek().put("myRank", "我的排名: ");
				stack.peek().put("networkError", "网络出现故障");
				stack.peek().put("networkErrorTip", "请上传日志帮助我们进一步分析问题");
				stack.peek().put("noData", "排行榜数据更新ing");
				stack.peek().put("noDataTip", "请大家继续努力争取榜上有名");
				stack.peek().put("percentPeople", "%的人");
				stack.peek().put("rankAll", "总榜");
				stack.peek().put("rankHour", "学时");
				stack.peek().put("rankMonth", "月榜");
				stack.peek().put("rankPoint", "积分");
				stack.peek().put("rankScore", "成绩");
				stack.peek().put("rankWeek", "周榜");
				stack.peek().put("retry", "重试");
				stack.peek().put("second", "秒");
				stack.peek().put("studyScore", "学习成绩");
				stack.peek().put("title", "学霸排行榜");
		stack.pop();
	}
	{
		LinkedHashMap<String,Object> item = new LinkedHashMap<String,Object>(1);
		stack.peek().put("el-showwindow-rn", item);
		stack.push(item);
				stack.peek().put("more", "更多");
		stack.pop();
	}
	{
		LinkedHashMap<String,Object> item = new LinkedHashMap<String,Object>(6);
		stack.peek().put("el-tag-rn", item);
		stack.push(item);
				stack.peek().put("all", "全部");
				stack.peek().put("back", "返回");
				stack.peek().put("noData", "没有数据");
				stack.peek().put("noDataTip", "偷懒君未添加相关内容哦!");
				stack.peek().put("ok", "完成");
				stack.peek().put("reset", "重置");
		stack.pop();
	}
        // After the five balanced push and pop pairs only the root remains, so peek returns it
        // with every group filled.
        return stack.peek();
    }

}
