/*
 * Turns a list of PrefsHolder rows into plain TextViews for a ListView, each showing the row's
 * title beside the icon found in a map under the row's subtitle. Items and icons are replaced
 * wholesale through the setters. getIconMap hands out the live map, so icons put into it later
 * show up the next time getView draws that row. A row whose subtitle has no entry gets no left
 * drawable.
 */
package us.melvebex.turbolaunch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the app list: each shows the icon stored for its package name (subtitle) and its title.
 */
public class AppListAdapter extends BaseAdapter {

    private final Context context;
    private List<PrefsHolder> items = new ArrayList<PrefsHolder>();
    private Map<String, Drawable> icons = new HashMap<String, Drawable>();

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PrefsHolder> items) {
        this.items = items;
    }

    public Map<String, Drawable> getIconMap() {
        return icons;
    }

    public void setIcons(Map<String, Drawable> icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PrefsHolder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different row once setItems swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds as long as every row this
        // adapter makes is one.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        PrefsHolder item = getItem(position);
        row.setText(item.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(icons.get(item.getSubtitle()), null, null, null);
        return row;
    }
}
