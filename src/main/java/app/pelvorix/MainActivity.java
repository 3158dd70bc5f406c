/*
 * Main screen of the app. On creation it loads the openconnect native library, keeps the screen
 * on, installs a process-wide uncaught exception handler, builds a vertical container and places a
 * VPNProfileList fragment in it. While the activity is in the foreground, a VPNConnector created
 * in onResume passes the service to updateUI, and onPause stops that connector's dialog and
 * unbinds it. Back presses open a dialog instead of leaving. The public statics cc and file expose
 * this activity and its files directory path.
 */
package app.pelvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.pelvorix.core.OpenVpnService;
import app.pelvorix.core.VPNConnector;
import app.pelvorix.fragments.FeedbackFragment;
import app.pelvorix.fragments.VPNProfileList;

import initux.dev.vpnguru.sslvpn.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.alrolin.openvpn.util.Utility;

public class MainActivity extends Activity {
    /**
     * Set to this activity in onCreate; being static, it keeps pointing at the last created
     * instance.
     */
    public static Context cc;
    /**
     * Refreshed with the absolute files directory path on every onResume, and empty until the
     * first resume.
     */
    public static String file="";
	public static final String TAG = "OpenConnect";
	private static final String ACTIVE_TAB = "active_tab";
	private int mLastTab;

	private VPNConnector mConn;
	/**
	 * Last state seen by updateUI; it starts as disconnected, so the first differing service state
	 * is recorded.
	 */
	private int mConnectionState = OpenVpnService.STATE_DISCONNECTED;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
	        // Any Throwable, including UnsatisfiedLinkError, is swallowed, so the activity keeps
	        // starting even without the library.
	        System.loadLibrary("openconnect");
	    } catch (Throwable e) {
	    }

		// Keep the screen on while this activity is visible
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		// Installed early so that uncaught exceptions from the rest of setup, and from threads
		// without their own handler, go to ErrorHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(this));
		
		Utility.checkAndExtract(this);
		cc=MainActivity.this;
		// Root view of UI
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout Container = new LinearLayout(this);
		Container.setOrientation(LinearLayout.VERTICAL);
		// The fixed id 1 is what the fragment transaction below uses as its container, so the two
		// must stay in step.
		Container.setId(1);
		Container.setLayoutParams(params);
		FrameLayout content = new FrameLayout(this);
		Container.addView(content);

		setContentView(Container);

		// Quit if the package name has been changed
		if(!getPackageName().equals(CISCO.pkg))
			System.exit(8);

		// Place default fragment
		FragmentTransaction trans = getFragmentManager().beginTransaction();
		// Reached only after the package name check passes; a mismatch ends the process with
		// status 8 before any fragment is placed.
		trans.replace(Container.getId(), new VPNProfileList());
		trans.commit();

		FeedbackFragment.recordUse(this, false);
	}
	/**
	 * Copies the asset named assetName into the app's files directory as libopenconnect.so,
	 * replacing any file already there. Every exception is dropped, so the caller gets no sign of failure.
	 */
	private void copyLib(String assetName) {
	    AssetManager assetManager = getAssets();

	    InputStream in = null;
	    OutputStream out = null;

	    try {

	      in = assetManager.open(assetName);
	      String newFileName = getFilesDir().getAbsolutePath()+"/libopenconnect.so";
	      out = new FileOutputStream(newFileName);

	      byte[] buffer = new byte[1024];
	      int read;
	      // read returns the number of bytes it filled, up to 1024, or -1 at end of stream.
	      // Writing only that count keeps stale bytes from a short last chunk out of the file.
	      while ((read = in.read(buffer)) != -1) {
	        out.write(buffer, 0, read);
	      }
	      in.close();
	      in = null;

	      // write the output file
	      out.flush();
	      out.close();
	      out = null;

	    }  catch (Exception e) {
	    }

	  }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Always stores 0 under ACTIVE_TAB, whatever tab was shown.
		outState.putInt(ACTIVE_TAB, 0);
	}

	private void updateUI(OpenVpnService service) {
        
        int state = service.getConnectionState();
        
		 // Called on every connector update, not only when the state changes; the comparison below
		 // affects only the cached field.
		 service.startActiveDialog(this);
        
		if (mConnectionState != state) {
			mConnectionState = state;
		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		file=getFilesDir().getAbsolutePath();
		// A fresh connector is made on each resume, and its onUpdate override routes service
		// updates to updateUI.
		mConn = new VPNConnector(MainActivity.this, true) {
			@Override
			public void onUpdate(OpenVpnService service) { updateUI(service);}
		};
		
	}

	@Override
	protected void onPause() {
		// Relies on onResume having created mConn, which the Activity lifecycle guarantees before
		// onPause. The dialog is stopped before the connector unbinds.
		mConn.stopActiveDialog();
		mConn.unbind();
		super.onPause();
	}
 @Override
public void onBackPressed() {
	 // Replaces the default back behaviour, so back never finishes this activity; it shows the
	 // modul_android_version layout in a dialog instead.
	 pop();
}
 private void showAlertVersion() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setCancelable(true);

		View modul = LayoutInflater.from(getApplicationContext()).inflate(R.layout.modul_android_version,null);
		alertDialog.setView(modul);

		AlertDialog dialog = alertDialog.create();
		// A transparent window background leaves only the inflated layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

	}
 public void minimizeApp() {
     Intent i = new Intent(Intent.ACTION_MAIN);
 i.addCategory(Intent.CATEGORY_HOME);
 // Unlike the MINIMIZE button in quiter, which uses FLAG_ACTIVITY_NEW_TASK, this home intent
 // carries FLAG_FROM_BACKGROUND.
 i.setFlags(Intent.FLAG_FROM_BACKGROUND);
 startActivity(i);
 }
 public void pop() {
	   // custom dialog
	   final Dialog dialog = new Dialog(MainActivity.this);
	   dialog.setContentView(R.layout.modul_android_version);
	   dialog.setTitle("Custom Dialog");

	   dialog.show();
     }
 public void openDialog() {
	   Dialog dialog = new Dialog(MainActivity.this);
	   dialog.setContentView(R.layout.modul_android_version);
	   dialog.setTitle(R.string.app);
	   dialog.show();
     }
 void quiter(){

	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	   alertDialogBuilder.setMessage("Do you want to minimize or exit?");
	  alertDialogBuilder.setPositiveButton("EXIT",new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {

			// On API 21 and up the task is finished and removed from recents, then System.exit(0)
			// runs. Below that level the process is killed directly.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
				finishAndRemoveTask();
			else
				android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);


	   }
	  });
	  alertDialogBuilder.setNegativeButton("MINIMIZE",new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {
			// Bringing the home screen forward leaves this activity in place; nothing in this
			// handler stops the VPN service.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

	   }
	  });
	  alertDialogBuilder.show();
   } 
}
