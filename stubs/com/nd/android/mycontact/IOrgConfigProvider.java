/* Stand-in for the contact library's org tree settings provider (not served): the host component answers them. */
package com.nd.android.mycontact;

public interface IOrgConfigProvider {
    boolean isOrgUserCellClickSupportConfig();

    boolean isVOrgOrgMergeShow();

    boolean isOrgCodeVisible();

    boolean isRootUserVisible();

    boolean isSupportVOrg();

    boolean isOrgUserNameNeedRealName();
}
