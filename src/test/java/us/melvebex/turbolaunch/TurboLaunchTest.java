/*
 * Robolectric tests that drive each screen and the wallpaper engine through the platform's own
 * entry points. Before each test the package manager holds a plain Notes app with a launcher
 * activity and a system-flagged package, AsyncTask work is queued in backgroundTasks instead of
 * run, and the static pendingLaunchPackage is reset. Tests then click views, run queued tasks and
 * idle the main looper by hand, so every asynchronous step happens where the test chooses.
 */
package us.melvebex.turbolaunch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TurboLaunchTest {

    /**
     * The only launchable activity installed; tests expect it back whenever its package is
     * launched.
     */
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    /**
     * Queued AsyncTask bodies, never run on their own; a test takes one out and runs it.
     */
    private final List<Runnable> backgroundTasks = new ArrayList<Runnable>();

    @Before
    public void installPackages() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info("com.example.notes", "Notes", 0));
        pm.installPackage(info("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM));
        // Without both the activity and a MAIN/LAUNCHER filter, getLaunchIntentForPackage would
        // find nothing for Notes.
        pm.addActivityIfNotPresent(NOTES);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(NOTES, filter);
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        // Static state outlives each activity, so a value left by an earlier test would be
        // launched on the next resume.
        MainActivity.pendingLaunchPackage = null;
    }

    /**
     * The 2.1 and 21 set here are the numbers the dialog test expects in "Version 2.1 (21)".
     */
    private static PackageInfo info(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void launcherButtonsOpenTheAppListAndThePlusOneScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The content frame's first child is the LinearLayout built in onCreate, whose children
        // are the buttons in the order they were added.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals(LaunchAppList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(Gplus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherLaunchesThePendingPackageAndClearsIt() {
        MainActivity.pendingLaunchPackage = NOTES.getPackageName();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(NOTES, shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(MainActivity.pendingLaunchPackage);
    }

    @Test
    public void appListShowsNonSystemPackagesThenLoadsIconsInTheBackground() {
        ListView list = Robolectric.setupActivity(LaunchAppList.class).findViewById(R.id.appslist);
        // This app, then Notes; the system package stays out.
        assertEquals(2, list.getCount());
        assertEquals("Notes", ((PrefsHolder) list.getItemAtPosition(1)).getTitle());
        // Before the queued icon task runs, the icon map has no entry for Notes, so the left
        // drawable is null.
        assertNull(((TextView) list.getAdapter().getView(1, null, list)).getCompoundDrawables()[0]);

        // Runs the one queued task, then idles the main looper so that its result reaches the
        // adapter.
        backgroundTasks.remove(0).run();
        ShadowLooper.idleMainLooper();
        assertNotNull(((TextView) list.getAdapter().getView(1, null, list)).getCompoundDrawables()[0]);
    }

    @Test
    public void detailsDialogCancelsOrHandsThePackageBackToTheLauncher() {
        LaunchAppList activity = Robolectric.setupActivity(LaunchAppList.class);
        ListView list = activity.findViewById(R.id.appslist);
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The label, then the version name and code from info(); nothing follows the last blank
        // line, and info() sets no description.
        assertEquals("Notes\n\nVersion 2.1 (21)\n\n", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(MainActivity.pendingLaunchPackage);
        assertFalse(activity.isFinishing());

        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button passes Notes' package to MainActivity through the static field and
        // finishes the list, so the launcher's onResume can start it.
        assertEquals(NOTES.getPackageName(), MainActivity.pendingLaunchPackage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plusOneClickStoresTheFlagsStartsTheIntentAndCloses() {
        Gplus activity = Robolectric.setupActivity(Gplus.class);
        activity.findViewById(R.id.plus_one_button).performClick();
        // The click must write hasAccess and gp into the private myPrefs file before the screen
        // closes.
        SharedPreferences prefs = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("hasAccess", false));
        assertEquals(1, prefs.getInt("gp", 0));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The +1 button wraps its URL in an ACTION_VIEW intent, so this checks the URL that Gplus
        // passed to initialize.
        assertEquals("https://market.android.com/details?id=us.melvebex.turbolaunch", started.intent.getDataString());
        assertEquals(0, started.requestCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plusOneConnectionFailureClosesTheScreen() {
        Gplus activity = Robolectric.setupActivity(Gplus.class);
        // ConnectionResult carries no data, so this only checks that any failure finishes the
        // screen.
        activity.onConnectionFailed(new ConnectionResult());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperEngineScalesTheTunnelWrapsItsTimeAndPostsNoFrameWhileHidden() {
        BoosterWallpaper.MovieWallpaperEngine engine =
                (BoosterWallpaper.MovieWallpaperEngine) Robolectric.setupService(BoosterWallpaper.class).onCreateEngine();
        // The placeholder tunnel.gif is 480x800 with two frames of 500 ms.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        // 1080 / 480 = 2.25 and 1920 / 800 = 2.4, so width and height are scaled separately.
        assertEquals(2.25f, engine.scaleX, 0f);
        assertEquals(2.4f, engine.scaleY, 0f);
        assertEquals(0, engine.movieTime);

        ShadowLooper.idleMainLooper(7300);
        engine.drawFrame();
        // The two frames make a 1000 ms loop, so 7300 ms wraps to 7300 mod 1000 = 300.
        assertEquals(300, engine.movieTime);

        // Unattached, the engine is hidden: no frame is posted, so idling doesn't move the time.
        ShadowLooper.idleMainLooper(500);
        assertEquals(300, engine.movieTime);
    }
}
