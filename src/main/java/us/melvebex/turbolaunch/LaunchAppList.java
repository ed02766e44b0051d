/*
 * Lists installed non-system packages and lets the user choose one to launch. onCreate reads the
 * package manager and fills one PrefsHolder per package. Title holds the label, subtitle the
 * package name, url the version name, count the version code and tag the description. It hands the
 * list to AppListAdapter and starts IconLoadTask, which loads launcher icons in the background and
 * refreshes the list when done. Tapping a row opens a dialog with version and description. Its
 * confirm button stores the package name in MainActivity.pendingLaunchPackage and closes the
 * activity.
 */
package us.melvebex.turbolaunch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchAppList extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AppListAdapter appAdapter;
    private List<PrefsHolder> appInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        listView = findViewById(R.id.appslist);
        listView.setOnItemClickListener(this);

        appInfos = new ArrayList<PrefsHolder>();

        PackageManager pm = getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++)
        {
        	PackageInfo p = packs.get(i);
        	// Packages whose flags include the FLAG_SYSTEM bit are skipped.
        	if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) continue;            
            PrefsHolder newInfo = new PrefsHolder();
            newInfo.setTitle(p.applicationInfo.loadLabel(pm).toString());
            newInfo.setSubtitle(p.packageName);
            newInfo.setUrl(p.versionName);
            newInfo.setCount(p.versionCode);
            CharSequence desc = p.applicationInfo.loadDescription(pm);
            // A missing description becomes an empty string, so the tag is never null and the
            // dialog below always appends the two line breaks.
            newInfo.setTag(desc != null ? desc.toString() : "");
            
            appInfos.add(newInfo);
        }
        
        appAdapter = new AppListAdapter(getApplicationContext());
        appAdapter.setItems(appInfos);

        listView.setAdapter(appAdapter);
        // The whole list is passed as one array argument, which doInBackground reads as params[0].
        new IconLoadTask().execute(appInfos.toArray(new PrefsHolder[appInfos.size()]));
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View clickView, int position, long rowId) {
        final PrefsHolder appInfo = (PrefsHolder) parentView.getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // For a package labelled "Notes" with version name 1.2 and code 12, the message starts
        // "Notes\n\nVersion 1.2 (12)".
        builder.setMessage(appInfo.getTitle() + "\n\nVersion " + appInfo.getUrl() + " (" + appInfo.getCount() + ")"
        		+ (appInfo.getTag() != null ? "\n\n"+appInfo.getTag() : ""))
        		.setCancelable(true)
                .setTitle(appInfo.getTitle())
                .setIcon(appAdapter.getIconMap().get(appInfo.getSubtitle()))
                .setPositiveButton(getString(R.string.turboLaunch), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the package name is handed over, through a static field, before
                        // this activity finishes.
                        MainActivity.pendingLaunchPackage = appInfo.getSubtitle();
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private final class IconLoadTask extends AsyncTask<PrefsHolder[], Void, Void> {
    	
    	/**
    	 * Builds a fresh map from package name to icon and hands it to the adapter in one step. A
    	 * package with no launch intent, or one that cannot be found, is stored with a null icon,
    	 * so every listed package still gets an entry.
    	 */
    	private Void loadIcons(PrefsHolder... prefsHolders) {
    		final Map<String, Drawable> iconBuffer = new HashMap<String, Drawable>();
    		final PackageManager packageManager = getApplicationContext().getPackageManager();
			for(PrefsHolder prefsHolder : prefsHolders) {
				Drawable icon = null;
				try {
					// A package with no launcher activity yields a null intent, and its icon stays
					// null.
					Intent packageLaunchIntent = packageManager.getLaunchIntentForPackage(prefsHolder.getSubtitle());
					if(packageLaunchIntent != null) {
						icon = packageManager.getActivityIcon(packageLaunchIntent);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// leave the icon empty for this package
				}
				iconBuffer.put(prefsHolder.getSubtitle(), icon);
			}
			appAdapter.setIcons(iconBuffer);
			return null;
		}

		@Override
		protected Void doInBackground(PrefsHolder[]... params) {
			return loadIcons(params[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once every icon has been stored, so the list is redrawn a
			// single time with all icons.
			appAdapter.notifyDataSetChanged();
		}
    	
    }
}
