/*
 * Singleton that prepares the bundled plugin apk and forwards the built-in SDK's init, login,
 * logout and exit to a PluginSdk. loadPlugin copies the apk from assets into the cache directory.
 * It then builds an ApkClassLoader and a Resources object for it, and only after that marks the
 * plugin as loaded. initPluginSdk hands the init config, the resources and the loader to
 * PluginSdk. It keeps that instance only if its init succeeds, and the later calls run only
 * through a kept instance.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.utils.FileUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds the class loader and Resources for the plugin apk that is copied from assets.
 * initPluginSdk, doLoginSdk, doLogoutSdk and exit do nothing until loadPlugin has succeeded;
 * doLoginSdk, doLogoutSdk and exit also wait for an initPluginSdk that succeeded.
 */
public class PluginManager {

    /**
     * Set by loadPlugin; the loader and resource builders dereference it, so they only work after
     * that call.
     */
    private Application application;

    private ApkClassLoader loader;
    private Resources resources;
    private String apkPath;
    private PackageInfo packageInfo;
    /**
     * Used both as the asset name and as the file name in the cache directory.
     */
    private final String apkNmae = "xo_lemon.apk";
    private boolean isInitPlugin = false;
    /**
     * Dropped back to null when initPlugin fails, so the next initPluginSdk call starts over with
     * a new instance.
     */
    private PluginSdk pluginSdk;

    private PluginManager() {
    }


    /**
     * Holder idiom: the instance is built on first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class PluginManagerInstance {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    public static PluginManager getInstance() {
        return PluginManagerInstance.INSTANCE;
    }


    public void loadPlugin(Application application) {
        this.application = application;
        File apkFile = new File(application.getCacheDir(), apkNmae);

        // Whether the copy worked is judged only by whether the file exists afterwards.
        FileUtil.cpAsst(application, apkNmae, apkFile);

        if (!apkFile.exists()) {
            isInitPlugin = false;
            XHHDLogger.getInstance().e("apk文件为空");
            // The loaded flag is cleared before throwing, so callers that catch this still see the
            // plugin as not loaded.
            throw new IllegalStateException("请参考文档替换assert资源.");
        }
        String apkPath = apkFile.getAbsolutePath();
        // resources can be null here, since loadApkResources returns null on failure; the flag
        // below is set either way.
        loadPathToPlugin(apkPath);
        isInitPlugin = true;
    }


    private void loadPathToPlugin(String apkPath){
        loader = createDexClassLoader(apkPath);
        resources = loadApkResources(apkPath);
    }

    // 返回插件的packageInfo
    public PackageInfo getPackageInfo(){
        return packageInfo;
    }

    private ApkClassLoader createDexClassLoader(String apkPath) {
        // getDir creates this private directory if needed; it receives the optimised dex output.
        String dexOutDirPath = application.getDir("plugin_xhhd", Context.MODE_PRIVATE).getAbsolutePath();
        XHHDLogger.getInstance().e("dexOutDirPath:"+dexOutDirPath);
        // Only classes in this exact package come from the host loader; everything else comes from
        // the apk first.
        String[] hostPackageNames = {"com.talvirio.plugin_framework"};
        ApkClassLoader dexClassLoader = new ApkClassLoader(apkPath, dexOutDirPath, null, application.getClassLoader(), hostPackageNames);
        return dexClassLoader;
    }


    private Resources loadApkResources(String apkPath){
        try {
            Resources hostResources = application.getResources();
            // Also stores the result in the field; any exception yields null.
            resources = buildPluginResources(apkPath);
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Resources buildPluginResources(String apkPath) {
        try {
            // The host's own PackageInfo is reused with both source paths pointed at the plugin
            // apk. PackageManager then builds Resources from the apk's files, and a
            // NameNotFoundException gives null.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 205);
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            packageInfo.applicationInfo.sourceDir = apkPath;
            Resources pluginResources = application.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
            return pluginResources;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 解析receiver和注册广播接受者
     *
     * @param apkPath 插件apk的所在路径
     */

