/*
 * Collects app and device details once in init and serves them later from fields. init reads the
 * version and package name, then either the phone identifiers when READ_PHONE_STATE is granted or
 * the app's signing signature. Until init runs, the fields keep their defaults: empty strings, 0,
 * and a preset version name. Other getters read Build constants, the /proc filesystem or
 * ActivityManager directly. Screen size is measured from the current Activity once and cached in
 * SharedPreferencesManager.
 */
package com.lorvivio.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.data.SharedPreferencesManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ZAppManager {

    private String packageName = "";
    private String signature = "";
    private int versionCode = 0;
    /**
     * Default returned by getVerName until init replaces it with the installed version name.
     */
    private String versionName = "4.0.0";
    private String imei = "";
    private String imsi = "";
    private String simOperator = "";

    /**
     * 是否调试模式
     */
    public boolean isDebug() {
        return true;
    }

    public ZAppManager() {
        super();
    }

    /**
     * 初始化
     */
    @SuppressLint("HardwareIds")
    public void init() {
        // A NameNotFoundException from getPackageInfo skips the rest of init, leaving every field
        // at its default.
        try {
            LorvivioApplication.getInstance();
            PackageManager pm = LorvivioApplication.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(LorvivioApplication.getInstance().context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            packageName = pi.packageName;
            // Any telephony failure is caught here, so init falls through to reading the signature
            // instead.
            try {
                TelephonyManager phoneMgr = (TelephonyManager) LorvivioApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(LorvivioApplication.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    imei = phoneMgr.getDeviceId();
                    imsi = phoneMgr.getSubscriberId();
                    simOperator = phoneMgr.getSimOperator();
                    // Returning here leaves signature empty, so the phone identifiers and the
                    // signature are never both filled.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 未获得电话权限时读取签名
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
            for (PackageInfo packageInfo : packages) {
                // Matches against packageName set just above and keeps only the first signature of
                // the matching package.
                if (packageInfo.packageName.equals(getPackageName())) {
                    signature = packageInfo.signatures[0].toCharsString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void release() {

    }

    /**
     * 获取App安装包信息
     */
    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * 获取版本号
     */
    public int getVerCode() {
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public String getVerName() {
        return versionName;
    }

    /**
     * 获取当前Android系统版本号
     */
    public String getAndroidOSVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前渠道号
     */
    public String getUMChannel() {
        return "";
    }

    public String getDeviceID() {
        return "";
    }

    public String getMAC() {
        return "";
    }

    public long getSecondTime() {
        return 0;
    }

    public long getTime() {
        return 0;
    }

    public String getLiteAppId() {
        return "";
    }

    public String getMainChannelID() {
        return "";
    }

    public String getSubChannelID() {
        return "";
    }



    /**
     * 获取手机型号
     */
    public String getPhoneMode() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机IMEI
     */
    public String getIMEI() {
        // Maps a null or empty value to "".
        return TextUtils.isEmpty(imei) ? "" : imei;
    }
    public boolean isEqualIMEI(String sIMEI) {
        // False when either value is empty, so two empty values never count as equal.
        if (TextUtils.isEmpty(sIMEI)||TextUtils.isEmpty(imei)) {
            return false;
        } else {
            return sIMEI.equals(imei);
        }

    }

    /**
     * 获取手机IMSI
     */
    public String getIMSI() {
        return TextUtils.isEmpty(imsi) ? "" : imsi;
    }

    /**
     * 获取手机运营商
     */
    public String getSimOperator() {
        return simOperator;
    }

    public boolean isWiFi() {
        return true;
    }

    public boolean isNetAvailable() {
        return false;
    }

    /**
     * 根据给定的进程ID获取进程名。
     *
     * @param pid 进程ID
     * @return 进程名
     */
    public String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The first line of cmdline is the process name, and trim removes the trailing NUL
            // padding because it strips every character up to the space. An empty file gives null
            // from readLine, which is returned as is, while any exception yields "".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 是否在前台
     */
    public boolean isForeground() {
        // Checks the process whose name equals the package name; if no such process is listed, the
        // method reports true.
        ActivityManager activityManager = (ActivityManager) LorvivioApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(LorvivioApplication.context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * 获取窗口宽度
     *
     * @return 窗口宽度
     */
    public int getScreenWidth() {
        // A cached value above 0 wins, so the first measured width is kept from then on. If
        // measuring fails, for example with no current Activity, nothing is stored and the cached
        // value of 0 or less is returned.
        int screenWidth = SharedPreferencesManager.getZScreenWidth();
        if (screenWidth > 0) return screenWidth;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            LorvivioApplication.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            SharedPreferencesManager.setZScreenWidth(screenWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenWidth;
    }

    /**
     * 获取窗口高度
     *
     * @return 窗口高度
     */
    public int getScreenHeight() {
        // Same caching and failure rules as getScreenWidth, using heightPixels.
        int screenHeight = SharedPreferencesManager.getZScreenHeight();
        if (screenHeight > 0) return screenHeight;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            LorvivioApplication.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            SharedPreferencesManager.setZScreenHeight(screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }


}
