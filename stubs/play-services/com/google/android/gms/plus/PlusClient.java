// Stand-in for Google Play services (a sign-in service, not rebuilt): the +1 client and its
// builder. Connecting always succeeds here; only the host would call the callbacks.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        /**
         * The context and both listeners are dropped, unlike the Play services builder, which
         * keeps them for the client it builds.
         */
        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener failureListener) {
        }

        /** No scopes are asked for: the +1 button needs none. */
        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient();
        }
    }
}
