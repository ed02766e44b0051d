/*
 * Builds the launcher screen in code as a vertical column of two buttons, each starting another
 * screen. It is also where a chosen app is launched from: the static pendingLaunchPackage is
 * checked on every resume, so a package set while another screen is open starts once this one is
 * back in front.
 */
package us.melvebex.turbolaunch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Launcher screen: opens the app list and the +1 screen, and launches the app chosen in the list.
 */
public class MainActivity extends Activity {

    /** Set by LaunchAppList when an app is chosen; launched and cleared when this screen resumes. */
    static String pendingLaunchPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(getString(R.string.turboLaunch), LaunchAppList.class));
        layout.addView(button("+1", Gplus.class));
        setContentView(layout);
    }

    /**
     * screen is final so the click listener can reach it; label is shown as given.
     */
    private Button button(String label, final Class<? extends Activity> screen) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLaunchPackage != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(pendingLaunchPackage);
            // Cleared before starting, so a package with no launch intent is dropped instead of
            // being tried again on every resume.
            pendingLaunchPackage = null;
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
    }
}
