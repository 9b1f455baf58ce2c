/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content.base.authorize;

/** Gives the token that lets a client read or write a file of the content service. */
public interface IGetToken {
    enum TokenType {
        UPLOAD_NORMAL, DOWNLOAD_ID, DOWNLOAD_PATH
    }

    TokenInfo getToken(TokenType type, String path, String dentryId, String params);
}
