package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * What holds a course player (a player fragment or the offline player page): it starts, stops and
 * closes the player and switches full screen.
 */
public interface ICoursePlayerContainer {

    FragmentActivity getActivity();

    FragmentManager getSupportFragmentManager();

    /** Plays what the bundle names (the keys of CoursePlayerLauncher's player bundle). */
    void start(Bundle bundle);

    void stop();

    void finish();

    /** Closes the player without telling the page (another player takes its place). */
    void finishSilence();

    boolean isFullScreen();

    void setFullScreen(boolean isFullScreen);

    void onBackPressed();
}
