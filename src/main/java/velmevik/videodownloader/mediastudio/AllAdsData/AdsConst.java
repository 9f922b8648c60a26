/*
 * Holds mutable static settings shared across the app: server base URLs and ad flags.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

public class AdsConst {
    public static String BASE_URL = "http://adserver.example";
    public static String API_URL = "https://api.example";
    public static String DOWNLOADER_API_URL = "https://downloader-api.example";

    public static int randomno = 0;
    public static boolean is_youtube = true;
    /**
     * Ad network name, compared case-insensitively with "admob" and "facebook".
     */
    public static String isadd = "";
    public static boolean isShow = true;
    public static boolean isShowadssplash = false;

}
