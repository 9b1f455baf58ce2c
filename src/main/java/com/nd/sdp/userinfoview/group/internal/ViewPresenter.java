/*
 * Computes the row grouping and the positions of the children for UserInfoGroupView.
 * listToMonoLineMap splits the particles into a map in which key 0 holds the avatar and keys 1 to
 * MAX_LINE hold text rows. During measure, calculateHeight walks those rows through
 * calUserInfoViewHeight and calLineHeight. These place the views from left to right, record each
 * top-left point by view id, narrow views that do not fit, and total the height and the line
 * count. getStartYs then centres the shorter of the avatar and the text column vertically when
 * there are fewer than MAX_LINE lines.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ViewPresenter {
    /** 开始行数 */
    protected static final int START_LINE_NUM = 1;
    /** 头像纵行 */
    private static final int AVATAR_LINE_NUM = 0;
    /** 最大行 */
    private static final int MAX_LINE = 3;

    ViewPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 计算每行的高度
     *
     * @param list       list
     * @param startX     左边起始点
     * @param startY     高度开始值
     * @param width      右边起始点
     * @param lineNum    当前行号
     * @return 高度信息Model
     */
    static HeightInfo calLineHeight(List<IParticle> list, Map<Integer, Point> pointMap, int startIndex, int startX, int startY, int width, int lineNum) {
        // The original left edge is kept so that a continuation row started by recursion lines up
        // under this row.
        int tempStartX = startX;
        HeightInfo heightInfo = new HeightInfo();
        if (list == null || list.size() == 0) {
            return heightInfo;
        }
        // startX到width 剩余空间
        float spaceLine = width - startX;
        // 加上marginLeft 要减去的空间距离
        float marginSpace;
        // 需要减去的宽度
        float mustReduceWidth = list.get(startIndex).getView().getMeasuredWidth();

        // The row height begins as the first view's height and grows to the tallest view placed.
        int tallesView = list.get(startIndex).getView().getMeasuredHeight();
        // 如果还有剩余空间
        int index;
        // Places views while the next view's width fits the space left. Example: width 500, startX
        // 100, three views 150 wide, margins 10: the first goes at 100 and the space drops to 240,
        // the second goes at 260 and the space drops to 80, the third needs 150 and ends the loop
        // with index 2.
        for (index = startIndex; spaceLine >= mustReduceWidth && index < list.size(); index++) {
            IParticle info = list.get(index);
            pointMap.put(info.getView().getId(), new Point(startX, startY));
            // 开始值向右挪移
            startX = startX + info.getView().getMeasuredWidth();
            // 如果下一个还有值的话，加上margin
            if (index + 1 < list.size()) {
                marginSpace = ViewUtil.getUserInfoMargin(info.getView().getContext(),
                        info, list.get(index + 1));
                startX = startX + (int) marginSpace;
            }
            // 剩余空间向左挪移
            spaceLine = width - startX;
            tallesView = Math.max(info.getView().getMeasuredHeight(), tallesView);
            // 取下一个值的元素宽度
            mustReduceWidth = index < list.size() - 1 ? list.get(index + 1).getView().getMeasuredWidth() + 0f : 0f;
        }

        // 如果第一个控件就放不下，把剩余空间作为它的最大宽度
        if (index == startIndex) {
            // Even a first view that is too wide is placed; it is clamped to the remaining space,
            // and zeroing spaceLine gives any later overflow view a max width of 0.
            IParticle info = list.get(index);
            pointMap.put(info.getView().getId(), new Point(startX, startY));
            info.setMaxWidth(spaceLine);
            tallesView = Math.max(info.getView().getMeasuredHeight(), tallesView);
            spaceLine = 0;
            index++;
        }

        IParticle info;
        // 如果index到头的话就是当前行高度也完了的
        if (index < list.size()) {
            int activeIndex = 0;
            info = list.get(index);
            IParticle autoInfo = info;
            // 查找后面是否有自动适应宽度的控件
            boolean hasActive = false;
            // Looks for the first auto particle at or after the overflow point; only such a
            // particle can open a continuation row.
            for (int i = index; i < list.size(); i++) {
                autoInfo = list.get(i);
                if (autoInfo.isAuto()) {
                    activeIndex = i;
                    hasActive = true;
                    break;
                }
            }
            // 如果有active自动适应的控件，传给下一布局
            if (hasActive) {
                if (lineNum < MAX_LINE) {
                    // The next row starts below the tallest view in this row plus the row gap; the
                    // result of the recursive call becomes this call's result.
                    int nextStartY = startY + tallesView + UserInfoGroupView.sMarginTop;
                    return calLineHeight(list, pointMap, activeIndex, tempStartX, nextStartY,
                            width, lineNum + 1);
                } else {
                    // 如果超过了最大行数
                    info.setMaxWidth(spaceLine);
                    if (info.getView().getMeasuredWidth() > 0) {
                        pointMap.put(info.getView().getId(), new Point(startX, startY));
                        tallesView = Math.max(info.getView().getMeasuredHeight(), tallesView);
                    }
                    // The stored height includes one trailing sMarginTop: startY 0, a tallest view
                    // of 40 and a margin of 8 give 48, which is where the next row starts.
                    heightInfo.setHeightLineCount(UserInfoGroupView.sMarginTop + startY + tallesView, lineNum);
                    return heightInfo;
                }
            } else {
                // 如果没有active控件
                info.setMaxWidth(spaceLine);
                if (info.getView().getMeasuredWidth() > 0) {
                    pointMap.put(info.getView().getId(), new Point(startX, startY));
                    tallesView = Math.max(info.getView().getMeasuredHeight(), tallesView);
                }
                heightInfo.setHeightLineCount(UserInfoGroupView.sMarginTop + startY + tallesView, lineNum);
            }

        } else {
            // All views fit on this row.
            heightInfo.setHeightLineCount(UserInfoGroupView.sMarginTop + startY + tallesView, lineNum);
        }

        return heightInfo;
    }

    /**
     * 得出整个高度
     *
     * @param left   左边起始值
     * @param right  右边起始值
     * @param list   集合
     * @return       UI高度
     */
    private static HeightInfo calUserInfoViewHeight(int left, int right, Map<Integer, Point> pointMap, Map<Integer, List<IParticle>> list) {
        // The loop runs from key 1 to size; if an avatar sits at key 0, the last key is empty and
        // is skipped, so every text row is still covered.
        pointMap.clear();
        HeightInfo heightInfo = new HeightInfo();
        if (list.isEmpty()) {
            return heightInfo;
        }
        for (int lineNum = START_LINE_NUM; lineNum < list.size() + START_LINE_NUM; lineNum++) {
            List<IParticle> userViewList = list.get(lineNum);
            if (userViewList == null || userViewList.isEmpty()) {
                continue;
            }
            // 行增加 1
            heightInfo.setLineCount(heightInfo.getLineCount() + 1);
            // The previous result's height, which already includes the row gap, becomes this row's
            // startY.
            heightInfo = calLineHeight(userViewList, pointMap, 0, left, heightInfo.getHeight(), right, heightInfo.getLineCount());
        }
        // 去除 marginTop
        if (heightInfo.getHeight() > 0) {
            // Drops the trailing gap after the last row: two rows 40 tall with a gap of 8 reach
            // 96, which becomes 88.
            heightInfo.setHeight(heightInfo.getHeight() - UserInfoGroupView.sMarginTop);
        }

        return heightInfo;
    }

    /**
     * 计算总体高度
     *
     * @param width         总宽度值
     * @param userViewMap   集合
     * @param insertView    操作view
     * @return 综合高度
     */
    static HeightInfo calculateHeight(int width, Map<Integer, Point> pointMap, Map<Integer, List<IParticle>> userViewMap, View insertView) {
        pointMap.clear();

        HeightInfo heightInfo = new HeightInfo();
        View avatarView = getAvatarView(userViewMap);
        // With neither rows nor an insert view the result stays empty, and pointMap has already
        // been cleared.
        if (userViewMap.isEmpty() && insertView == null) {
            return heightInfo;
        }
        // 文字的起始X为头像宽度加左边距
        int userInfoStartY = avatarView == null ? 0 : avatarView.getMeasuredWidth() + UserInfoGroupView.sMarginLeft;
        // Despite its name, userInfoStartY is the x offset where text starts: the avatar width
        // plus sMarginLeft, or 0 with no avatar.
        heightInfo = calUserInfoViewHeight(userInfoStartY, width, pointMap, userViewMap);

        int realHeight = heightInfo.getHeight();
        int lineCount = heightInfo.getLineCount();
        if (insertView != null) {
            // The insert view counts as one more line below the text, plus a row gap.
            realHeight += insertView.getMeasuredHeight() + UserInfoGroupView.sMarginTop;
            lineCount += 1;
        }
        int avatarHeight = avatarView != null ? avatarView.getMeasuredHeight() : 0;
        int[] Ys = getStartYs(lineCount, avatarHeight, realHeight, MAX_LINE);
        heightInfo.setLineCount(lineCount);
        heightInfo.setAvatarY(Ys[0]);
        heightInfo.setUserInfoY(Ys[1]);
        // The final height is the taller of the avatar and the text column.
        if (avatarHeight > realHeight) {
            heightInfo.setHeight(avatarHeight);
        } else {
            heightInfo.setHeight(realHeight);
        }

        return heightInfo;
    }

    /**
     * 获取头像的View
     *
     * @param list list
     * @return 头像的view
     */
    protected static View getAvatarView(Map<Integer, List<IParticle>> list) {
        View itemView = null;
        if (list == null || list.isEmpty()) {
            return itemView;
        }
        List<IParticle> avatarLists = list.get(AVATAR_LINE_NUM);

        if (avatarLists != null && !avatarLists.isEmpty()) {
            itemView = avatarLists.get(0).getView();
        }

        return itemView;
    }

    /**
     * 获取头像和文字起始值
     *
     * @param totalLines    行数
     * @param avatarHeight  头像高度
     * @param userInfoHeight 文字高度
     * @param maxLine     最大行数
     * @return 最终Y参数数组
     */
    static int[] getStartYs(int totalLines, int avatarHeight, int userInfoHeight, int maxLine) {
        // Example: 2 lines, avatar 100, text 60 gives avatar Y 0 and text Y 20; at maxLine lines
        // or more, both stay 0, top-aligned.
        int[] Ys = {0, 0};
        // 如果达到最大行数就从上往下排
        if (totalLines >= maxLine) {
            return Ys;
        }
        // 头像与文字
        if (avatarHeight > userInfoHeight) {
            Ys[0] = 0;
            if (userInfoHeight > 0) {
                Ys[1] = (avatarHeight - userInfoHeight) / 2;
            }
        } else {
            if (avatarHeight > 0) {
                Ys[0] = (userInfoHeight - avatarHeight) / 2;
            }
            Ys[1] = 0;
        }

        return Ys;
    }

    /**
     * 是否是第一个位置
     *
     * @param map map
     * @return 是否为第一个位置
     */
    private static boolean isFirstNormalView(Map<Integer, List<IParticle>> map) {
        // True while no text row exists yet: the map is empty, or it holds only the avatar entry.
        return map.get(0) == null ? map.size() == 0 : map.size() == 1;
    }

    /**
     * 所有当前必须单行显示的view
     *
     * @param list   起始值
     * @param map    集合
     */
    static void listToMonoLineMap(List<IParticle> list, Map<Integer, List<IParticle>> map) {
        map.clear();
        if (list == null || list.size() <= 0) {
            return;
        }
        int keyForMap = START_LINE_NUM;
        List<IParticle> lineParticles;
        for (IParticle info : list) {
            // Non-mono particles join the current row, which may already start with a mono
            // particle.
            lineParticles = map.get(keyForMap);

            if (lineParticles == null) {
                lineParticles = new ArrayList<>();
            }

            // 类型1为头像
            if (info.getType() == 1) {
                // 如果第一个位置没有头像的话，一次填入头像
                if (map.get(AVATAR_LINE_NUM) == null) {
                    // Only the first avatar is kept; later type-1 particles are skipped.
                    lineParticles = new ArrayList<>();
                    lineParticles.add(info);
                    map.put(AVATAR_LINE_NUM, lineParticles);
                }
                continue;
            }

            if (info.isMono()) {
                // 如果到达最大行数，就停止了
                if (keyForMap == MAX_LINE) {
                    // Returning ends the grouping, so this particle and every later one is left
                    // out of the map.
                    return;
                }
                // Example: with the list [avatar, A, mono M, B], the avatar goes to key 0, A to
                // row 1, M opens row 2, and B joins M there.
                if (!isFirstNormalView(map)) {
                    keyForMap++;
                }
                // 如果是单列就直接放入map中
                lineParticles = new ArrayList<>();
                lineParticles.add(info);
                map.put(keyForMap, lineParticles);
            } else {
                lineParticles.add(info);
                map.put(keyForMap, lineParticles);
            }
        }
    }

}
