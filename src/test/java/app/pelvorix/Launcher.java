package app.pelvorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import app.pelvorix.core.OpenVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host here (`mvn -q test -Dtest=Launcher`; its name keeps
 * it out of the test run), and prints the main screen's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The host's part: the real OpenVpnService answers a bind, as Android does. */
    static OpenVpnService registerService() {
        Application app = RuntimeEnvironment.getApplication();
        OpenVpnService service = Robolectric.setupService(OpenVpnService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenVpnService.class), service.onBind(null));
        return service;
    }

    /** Starts MainActivity as the home screen does and lets the main looper run. */
    static ActivityController<MainActivity> start() {
        registerService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void run() {
        ListView list = start().get().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) list.getChildAt(i);
            System.out.println((row.isChecked() ? "(*) " : "( ) ") + row.getText());
        }
    }
}
