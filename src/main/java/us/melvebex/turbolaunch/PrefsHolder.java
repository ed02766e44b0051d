/*
 * Plain mutable bean with no checks: each String field is null and count is 0 until set, and the
 * getters return exactly what was stored.
 */
package us.melvebex.turbolaunch;

/**
 * One row of the app list: LaunchAppList keeps the label in title, the package name in subtitle,
 * the version name in url, the version code in count and the description in tag.
 */
public class PrefsHolder {

    private String title, subtitle, url, tag;
    private int count;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * AppListAdapter uses this value as the key into its icon map.
     */
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
