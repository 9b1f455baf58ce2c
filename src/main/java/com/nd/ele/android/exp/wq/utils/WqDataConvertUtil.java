/*
 * Converts wrong-question data into models for the UI. chapter2ChapterList flattens a chapter tree
 * into a list with depths, the create methods build the filter panel's tag groups, the setSelected
 * methods re-apply a selection to groups already built, and tagCounts2CompositeReasonInfo turns
 * reason counts into pie-chart data. Each group starts with a title tag and, except sort, an 'all'
 * tag; each option tag keeps the Boolean, TagStat or SortParam that selection code matches through
 * isStringEqual, isSortParamEqual and isTagStatEqual. DEFAULT_COLORS is read from app resources
 * when the class loads, so AppContextUtil must already hold a context.
 */
package com.nd.ele.android.exp.wq.utils;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.ele.android.exp.wq.model.CompositeReasonInfo;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.ele.android.exp.wq.model.FilterTag.FilterTagType;
import com.nd.ele.android.exp.wq.model.Legend;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.model.QuestionType;
import com.nd.ele.android.exp.wq.randomcolor.RandomColor;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题数据转换工具类
 */
public class WqDataConvertUtil {

    /**
     * Log tag for count-parsing failures in tagCounts2CompositeReasonInfo.
     */
    private static final String TAG = WqDataConvertUtil.class.getName();

    /**
     * 排序方向：从大到小
     */
    public static final String SORT_DIRECTION_DESC = "desc";

    /**
     * 排序属性名：创建日期
     */
    public static final String SORT_PROPERTY_CREATE_TIME = "create_time";

    /**
     * 排序属性名：错题数量
     */
    public static final String SORT_PROPERTY_WRONG_TIMES = "wrong_times";

    /**
     * 默认错题原因id
     */
    public static final String DEFAULT_WRONG_REASON_ID = "f0000000-0000-0000-0000-000000000001";

