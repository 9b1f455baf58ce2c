/*
 * Icon-only view for ICON items that loads its image on every setDbUserInfo.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleIcon extends ISupper 
{
    ParticleIcon(Context context) 
    {
        super(context);
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @Override
    public String getDbUserInfoType() 
    {
        return "ICON";
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) 
    {
        super.setDbUserInfo(info);
        String key = mInfo.getDentryId();
        
        // When the dentry id is empty, the item's text is used as the icon key instead, so either
        // field can name the image.
        if (EntStringUtil.isEmpty(key)) 
        {
            key = mInfo.getText();
        }

        ParticleUtil.loadIcon(key, this);
    }
}
