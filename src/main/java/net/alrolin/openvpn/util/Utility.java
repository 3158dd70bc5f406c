package net.alrolin.openvpn.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class Utility {
    private static final String TAG = "Utility";

    /**
     * Puts the tunnel executable and the default config into the files directory (Constants.HOME
     * on a device), each only when it is not there yet, so that an edited config stays.
     */
    public static void checkAndExtract(Context context) {
        File executable = new File(context.getFilesDir(), Constants.EXECUTABLE);
        File config = new File(context.getFilesDir(), Constants.CONFIG);
        try {
            if (!executable.exists()) {
                try (InputStream in = context.getAssets().open(Constants.EXECUTABLE)) {
                    Files.copy(in, executable.toPath());
                }
                executable.setExecutable(true);
            }
            if (!config.exists())
                Files.write(config.toPath(), Constants.DEF_CONFIG.getBytes());
        } catch (IOException e) {
            Log.e(TAG, "Could not extract " + Constants.EXECUTABLE + " or " + Constants.CONFIG, e);
        }
    }
}