    /**
     * 默认颜色数组
     */
    public static final int[] DEFAULT_COLORS = new int[] {
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color20),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color15),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color17),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color16),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color14),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color18),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color19),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color6),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color26),
            AppContextUtil.getContext().getResources().getColor(R.color.ele_exp_color25),
    };

    public WqDataConvertUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据实体类换成用于实际显示的树形数据实体类
     * @param chapter 章节数据实体类
     * @param level 该章节的深度
     */
    public static List<ChapterItem> chapter2ChapterList(Chapter chapter, int level) {

        // Walks the tree depth-first with each parent before its children, so list order is
        // display order and each item carries its depth.
        List<ChapterItem> dataList = new ArrayList<>();
        // A null chapter or one with wrong count 0 is dropped with its whole subtree: a root (3)
        // with children A (2) and B (0), where B has child C (1), yields [root at level, A at
        // level+1], and C is never visited.
        if(chapter == null || chapter.getWrongCount() == 0) {
            return dataList;
        }

        dataList.add(new ChapterItem(level, chapter));

        List<Chapter> items = chapter.getItems();
        if(items != null && !items.isEmpty()) {
            for(Chapter item : items) {
                dataList.addAll(chapter2ChapterList(item, level+1));
            }
        }

        return dataList;
    }

    /**
     * 设置用于筛选的复合Tag
     */
    public static List<FilterTag> createFilterTags(List<FilterTag> tags1, List<FilterTag> tags2, List<FilterTag> tags3, List<FilterTag> tags4) {

        // Groups appear in argument order; ArrayList.addAll throws on a null list, so each
        // argument must be non-null, even if it is empty.
        List<FilterTag> filterTags = new ArrayList<>();
        filterTags.addAll(tags1);
        filterTags.addAll(tags2);
        filterTags.addAll(tags3);
        filterTags.addAll(tags4);

        return filterTags;
    }


    /**
     * 设置掌握程度tag
     */
    public static List<FilterTag> createMasterDegreeTags(Boolean mastered, Boolean isMarkKey) {
        // Order is title, all, not mastered (data false), mark key, mastered (data true);
        // setSelectedMastered relies on this Boolean data. Here 'all' is selected whenever
        // mastered is null, whatever isMarkKey is.
        List<FilterTag> tags = new ArrayList<>();
        FilterTag title = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_title_master_degree), FilterTagType.MASTER_DEGREE_TITLE, null, false);
        tags.add(title);
        FilterTag all = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_all), FilterTagType.MASTER_DEGREE_TAG, null, false);
        all.setAllTag(true);
        if (mastered == null) {
            all.setSelected(true);
        }
        tags.add(all);

        FilterTag notMastered = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_not_master), FilterTagType.MASTER_DEGREE_TAG, false, false);
        if(mastered != null && !mastered) {
            notMastered.setSelected(true);
        }
        tags.add(notMastered);

        // Mark key has its own type, MARK_KEY_TAG, inside this group and is selected only when
        // isMarkKey is TRUE; null counts as off.
        FilterTag markKey = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_mark_key), FilterTagType.MARK_KEY_TAG, false, false);
        if(isMarkKey != null && isMarkKey) {
            markKey.setSelected(true);
        }
        tags.add(markKey);

        FilterTag mastered1 = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_mastered), FilterTagType.MASTER_DEGREE_TAG, true, false);
        if(mastered != null && mastered) {
            mastered1.setSelected(true);
        }
        tags.add(mastered1);

        return tags;
    }


    /**
     * 设置各题型tag
     */
    public static List<FilterTag> createQuestionTypeTags(QuestionTags tagResult, List<TagStat> selected) {

        // 'All' is selected when selected is null or empty, and the title and 'all' tags are
        // returned even when tagResult is null.
        List<FilterTag> typeTags = new ArrayList<>();
        FilterTag title = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_title_question_type), FilterTagType.QUESTION_TYPE_TITLE, null, false);
        typeTags.add(title);
        FilterTag allTag = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_all), FilterTagType.QUESTION_TYPE_TAG, null, false);
        allTag.setAllTag(true);
        boolean singleSelect = true;
        if(selected != null && !selected.isEmpty()) {
            singleSelect = false;
        }
        if(singleSelect) {
            allTag.setSelected(true);
        }
        typeTags.add(allTag);

        if(tagResult == null) {
            return typeTags;
        }
        List<TagStat> questionTypes = tagResult.getQuestionTypes();
        if(questionTypes != null) {

            for(TagStat stat : questionTypes) {
                String typeStr = stat.getTagValue();
                int code = -1;
                try {
                    // A tag value that is not an integer leaves code at -1, and -1 is what
                    // QuestionType.fromCode then receives.
                    code = Integer.valueOf(typeStr);
                } catch (NumberFormatException e) {

                }
                QuestionType type = QuestionType.fromCode(code);
                // The TagStat itself becomes the tag's data. A selected stat matches only if type,
                // value, name and number all agree, so a stat whose number has changed is not
                // re-selected.
                FilterTag tag = new FilterTag(type.getName(), FilterTagType.QUESTION_TYPE_TAG, stat, false);
                if (selected != null) {
                    for (TagStat selectedStat : selected) {
                        if(isTagStatEqual(selectedStat, stat)) {
                            tag.setSelected(true);
                        }
                    }
                }
                typeTags.add(tag);
            }
        }

        return typeTags;
    }

    /**
     * 设置各错题原因tag
     */
    public static List<FilterTag> createWrongReasonTags(QuestionTags tagResult, List<TagStat> selected) {

        // Uses the same layout as createQuestionTypeTags, but each label is the reason's raw tag
        // value with no code lookup.
        List<FilterTag> typeTags = new ArrayList<>();
        FilterTag title = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_title_wrong_reason), FilterTagType.WRONG_REASON_TITLE, null, false);
        typeTags.add(title);
        FilterTag allTag = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_all), FilterTagType.WRONG_REASON_TAG, null, false);
        allTag.setAllTag(true);
        boolean singleSelect = true;
        if(selected != null && !selected.isEmpty()) {
            singleSelect = false;
        }
        if(singleSelect) {
            allTag.setSelected(true);
        }
        typeTags.add(allTag);

        if(tagResult == null) {
            return typeTags;
        }
        List<TagStat> reasonTags = tagResult.getReasonTags();
        if(reasonTags != null) {

            for(TagStat stat : reasonTags) {
                FilterTag tag = new FilterTag(stat.getTagValue(), FilterTagType.WRONG_REASON_TAG, stat, false);
                if(selected != null) {
                    for (TagStat selectedStat : selected) {
                        if(isTagStatEqual(selectedStat, stat)) {
                            tag.setSelected(true);
                        }
                    }
                }
                typeTags.add(tag);
            }
        }

        return typeTags;
    }


    /**
     * 设置排序类型tag
     */
    public static List<FilterTag> createSortTags(List<SortParam> selected) {
        // Builds two fixed descending options, by create time and by wrong times, with no 'all'
        // tag. selected must be non-null, and an empty list leaves both options unselected.
        List<FilterTag> sortTags = new ArrayList<>();
        FilterTag title = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_title_sort), FilterTagType.SORT_TYPE_TITLE, null, false);
        sortTags.add(title);
        SortParam singleSort = new SortParam();
        singleSort.setProperty(SORT_PROPERTY_CREATE_TIME);
        singleSort.setDirection(SORT_DIRECTION_DESC);
        FilterTag timeTag = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_sort_create_time), FilterTagType.SORT_TYPE_TAG, singleSort, false);
        for (SortParam param : selected) {
            if (isSortParamEqual(singleSort, param)) {
                timeTag.setSelected(true);
                // On a match the time tag's data becomes the caller's SortParam instance; it is
                // field-equal to singleSort, so later matching gives the same result.
                timeTag.setData(param);
                break;
            }
        }
        sortTags.add(timeTag);

        SortParam countSort = new SortParam();
        countSort.setProperty(SORT_PROPERTY_WRONG_TIMES);
        countSort.setDirection(SORT_DIRECTION_DESC);
        FilterTag countTag = new FilterTag(AppContextUtil.getString(R.string.ele_exp_wq_tag_sort_most), FilterTagType.SORT_TYPE_TAG, countSort, false);
        for (SortParam param : selected) {
            if (isSortParamEqual(countSort, param)) {
                countTag.setSelected(true);
                break;
            }
        }
        sortTags.add(countTag);

        return sortTags;
    }

    /**
     * 查找指定排序在排序列表中的位置，找不到返回-1
     * @param sortParams    排序列表
     * @param param         指定的排序
     */
    public static int findSortParam(List<SortParam> sortParams, SortParam param) {
        // Returns the first index whose property and direction both match. A null or empty list
        // gives -1, and a null param matches a null element.
        if(sortParams == null || sortParams.isEmpty()) {
            return -1;
        }

        for(int i=0; i<sortParams.size(); i++) {
            if(isSortParamEqual(sortParams.get(i), param)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查找指定统计在统计列表中的位置，找不到返回-1
     * @param stats     统计列表
     * @param param     指定的统计
     */
    public static int findTagStat(List<TagStat> stats, TagStat param) {
        // Same search over TagStats, using all four fields compared by isTagStatEqual.
        if(stats == null || stats.isEmpty()) {
            return -1;
        }

        for(int i=0; i<stats.size(); i++) {
            if(isTagStatEqual(stats.get(i), param)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断SortParam是否相等
     */
    public static boolean isSortParamEqual(SortParam param1, SortParam param2) {
        // Two nulls count as equal and one null as unequal; otherwise property and direction are
        // both compared through isStringEqual.
        if(param1 == null && param2 == null) {
            return true;
        } else if(param1 == null || param2 == null) {
            return false;
        } else {
            boolean isProEqual = isStringEqual(param1.getProperty(), param2.getProperty());
            boolean isDirEqual = isStringEqual(param1.getDirection(), param2.getDirection());
            if (isProEqual && isDirEqual) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断字符串是否相等
     */
    public static boolean isStringEqual(String str1, String str2) {
        // Handles nulls: both null gives true, and if only str1 is null, str2.equals(null) gives
        // false, so (null, "a") and ("a", null) both yield false.
        if(str1 == null && str2 == null) {
            return true;
        } else if(str1 != null) {
            return str1.equals(str2);
        } else {
            return str2.equals(str1);
        }
    }

    /**
     * 判断TagStat是否相等
     */
    public static boolean isTagStatEqual(TagStat param1, TagStat param2) {
        // Tag type, value, name and number must all match; the number is compared with ==.
        if(param1 == null && param2 == null) {
            return true;
        } else if(param1 == null || param2 == null) {
            return false;
        } else {
            boolean isTypeEqual = isStringEqual(param1.getTagType(), param2.getTagType());
            boolean isValueEqual = isStringEqual(param1.getTagValue(), param2.getTagValue());
            boolean isNameEqual = isStringEqual(param1.getTagName(), param2.getTagName());
            boolean isNumberEqual = param1.getNumber() == param2.getNumber();
            if (isTypeEqual && isValueEqual && isNameEqual && isNumberEqual) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Compares only user tag ids, so two non-null tags whose ids are both null count as equal.
     */
    public static boolean userTagIsEqual(UserTag tag1, UserTag tag2){
        if(tag1 == null && tag2 == null) {
            return true;
        } else if(tag1 == null || tag2 == null) {
            return false;
        } else {

            String id1 = tag1.getUserTagId();
            String id2 = tag2.getUserTagId();
            if(id1 == null && id2 == null) {
                return true;
            } else if(id1 == null || id2 == null) {
                return false;
            } else {
                return id1.equals(id2);
            }
        }
    }

    /**
     * 设置掌握程度等tag的选中状态
     */
    public static void setSelectedMastered(List<FilterTag> masteredTags, Boolean mastered, Boolean isMarkKey) {

        // Updates a group built by createMasterDegreeTags in place and skips title tags. Example:
        // mastered false and isMarkKey true select not mastered and mark key, and clear all and
        // mastered.
        if(masteredTags == null) {
            return;
        }

        for(FilterTag tag : masteredTags) {
            if(tag.getFilterTagType() != FilterTagType.MASTER_DEGREE_TAG &&
                    tag.getFilterTagType() != FilterTagType.MARK_KEY_TAG) {
                continue;
            }
            // 'All' is checked first because it also has type MASTER_DEGREE_TAG but null data; it
            // stays on only while mastered and isMarkKey are both null.
            if(tag.isAllTag()) {
                if (mastered == null && isMarkKey == null) {
                    tag.setSelected(true);
                } else {
                    tag.setSelected(false);
                }
            } else {
                if (tag.getFilterTagType() == FilterTagType.MASTER_DEGREE_TAG) {
                    // With no mastery filter, every master-degree tag other than 'all' is cleared.
                    if (mastered == null) {
                        tag.setSelected(false);
                    } else {
                        Object object = tag.getData();
                        boolean isTagMaster = false;
                        // A master-degree tag is selected when its Boolean data equals mastered; a
                        // tag whose data is not a Boolean keeps its current state.
                        if (object instanceof Boolean) {
                            isTagMaster = (boolean) object;
                            if (isTagMaster) {
                                if (mastered) {
                                    tag.setSelected(true);
                                } else {
                                    tag.setSelected(false);
                                }
                            } else {
                                if (!mastered) {
                                    tag.setSelected(true);
                                } else {
                                    tag.setSelected(false);
                                }
                            }
                        }
                    }
                } else {
                    // The mark key tag follows isMarkKey alone and is on only for TRUE.
                    if(isMarkKey != null && isMarkKey) {
                        tag.setSelected(true);
                    } else {
                        tag.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 设置SortParam类型标签的选中状态
     */
    public static void setSelectedSortParamFilterTag(List<FilterTag> sortTags, List<SortParam> selectedParam) {
        // Clears each tag, then selects it if its SortParam data matches any entry of
        // selectedParam; tags without SortParam data, such as the title, end unselected.
        // selectedParam is read only for tags that carry a SortParam.
        if(sortTags == null) {
            return;
        }
        for (FilterTag tag : sortTags) {
            tag.setSelected(false);
            Object object = tag.getData();
            tag.setSelected(false);
            if(object instanceof SortParam) {
                for(SortParam param : selectedParam) {
                    if(isSortParamEqual((SortParam)object, param)) {
                        tag.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置TagStat类型标签的选中状态
     */
    public static void setSelectedTagStatsFilterTag(List<FilterTag> sortTags, List<TagStat> selected) {
        // 'All' is on exactly when selected is null or empty. Tags with TagStat data are cleared
        // and re-selected on a four-field match, and tags with other data, such as titles, are
        // left as they are.
        if(sortTags == null) {
            return;
        }
        for (FilterTag tag : sortTags) {

            if (tag.isAllTag()) {
                if (selected == null || selected.isEmpty()) {
                    tag.setSelected(true);
                } else {
                    tag.setSelected(false);
                }
            } else {
                Object object = tag.getData();
                if (object instanceof TagStat) {
                    tag.setSelected(false);
                    for (TagStat param : selected) {
                        if (isTagStatEqual(param, (TagStat) object)) {
                            tag.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 将若干TagCount转换成用于错题原因展示的统计数据
     */
    public static CompositeReasonInfo tagCounts2CompositeReasonInfo(List<TagCount> tags) {

        // Null or empty input, or counts summing to 0, gives null. The first pass totals the
        // counts and collects every reason tied at the highest count; the second builds one pie
        // slice per tag in input order. A count string that is not an integer counts as 0 and is
        // logged.
        if(tags == null || tags.isEmpty()) {
            return null;
        }

        List<String> mostReasons = new ArrayList<>();
        int maxCount = 0;
        int total = 0;
        for(TagCount tagCount : tags) {
            int count = 0;
            try {
                count = Integer.valueOf(tagCount.getNumber());
            } catch (NumberFormatException e) {
                ExpLog.d(TAG, e.toString());
            }
            total += count;
            // A tie appends and a higher count restarts the list. Because maxCount starts at 0,
            // leading zero-count reasons enter and are cleared once a positive count appears.
            // Counts 0, 3, 3, 1 give [second, third], max 3, total 7.
            if(count == maxCount) {
                mostReasons.add(tagCount.getTagValue());
            } else if(count > maxCount) {
                mostReasons.clear();
                mostReasons.add(tagCount.getTagValue());
                maxCount = count;
            }
        }

        if(total == 0) {
            return null;
        }

        CompositeReasonInfo result = new CompositeReasonInfo();
        List<PieData> pieDatas = new ArrayList<>(tags.size());

        // 若原因数量大于默认颜色数组，需使用随机颜色
        int[] randomColors = new int[0];
        // Slices beyond the ten default colors take colors from RandomColor, which is asked for
        // exactly the overflow: 12 tags use the ten defaults and request 2, read as
        // randomColors[0] and [1] through i minus the palette length.
        if(tags.size() > DEFAULT_COLORS.length) {
            RandomColor randomColor = new RandomColor();
            randomColors = randomColor.randomColor(tags.size() - DEFAULT_COLORS.length);
        }

        for(int i=0; i<tags.size(); i++) {
            TagCount tagCount = tags.get(i);
            int count = 0;
            try {
                // Parsed again the same way, so a bad count stays 0 here too and the slices add up
                // to 100 apart from float rounding.
                count = Integer.valueOf(tagCount.getNumber());
            } catch (NumberFormatException e) {
                ExpLog.d(TAG, e.toString());
            }

            // Casting before dividing keeps the fraction, so 3 of 7 gives about 42.86 rather than
            // 0.
            float percent = (float)count / total * 100;

            int color;
            if (i < DEFAULT_COLORS.length) {
                color = DEFAULT_COLORS[i];
            } else {
                color = randomColors[i - DEFAULT_COLORS.length];
            }
            Legend legend = new Legend(color, tagCount.getTagValue());
            PieData pieData = new PieData(percent, legend);
            pieDatas.add(pieData);
        }
        // The combined share of all tied top reasons: 3 × 2 / 7 × 100 ≈ 85.71 for the counts 0, 3,
        // 3, 1.
        result.setMostReasonPercent((float)maxCount * mostReasons.size() / total * 100);
        result.setMostReasons(mostReasons);
        result.setPieDatas(pieDatas);
        return result;
    }
}
