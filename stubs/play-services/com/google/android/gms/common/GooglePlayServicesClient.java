// Stand-in for Google Play services (a sign-in service, not rebuilt): the client's callbacks.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {

    /** Runs when the host drops the connection. */
    interface ConnectionCallbacks {
        /**
         * Only onDisconnected is declared here; the Play services interface also declares
         * onConnected(Bundle).
         */
        void onDisconnected();
    }

    /** Runs when the host can't connect. */
    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
