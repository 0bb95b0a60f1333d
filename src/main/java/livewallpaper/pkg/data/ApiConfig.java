/*
 * Holds shared static settings that any class can read or reassign: endpoint URLs built from one
 * base URL, request parameter names with matching format strings, and mutable fields for image
 * names and selection.
 */
package livewallpaper.pkg.data;

import java.util.ArrayList;

public class ApiConfig
{
    public static ArrayList<String> selectedImages;
    public static String defaultImage="gif10.gif";
    public static String wallpaperName;

    public static String baseUrl = "https://www.apihost.example/projects/livewallpaper_collection/api/";
    /**
     * Each endpoint is concatenated once when the class initializes, so reassigning baseUrl later
     * leaves these URLs unchanged.
     */
    public static String applicationListUrl=baseUrl+"application_list.php";
    public static String adsAccountUrl=baseUrl+"ads_account.php";
    public static String imageListUrl=baseUrl+"image_list.php";
    public static String moreAppsUrl=baseUrl+"more_app.php";

    public static ArrayList<String> imageNames = new ArrayList<>();
    public static String packageParam="pname";
    public static String secretKeyParam="skey";
    /**
     * String.format(packageParamFormat, "x") yields "pname=x".
     */
    public static String packageParamFormat =packageParam+"=%s";
    public static String secretKeyParamFormat = secretKeyParam+"=%s";
}
