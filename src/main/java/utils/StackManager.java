package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The social components' open pages, so that they can all be closed at once (on sign-out). */
public class StackManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void pushFragmentActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void pullFragmentActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open page and forgets them. */
    public static synchronized void closeActivities() {
        for (Activity a : new ArrayList<>(ACTIVITIES)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
