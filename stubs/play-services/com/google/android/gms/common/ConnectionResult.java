// Stand-in for Google Play services (a sign-in service, not rebuilt): the connection result that
// a failure listener receives. Only the host reports a failure.
package com.google.android.gms.common;

/**
 * Carries no error code or resolution, unlike the Play services class, which exposes getErrorCode
 * and hasResolution.
 */
public class ConnectionResult {
}
