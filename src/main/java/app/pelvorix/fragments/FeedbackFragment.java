/*
 * Keeps two running counters in the default shared preferences. Every recordUse call raises the
 * use count by one, and a call with success true also raises the success count.
 */
package app.pelvorix.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FeedbackFragment extends Fragment {
    private static final String USE_COUNT = "use_count";
    private static final String SUCCESS_COUNT = "success_count";

    /** Counts one use of the app, and one successful use when success is true. */
    public static void recordUse(Context context, boolean success) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing count reads as 0, so the first call stores 1; the launch test expects exactly
        // 1 after a single start.
        editor.putInt(USE_COUNT, prefs.getInt(USE_COUNT, 0) + 1);
        if (success)
            editor.putInt(SUCCESS_COUNT, prefs.getInt(SUCCESS_COUNT, 0) + 1);
        // apply() lets both counts be stored together without a disk write blocking the caller.
        editor.apply();
    }
}
