package com.yd.jzzzqt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Starts navigation in the Gaode (AMap) or Baidu map apps. */
public class AMapUtil {

    /** Whether the app with this package name is installed. */
    public static boolean isInstallByRead(String packageName) {
        try {
            ApplicationUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Gaode navigation to poiname (or lat/lon), by its androidamap://navi URI. */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname,
                                        String lat, String lon, String dev, String style) {
        String uri = "androidamap://navi?sourceApplication=" + sourceApplication
                + "&poiname=" + Uri.encode(poiname) + "&lat=" + lat + "&lon=" + lon
                + "&dev=" + dev + "&style=" + style;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /** Baidu driving directions from the current position to address. */
    public static void invokeNavi2(Context context, String origin, String region, String address) {
        String uri = "baidumap://map/direction?destination=" + Uri.encode(address) + "&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }
}
