package us.melvebex.turbolaunch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TurboLaunchTest {

    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private final List<Runnable> backgroundTasks = new ArrayList<Runnable>();

    @Before
    public void installPackages() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info("com.example.notes", "Notes", 0));
        pm.installPackage(info("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM));
        pm.addActivityIfNotPresent(NOTES);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(NOTES, filter);
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        MainActivity.pendingLaunchPackage = null;
    }

    private static PackageInfo info(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    private static int position(ListView list, String packageName) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((PrefsHolder) list.getItemAtPosition(i)).getSubtitle().equals(packageName)) return i;
        }
        return -1;
    }

    @Test
    public void launcherButtonsOpenTheAppListAndThePlusOneScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals(LaunchAppList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(Gplus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherLaunchesThePendingPackageOnceAndClearsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.pendingLaunchPackage = NOTES.getPackageName();
        controller.pause().resume();
        assertEquals(NOTES, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        assertNull(MainActivity.pendingLaunchPackage);
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void appListShowsNonSystemPackagesThenLoadsIconsInTheBackground() {
        ListView list = Robolectric.setupActivity(LaunchAppList.class).findViewById(R.id.appslist);
        int notes = position(list, NOTES.getPackageName());
        assertEquals("Notes", ((PrefsHolder) list.getItemAtPosition(notes)).getTitle());
        assertEquals(-1, position(list, "com.example.system"));
        assertNull(((TextView) list.getAdapter().getView(notes, null, list)).getCompoundDrawables()[0]);

        backgroundTasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((TextView) list.getAdapter().getView(notes, null, list)).getCompoundDrawables()[0]);
    }

    @Test
    public void detailsDialogCancelsOrHandsThePackageBackToTheLauncher() {
        LaunchAppList activity = Robolectric.setupActivity(LaunchAppList.class);
        ListView list = activity.findViewById(R.id.appslist);
        int notes = position(list, NOTES.getPackageName());
        list.performItemClick(null, notes, notes);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Notes\n\nVersion 2.1 (21)\n\n", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(MainActivity.pendingLaunchPackage);
        assertFalse(activity.isFinishing());

        list.performItemClick(null, notes, notes);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOTES.getPackageName(), MainActivity.pendingLaunchPackage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plusOneClickStoresTheFlagsStartsTheIntentAndCloses() {
        Gplus activity = Robolectric.setupActivity(Gplus.class);
        activity.findViewById(R.id.plus_one_button).performClick();
        SharedPreferences prefs = activity.getSharedPreferences("myPrefs", 0);
        assertTrue(prefs.getBoolean("hasAccess", false));
        assertEquals(1, prefs.getInt("gp", 0));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://market.android.com/details?id=us.melvebex.turbolaunch", started.intent.getDataString());
        assertEquals(0, started.requestCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plusOneConnectionFailureClosesTheScreen() {
        Gplus activity = Robolectric.setupActivity(Gplus.class);
        activity.a(new com.google.android.gms.common.a_2());
        assertTrue(activity.isFinishing());
    }
}