    private void parseReceivers(String apkPath) {

        // Reads the apk manifest through the hidden PackageParser API by reflection, then creates
        // each receiver with the plugin class loader and registers it once per intent filter. The
        // first failure is printed and stops all remaining registrations.
        try {
            //解析AndroidManifest.xml文件
            Class<?> packageParserClass = Class
                    .forName("android.content.pm.PackageParser");
            Method parsePackageMethod = packageParserClass.getDeclaredMethod(
                    "parsePackage", new Class[]{File.class, int.class});
            Object packageParser = packageParserClass.newInstance();
            Object packageObj = parsePackageMethod.invoke(packageParser,
                    new File(apkPath), PackageManager.GET_ACTIVITIES);
            //获取receivers相关信息
            Field receiversField = packageObj.getClass().getDeclaredField(
                    "receivers");
            List receivers = (List) receiversField.get(packageObj);

            //解析receivers信息，并注册广播接受者
            Class<?> componentClass = Class
                    .forName("android.content.pm.PackageParser$Component");
            Field intentsField = componentClass.getDeclaredField("intents");

            // 1. 创建两个参数的对象
            Class<?> packageParser$ActivityClass = Class
                    .forName("android.content.pm.PackageParser$Activity");
            Class<?> packageUserStateClass = Class
                    .forName("android.content.pm.PackageUserState");
            Object defaultUserState = packageUserStateClass.newInstance();

            // 2. 获取需要调用的方法
            Method ActivityInfoMethod = packageParserClass
                    .getMethod(
                            "generateActivityInfo",

                            new Class[]{packageParser$ActivityClass,
                                    int.class, packageUserStateClass, int.class});

            // 3. 获取需要的参数
            Class<?> userHandler = Class.forName("android.os.UserHandle");
            Method getCallingUserIdMethod = userHandler
                    .getDeclaredMethod("getCallingUserId");
            // The calling user's id is passed to generateActivityInfo along with a default
            // PackageUserState.
            int userId = (Integer) getCallingUserIdMethod.invoke(null);
            for (Object activity : receivers) {
                ActivityInfo info = (ActivityInfo) ActivityInfoMethod.invoke(
                        packageParser, new Object[]{activity, 0,
                                defaultUserState, userId});

                // Relies on the loader built by loadPlugin; before that getClassLoader returns
                // null.
                BroadcastReceiver receiver = (BroadcastReceiver) getClassLoader()
                        .loadClass(info.name).newInstance();

                List<? extends IntentFilter> filters = (List<? extends IntentFilter>) intentsField
                        .get(activity);

                for (IntentFilter intentFilter : filters) {
                    application.registerReceiver(receiver, intentFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PackageInfo createPackageInfo(){
        return application.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Null until loadPlugin has run.
     */
    public ApkClassLoader getClassLoader() {
        return loader;
    }

    /**
     * Null before loadPlugin, or when building the plugin Resources failed.
     */
    public Resources getResource() {
        return resources;
    }





    /**
     * 初始化插件
     */
    public void initPluginSdk(){
        // The PluginSdk is created even when the plugin is not loaded; the login, logout and exit
        // calls are still blocked by isInitPlugin.
        if(pluginSdk == null){
            pluginSdk = new PluginSdk();
        }
        if(!isInitPlugin)
           return;

        // Initialises with the game's init config and this manager's resources and loader.
        if (!pluginSdk.initPlugin(DataCenterFuse.getInstance().getCpInitDataConfig(), resources, loader)) {
            pluginSdk = null;
        }
    }


    public void doLoginSdk() {
        // Does nothing if the plugin is not loaded or initPluginSdk has never succeeded.
        if(pluginSdk == null || !isInitPlugin)
            return;
        pluginSdk.doLoginSdk();
    }


    public void doLogoutSdk() {
        if(pluginSdk == null || !isInitPlugin)
            return;
        pluginSdk.doLogoutSdk();
    }

    public void exit(){
        if(pluginSdk == null || !isInitPlugin)
            return;
        // Exit goes to doExitSdk under the same two guards as login and logout.
        pluginSdk.doExitSdk();
    }


}
