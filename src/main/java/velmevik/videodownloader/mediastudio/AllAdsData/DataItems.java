/*
 * Holds a promoted app's name, icon and package name as plain strings with getters and setters,
 * each null until set.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

/**
 * One promoted app of the grid that AppData reads from the server.
 */
public class DataItems {
    private String appName;
    /**
     * Kept as the string given; nothing here checks its form.
     */
    private String appIcon;
    private String appPackageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
