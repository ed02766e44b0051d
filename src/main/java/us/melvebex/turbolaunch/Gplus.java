/*
 * Shows a +1 button that recommends this app's store listing. onCreate builds a PlusClient with no
 * scopes, opens the private "myPrefs" preferences and points the button at a store URL built from
 * the package name. A click launches the intent the button supplies, records hasAccess=true and
 * gp=1, and closes the activity. The client connects in onStart and disconnects in onStop, and a
 * failed connection also closes the activity.
 */
package us.melvebex.turbolaunch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

public class Gplus extends Activity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

    private PlusOneButton plusOneButton;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private PlusClient plusClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as context, connection callback and failure listener at once.
        plusClient = new PlusClient.Builder(this, this, this).clearScopes().build();
        setContentView(R.layout.gplus_activity);

        prefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Find the +1 button, and set the URL to recommend.
        String url = "https://market.android.com/details?id="+getApplicationContext().getPackageName();
        plusOneButton = findViewById(R.id.plus_one_button);
        plusOneButton.initialize(url, new PlusOneButton.OnPlusOneClickListener() {
            @Override
            public void onPlusOneClick(Intent intent) {
                startActivityForResult(intent, 0);
                prefsEditor.putBoolean("hasAccess", true);
                prefsEditor.putInt("gp", 1);
                // commit writes the flags synchronously before finish closes the activity, so the
                // values are stored once the click is handled.
                prefsEditor.commit();
                finish();
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    	finish();
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only request code 9000 with RESULT_OK retries the connection; any other result is
        // ignored.
        if (requestCode == 9000 && responseCode == RESULT_OK) {
            plusClient.connect();
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect to Google Play Services for Google+ integration.
        plusClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnect from Google Play Services for Google+ integration.
        plusClient.disconnect();
    }

    @Override
    public void onDisconnected() {
        plusClient.isConnected();
    }
       
}
