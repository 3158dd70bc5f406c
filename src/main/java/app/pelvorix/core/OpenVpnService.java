package app.pelvorix.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The VPN service that MainActivity follows through a VPNConnector. */
public class OpenVpnService extends Service {
    public static final int STATE_DISCONNECTED = 6;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public int getConnectionState() {
        // Nothing starts a connection (the tunnel is a native program built elsewhere).
        return STATE_DISCONNECTED;
    }

    public void startActiveDialog(Context context) {
        // No connection is ever made, so no dialog waits on the user.
    }
}
