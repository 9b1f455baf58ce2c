/*
 * Answers the contact module's org-tree configuration questions. Each method delegates to a static
 * check on CompPage_OrgTree, and none of them reads the stored component.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.android.mycontact.IOrgConfigProvider;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.sdp.imapp.fix.Hack;

class OrgConfigProvider implements IOrgConfigProvider {
    final IMComponent component;

    OrgConfigProvider(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean isOrgUserCellClickSupportConfig() {
        return CompPage_OrgTree.isOrgUserCellClickSupportConfig();
    }

    @Override
    public boolean isVOrgOrgMergeShow() {
        return CompPage_OrgTree.isSearchUserFromWholeVOrg();
    }

    @Override
    public boolean isOrgCodeVisible() {
        return CompPage_OrgTree.isOrgCodeVisable();
    }

    @Override
    public boolean isRootUserVisible() {
        return CompPage_OrgTree.isOrgTreeRootUserVisible();
    }

    @Override
    public boolean isSupportVOrg() {
        return CompPage_OrgTree.isSupportVOrg();
    }

    @Override
    public boolean isOrgUserNameNeedRealName() {
        return CompPage_OrgTree.isOrgUserNameNeedRealName();
    }
}
