// Stand-in for Google Play services (a sign-in service, not rebuilt): the client's callbacks.
package com.google.android.gms.common;

public final class b {

    /** Connection callbacks: a() runs once the client is connected. */
    public interface a_2 {
        void a();
    }

    /** Failure listener: a(result) runs when the host can't connect. */
    public interface b_2 {
        void a(com.google.android.gms.common.a_2 result);
    }
}
