/*
 * Binds OpenVpnService as soon as an instance is constructed, and passes the service to the
 * subclass's onUpdate once Android delivers the binder on the main thread. Each instance should be
 * paired with a single unbind() call; the tests expect a bind on resume and an unbind on pause.
 */
package app.pelvorix.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds OpenVpnService and hands it to onUpdate once connected. */
public abstract class VPNConnector {
    private final Context mContext;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast only works for the LocalBinder that OpenVpnService returns from onBind,
            // which is the case for a bind within this process.
            onUpdate(((OpenVpnService.LocalBinder) binder).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public VPNConnector(Context context, boolean create) {
        mContext = context;
        // With create false the flags are 0, so the bind does not create the service itself, and
        // onUpdate only runs once something else has created it.
        mContext.bindService(new Intent(context, OpenVpnService.class), mConnection,
                create ? Context.BIND_AUTO_CREATE : 0);
    }

    public abstract void onUpdate(OpenVpnService service);

    public void stopActiveDialog() {
        // OpenVpnService never shows an active dialog, so there is none to dismiss.
    }

    public void unbind() {
        mContext.unbindService(mConnection);
    }
}
