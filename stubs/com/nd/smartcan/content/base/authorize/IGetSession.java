/* Stand-in for the content-service SDK's session supplier (not served): only the members the app calls. */
package com.nd.smartcan.content.base.authorize;

/** Supplies the content service session a transfer runs in. */
public interface IGetSession {
    String getSession();
}
