// Stand-in for Google Play services (a sign-in service, not rebuilt): the +1 client and its
// builder. Connecting always succeeds here; only the host would call the failure listener.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.b;

public class a_2 {

    /** The client's connection to Play services. */
    public final Connection a;

    a_2(b.a_2 callbacks) {
        a = new Connection(callbacks);
    }

    public static class a_3 {
        private final b.a_2 callbacks;

        public a_3(Context context, b.a_2 callbacks, b.b_2 failureListener) {
            this.callbacks = callbacks;
        }

        public a_3 a() {
            return this;
        }

        public a_2 b() {
            return new a_2(callbacks);
        }
    }

    public static class Connection {
        private final b.a_2 callbacks;
        private boolean connected;

        Connection(b.a_2 callbacks) {
            this.callbacks = callbacks;
        }

        /** Connects, then reports it through the callbacks. */
        public void c() {
            connected = true;
            callbacks.a();
        }

        /** Disconnects. */
        public void f() {
            connected = false;
        }

        /** Tells whether it is connected. */
        public boolean j() {
            return connected;
        }
    }
}
