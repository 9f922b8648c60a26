/*
 * Static store for ad unit IDs, policy and banner links, and the promoted-app list. AppData fills
 * it from the server replies, and screens such as CloseActivity read it.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import java.util.ArrayList;

public class DataUtilss {

    public static String ad_inter = "";
    public static String ad_inter2 = "";
    public static String ad_inter3 = "";
    public static String ad_banner = "";
    public static String ad_banner2 = "";
    public static String ad_banner3 = "";
    public static String ad_native = "";
    public static String ad_native1 = "";
    public static String ad_native2 = "";
    public static String fb_banner = "";
    public static String fb_nativebanner2 = "";
    public static String fb_nativebanner1 = "";
    public static String fb_native1 = "";
    public static String fb_native2 = "";
    public static String fb_native3 = "";
    public static String startappid = "";
    /**
     * Both arrays are null until a matching ad config entry is parsed; after that, stringadmob
     * holds three IDs and stringfb holds five.
     */
    public static String[] stringadmob;
    public static String[] stringfb;
    public static String app_policy = "";
    public static String appbanner = "";
    public static String banner_PackageName = "";
    public static String app_moreapp = "";
    public static String app_id = "";

    /**
     * AppData appends to this list, and AppListAdapterData reads it by reference.
     */
    public static ArrayList<DataItems> models = new ArrayList();

}
