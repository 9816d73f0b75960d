/*
 * Helpers that look up installed apps: one checks whether a package is installed, and one opens an
 * app through its launch intent.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测某一APP是否安装
 */

public class ApkUtils {
    /**
     * Copies the package name of each installed package into a list, then looks for an exact,
     * case-sensitive match, so the cost grows with the number of installed apps.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // If the list is null, no names are collected and the method returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public static void startAppByPackageName(Context context, String packegeName) {
        /*
        * 获取启动Activity的intent
        */
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packegeName);
        // 未安装或没有启动入口时为null
        if (intent == null) {
            // Does nothing, with no signal to the caller, when the package has no launch intent.
            return;
        }
        // Needed so that startActivity works when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
