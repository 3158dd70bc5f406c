/*
 * Reads and writes three string settings in the app's default shared preferences, so any screen
 * that passes a Context of this app sees the same values. Each setter uses apply(), which updates
 * the in-memory value at once and writes it to disk in the background, so a read right after a set
 * already returns the new value.
 */
package app.pelvorix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The payload method and the custom payloads, kept in the app's shared preferences. */
public class PreferenceUtils {
    private static final String PAYLOAD_METHOD = "payload_method";
    private static final String HTTP_PAYLOAD = "custom_http_payload";
    private static final String SSL_PAYLOAD = "custom_ssl_payload";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPayloadMethodCategory(Context context) {
        // An unset method reads as "http", so a fresh install starts on http both on the main list
        // and on the Payload screen.
        return prefs(context).getString(PAYLOAD_METHOD, "http");
    }

    public static void setPayloadMethodCategory(Context context, String method) {
        prefs(context).edit().putString(PAYLOAD_METHOD, method).apply();
    }

    public static String getCustomHttpPayload(Context context) {
        // An unset payload reads as an empty string, so the main list shows only the "http: " or
        // "ssl: " prefix for it.
        return prefs(context).getString(HTTP_PAYLOAD, "");
    }

    public static void setCustomHttpPayload(Context context, String payload) {
        prefs(context).edit().putString(HTTP_PAYLOAD, payload).apply();
    }

    public static String getCustomSslPayload(Context context) {
        return prefs(context).getString(SSL_PAYLOAD, "");
    }

    public static void setCustomSslPayload(Context context, String payload) {
        prefs(context).edit().putString(SSL_PAYLOAD, payload).apply();
    }
}
