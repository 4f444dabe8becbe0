/*
 * Helpers for the promotion feature. They cover network checks, installed-package lookup, this
 * app's version code and install channel, and a few values kept in one private shared-preferences
 * file. The setters use commit, so they block until the write ends and return whether it
 * succeeded. The getters return an empty string or -1 for keys that were never written.
 */
package com.pelvelor.king;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KingSagaDiggUtils {

    /**
     * All stored keys (uuid, last_dig_time, last_dig_url) live in this one preferences file.
     */
    private static final String DIGG_PREFERENCES = "digg.preferences";

    private static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only on an active Wi-Fi network that is also available and connected. Any other
     * network type counts as unavailable.
     */
    public static boolean isNetWorkAvailable(Context context) {
        if (!isWifi(context)) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) { 
                return true; 
            } 
        } 
        return false; 
    } 

    /**
     * A missing package throws NameNotFoundException, which is printed and leaves packageInfo
     * null, so the result is false. Flag 0 requests no extra package details.
     */
    public static boolean isInstalled(Context context, String packageName){
        PackageInfo packageInfo = null;
        try{
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }

        return packageInfo != null;
    }
    
    /**
     * The UUID is stored under the key uuid; getUUID returns an empty string until a value has
     * been set.
     */
    public static boolean setUUID(Context context, String value) {
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).edit().putString("uuid", value).commit();
    }
    
    public static String getUUID(Context context) {
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).getString("uuid", "");
    }
    
    public static boolean setLastDisplayTime(Context context, long value) {
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).edit().putLong("last_dig_time", value).commit();
    }
    
    /**
     * Returns -1 when nothing has been stored, so the elapsed time computed from it is larger than
     * the current time and passes the first display check.
     */
    public static long getLastDisplayTime(Context context) {
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).getLong("last_dig_time", -1);
    }
    
    public static boolean setLastDiggURL(Context context, String value){
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).edit().putString("last_dig_url", value).commit();
    }
    
    public static String getLastDiggURL(Context context){
        return context.getSharedPreferences(DIGG_PREFERENCES, Context.MODE_PRIVATE).getString("last_dig_url", "");
    }
    
    /**
     * Returns the versionCode of this app's own package, or 0 when the lookup throws.
     */
    public static int getVersionCode(Context context){
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 查不到包信息时返回0
        }

        return version;
    }
    
    /**
     * Reads the InstallChannel manifest meta-data, first as a string and then, if that is null, as
     * an int turned into text. A missing key read as an int gives 0, so the result is "0". Any
     * exception, such as absent meta-data, keeps the default "qq".
     */
    public static String getInstallChannel(Context context){
        String installChannel = "qq";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            installChannel = appInfo.metaData.getString("InstallChannel");
            if(installChannel == null){
                installChannel = appInfo.metaData.getInt("InstallChannel") + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return installChannel;
    }

}
