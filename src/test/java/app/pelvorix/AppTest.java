/*
 * Drives the app under Robolectric through Launcher, which registers the service and starts
 * MainActivity, and then checks the main list, the files extracted at launch, the service binding,
 * the dialogs, the uncaught-exception chain and the Payload screen reached by tapping a profile
 * row. Robolectric gives every test a fresh application with its own preferences and files
 * directory. The payload tests rely on this, since they expect the method to default to http.
 */
package app.pelvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import app.pelvorix.core.OpenVpnService;
import app.pelvorix.core.VPNConnector;

import initux.dev.vpnguru.sslvpn.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.alrolin.openvpn.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void launchShowsStoredProfilesExtractsFilesAndCountsTheUse() throws Exception {
        // These are stored before launch so that the list reads them when it is built; the ssl
        // method should check row 1.
        PreferenceUtils.setCustomHttpPayload(app, "GET / HTTP/1.1");
        PreferenceUtils.setPayloadMethodCategory(app, "ssl");
        MainActivity activity = Launcher.start().get();

        ListView list = activity.findViewById(android.R.id.list);
        assertEquals("http: GET / HTTP/1.1", list.getItemAtPosition(0));
        // The ssl payload was never set, so the row shows only its prefix.
        assertEquals("ssl: ", list.getItemAtPosition(1));
        assertEquals(1, list.getCheckedItemPosition());
        // canExecute shows that extraction set the execute bit and did not only copy the asset.
        assertTrue(new File(app.getFilesDir(), Constants.EXECUTABLE).canExecute());
        assertEquals(Constants.DEF_CONFIG, read(new File(app.getFilesDir(), Constants.CONFIG)));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("use_count", 0));
    }

    @Test
    public void anEditedConfigIsKept() throws Exception {
        File config = new File(app.getFilesDir(), Constants.CONFIG);
        // A config that exists before launch must survive, because extraction only writes it when
        // it is missing.
        Files.write(config.toPath(), "debug = 7\n".getBytes());
        Launcher.start();
        assertEquals("debug = 7\n", read(config));
    }

    @Test
    public void resumeBindsTheServiceThatReachesOnUpdateAndPauseUnbindsIt() {
        ActivityController<MainActivity> controller = Launcher.start();
        // setup() runs through resume, so exactly one connection is bound at this point.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        controller.pause();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // The connector made next must receive this very instance through onUpdate.
        OpenVpnService service = Launcher.registerService();
        List<OpenVpnService> updates = new ArrayList<>();
        new VPNConnector(app, true) {
            @Override
            public void onUpdate(OpenVpnService l) { updates.add(l); }
        };
        // Robolectric delivers onServiceConnected through the main looper, so updates stays empty
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(service), updates);
    }

    @Test
    public void backShowsTheVersionDialog() {
        Launcher.start().get().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quiterMinimizesAndOpenDialogIsTitledWithTheAppName() {
        MainActivity activity = Launcher.start().get();
        activity.quiter();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Minimizing starts a CATEGORY_HOME intent and does not finish the activity.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        activity.openDialog();
        assertEquals(app.getString(R.string.app), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // A non-null window token shows that the dialog is attached to the activity's window.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    @Test
    public void anUncaughtExceptionIsLoggedOnceAndHandedOn() {
        List<Throwable> handed = new ArrayList<>();
        // The handler that was the default before launch records whatever is handed on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        Launcher.start();
        // Both launches install an ErrorHandler. The second one skips past the first to reach the
        // lambda, so the exception is logged once and not twice.
        Launcher.start();

        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertEquals(List.of(boom), handed);
        // Log entries are matched by identity with the thrown object, so other logged errors are
        // not counted.
        assertEquals(1, ShadowLog.getLogsForTag(MainActivity.TAG).stream().filter(l -> l.throwable == boom).count());
    }

    // The Payload screen, reached from the main screen

    private Payload payload;

    /** Opens Payload as a user does, by a tap on a profile row of the main screen. */
    private void open() {
        MainActivity main = Launcher.start().get();
        ListView list = main.findViewById(android.R.id.list);
        // Row 1 is the ssl row; a tap on any row starts Payload.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Payload.class.getName(), started.getComponent().getClassName());
        // Payload is built from the exact intent that the main screen sent, as Android would build
        // it.
        payload = Robolectric.buildActivity(Payload.class, started).setup().get();
    }

    private EditText box(int id) {
        return payload.findViewById(id);
    }

    private String text(int id) {
        return box(id).getText().toString();
    }

    private void assertBackAtMain() {
        // Payload goes back by starting MainActivity and finishing itself; both are checked.
        assertEquals(MainActivity.class.getName(), shadowOf(payload).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payload.isFinishing());
    }

    private void click(int id) {
        payload.findViewById(id).performClick();
        // Idling runs the posted work, such as toasts and dialogs, before the assertions look at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Position 1 is the position that a saved ssl method reloads to, as the save test checks.
     */
    private void chooseSsl() {
        ((Spinner) payload.findViewById(R.id.sslorhttp)).setSelection(1);
    }

    @Test
    public void saveStoresMethodAndPayloadsThatTheScreenThenLoads() {
        open();
        chooseSsl();
        box(R.id.http_payload).setText("CONNECT h:443 HTTP/1.1");
        box(R.id.ssl_payload).setText("sni.example");
        click(R.id.savePayload);
        assertBackAtMain();

        // A second open must fill the spinner and both boxes from the stored values.
        open();
        assertEquals(1, ((Spinner) payload.findViewById(R.id.sslorhttp)).getSelectedItemPosition());
        assertEquals("CONNECT h:443 HTTP/1.1", text(R.id.http_payload));
        assertEquals("sni.example", text(R.id.ssl_payload));
    }

    @Test
    public void saveWithBothBoxesEmptyIsRefused() {
        open();
        chooseSsl();
        click(R.id.savePayload);
        assertEquals("Fill All Box", ShadowToast.getTextOfLatestToast());
        // The method is still the default http, which shows that nothing was saved and the screen
        // stayed open.
        assertEquals("http", PreferenceUtils.getPayloadMethodCategory(payload));
        assertFalse(payload.isFinishing());
    }

    @Test
    public void generateAtSslIsRefused() {
        open();
        chooseSsl();
        // The generator only serves http, so with ssl selected it only shows a toast.
        click(R.id.generate);
        assertEquals("Only For HTTP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGeneratorFillsTheHttpBoxAndRefusesAnEmptyHost() {
        open();
        // Pre-filling the box lets the test see that an empty host leaves the box untouched.
        box(R.id.http_payload).setText("kept");
        click(R.id.generate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Host", ShadowToast.getTextOfLatestToast());
        assertEquals("kept", text(R.id.http_payload));

        click(R.id.generate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The form's children are the host box at 0 and the method spinner at 1, in the order the
        // generator adds them.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("example.com");
        ((Spinner) form.getChildAt(1)).setSelection(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Selection 1 was CONNECT, so the request starts with CONNECT and repeats the host in the
        // Host header.
        assertEquals("CONNECT example.com HTTP/1.1\r\nHost: example.com\r\n\r\n", text(R.id.http_payload));
    }

    @Test
    public void cancelReturnsToMain() {
        open();
        // Cancel must leave Payload in the same way Save does, with nothing to check in
        // preferences.
        click(R.id.cancel);
        assertBackAtMain();
    }
}
