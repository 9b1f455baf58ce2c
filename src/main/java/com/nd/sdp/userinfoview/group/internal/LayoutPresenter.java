/*
 * Places a group view's avatar, its text particles and an optional extra view at precomputed
 * positions, and leaves the left-to-right or right-to-left placement to subclasses through
 * layoutView. Positions come from a map keyed by view id, and particles with no entry are hidden.
 * Rows are read in order starting at key 1, and the bottom of the last particle laid out decides
 * where the extra view goes.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.List;
import java.util.Map;

abstract class LayoutPresenter {

    LayoutPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void layoutIParticle(IParticle iParticle, int x, int y, int width){
        layoutView(iParticle.getView(), x, y, width);
    }

    abstract void layoutView(View view, int x, int y, int width);

    /**
     * Returns the bottom edge of the last particle that had a point, or 0 if none did; for example
     * point y 10, measured height 20 and yOfUserInfo 5 place the particle at y 15 and return 35.
     */
    private int layoutParticleByPoint(List<IParticle> particles, Map<Integer, Point> pointMap, int yOfUserInfo, int width){
        int bottom = 0;
        for(IParticle particle : particles){
            final Point point = pointMap.get(particle.getView().getId());
            if(point != null){
                bottom = point.y + particle.getView().getMeasuredHeight() + yOfUserInfo;
                layoutIParticle(particle, point.x, point.y + yOfUserInfo, width);
            }else{
                particle.getView().setVisibility(View.GONE);
            }
        }
        return bottom;
    }

    void layoutByPoint(View extraView, Map<Integer, List<IParticle>> lines, Map<Integer, Point> pointMap, HeightInfo heightInfo, int width){
        View avatarView = ViewPresenter.getAvatarView(lines);

        int left = 0;

        //布局头像
        if(avatarView != null){
            layoutView(avatarView, 0, heightInfo.getAvatarY(), width);
            // The extra view is indented by the avatar's width plus the shared left margin.
            left = avatarView.getMeasuredWidth() + UserInfoGroupView.sMarginLeft;
        }

        int top = heightInfo.getUserInfoY();

        //布局文字信息等
        if(lines != null && !lines.isEmpty()){
            // Keys run from 1 to lines.size(), so keys 1, 2, 3 are read in that order; a missing
            // key is skipped, and top keeps the value returned for the last row that exists.
            for(int i=1; i<lines.size()+1 ; i++){
                final List<IParticle> iParticles = lines.get(i);
                if(iParticles != null) {
                    top = layoutParticleByPoint(iParticles, pointMap, heightInfo.getUserInfoY(), width);
                }
            }
        }

        //布局额外的View
        if(extraView != null){
            layoutView(extraView, left, top + UserInfoGroupView.sMarginTop, width);//左边的留白
        }
    }

}
