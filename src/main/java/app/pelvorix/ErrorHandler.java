package app.pelvorix;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception under MainActivity.TAG, then hands it to the handler that was the
 * default before any ErrorHandler, so that one made by a later onCreate does not log it twice.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefault;

    public ErrorHandler(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        mDefault = previous instanceof ErrorHandler ? ((ErrorHandler) previous).mDefault : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(MainActivity.TAG, "Uncaught exception in " + thread.getName(), e);
        if (mDefault != null)
            mDefault.uncaughtException(thread, e);
    }
}
