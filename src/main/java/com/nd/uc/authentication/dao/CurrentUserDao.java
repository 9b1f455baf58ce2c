package com.nd.uc.authentication.dao;

import com.nd.uc.authentication.CurrentUser;

/** Where the signed-in user is kept between starts. */
public interface CurrentUserDao {
    /** The user signed in last, or null. */
    CurrentUser get();

    /** Keeps the user as the one signed in. */
    void save(CurrentUser user);

    void delete(long userId);
}
