package com.nd.ent.error;

/**
 * Maps a prefix of the server's error codes to the prefix of the string resources that name them.
 */
public interface IDaoError {

    void addDaoProcessorPrefix(String findPrefix, String appearancePrefix);

    void setDaoProcessorPrefix(String findPrefix, String appearancePrefix);
}
