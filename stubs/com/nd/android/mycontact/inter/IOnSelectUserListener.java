/* Stand-in for the contact library's user choice callback (not served): a page that picks users implements it. */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

public interface IOnSelectUserListener {
    void onClickUser(User user);
}
