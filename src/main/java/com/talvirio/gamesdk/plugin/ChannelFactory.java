/*
 * Lazily creates one shared factory that maps integer plugin types to class names and builds
 * plugin objects by reflection. loadPluginConfigsInfo fills that map from the
 * plugin_configs_xhhd.xml asset and must run first: until then isSupportPlugin returns false and
 * getPluginName, initChannelPlugin and loadChannelPlugin return null. initChannelPlugin constructs
 * a plugin with the Activity held by DataCenterFuse, loadChannelPlugin with a no-argument
 * constructor, and both return null instead of throwing. The factory also reads manifest meta-data
 * and a properties asset, and turns class names found in meta-data into IApplicationListener
 * instances that doApplicationCallBack attaches to the application.
 */
package com.talvirio.gamesdk.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.utils.SdkTools;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lint's UseSparseArrays warning is suppressed because supportedPlugins is a HashMap keyed by
 * boxed Integer types.
 */
@SuppressLint("UseSparseArrays")
public class ChannelFactory {

    /** 应用程序代理(参考) */
    final private String APP_PROXY_NAME = "XHHD_APPLICATION_PROXY_NAME";

    /** 使用反射调用游戏的Application */
    final private String APP_GAME_NAME = "Xianyu_Game_Application";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static ChannelFactory instance = null;

    /** 本地配置文件，标识支持的插件类型 */
    private Map<Integer, String> supportedPlugins = new HashMap<>();

    // if no package name.Use this as default package name
    private static final String DEFAULT_PKG_NAME = "com.talvirio.gamesdk";
    /**
     * Prefix that marks a meta-data class name as relative to DEFAULT_PKG_NAME in
     * newApplicationInstance.
     */
    private final String DOT = ".";

    /**
     * Private so getInstance is the only way to obtain the factory and its shared plugin map.
     */
    private ChannelFactory() {

    }

    public static ChannelFactory getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from creating two factories.
        if (instance == null) {
            synchronized (ChannelFactory.class) {
                if (instance == null) {
                    instance = new ChannelFactory();
                }
            }
        }
        return instance;
    }

    /**
     * @Title: isSupportPlugin
     * @Description: 传入类型值，来检测该类型是否被支持
     * @param type 插件类型
     * @return boolean 是否支持
     */
    public boolean isSupportPlugin(int type) {
        // True only for types registered by loadPluginConfigsInfo; the map is never cleared, so a
        // type stays supported once loaded.
        return supportedPlugins.containsKey(type);
    }

    /**
     * @Title: getPluginName
     * @Description: 根据插件类型获取其对应的插件名称(通常是完整包名)
     * @param type 插件类型
     * @return String 插件名称
     */
    public String getPluginName(int type) {
        if (supportedPlugins.containsKey(type)) {
            return supportedPlugins.get(type);
        }
        // Unregistered types give null, which initChannelPlugin and loadChannelPlugin treat as no
        // plugin.
        return null;
    }

    /**
     * 读取游戏的meta-data
     *
     * @param context
     * @return
     */
    public Bundle getMetaData(Context context) {
        try {
            PackageManager localPackageManager = context.getPackageManager();
            // Looks up the app's own package; without GET_META_DATA the metaData field would not
            // be filled.
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (localApplicationInfo.metaData != null) {
                return localApplicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            XHHDLogger.getInstance().setTesting(4086, Log.INFO, "-------------------->>>>>>>>" + e.toString());
        }

        // Never returns null: missing meta-data or a failed lookup both yield an empty Bundle, so
        // callers can read keys without a null check.
        return new Bundle();
    }

    /**
     * 读取Sdk的Property
     *
     * @param context
     * @return
     */
    public XhhdParams getSdkParams(Context context) {
        // The properties are read from the app's assets by SdkTools and wrapped in a new
        // XhhdParams on every call.
        String cfgName = "developer_configs_xhhd.properties";
        Map<String, String> configMap = SdkTools.getAssetPropConfig(context, cfgName);
        XhhdParams configs = new XhhdParams(configMap);
        return configs;
    }


    /**
     * @Title: initChannelPlugin
     * @Description: 根据插件类型，以Activity为构造参数获取具体的插件对象, 请参考IPlugin具体插件类型
     * @param type 插件类型
     * @return Object 插件对象/null(插件无法获取，即无法初始化该插件)
     */
    public Object initChannelPlugin(int type) {
        String pluginName = null;
        Class<?> localClass = null;
        Object object = null;
        try {
            pluginName = getPluginName(type);
            // A type absent from the map, or mapped to an empty name, ends here with null before
            // any reflection.
            if (TextUtils.isEmpty(pluginName)) {
                return null;
            }
            XHHDLogger.getInstance().e("--pluginName--" + pluginName);

            // Class.forName needs the fully qualified name from the XML; a ClassNotFoundException
            // is logged and turned into null.
            localClass = Class.forName(pluginName);

            XHHDLogger.getInstance().e("--localClass--" + localClass);
        } catch (ClassNotFoundException e) {
            XHHDLogger.getInstance().setTesting(4086, Log.INFO, "Tools-------------------->>>>>>>>" + e.toString());
            return null;
        }
        try {
            // getDeclaredConstructor matches parameter types exactly, so the plugin must declare a
            // constructor whose sole parameter is Activity, not a subclass of it.
            Constructor<?> localConstructor = localClass.getDeclaredConstructor(new Class[]{Activity.class});
            // Whatever DataCenterFuse returns at this moment is passed in, so the plugin receives
            // the activity current at the time of this call.
            object = localConstructor.newInstance(new Object[]{DataCenterFuse.getInstance().getActivity()});

            XHHDLogger.getInstance().e("--object--" + object);
        } catch (Exception e) {
            // Any failure here, including a missing constructor, an inaccessible one or one that
            // throws, is logged and yields null rather than propagating.
            XHHDLogger.getInstance().setTesting(4086, Log.INFO, "->" + e.toString());
            e.printStackTrace();
            return null;
        }
        return object;
    }


    /**
     * @Title: loadChannelPlugin
     * @Description: 根据插件类型，以无参构造获取具体的插件对象, 请参考IPlugin具体插件类型
     * @param type 插件类型
     * @return Object 插件对象/null(插件无法获取，即无法初始化该插件)
     */
    public Object loadChannelPlugin(int type) {
        String pluginName = null;
        Class<?> localClass = null;
        Object object = null;
        try {
            pluginName = getPluginName(type);
            if (TextUtils.isEmpty(pluginName)) {
                return null;
            }
            XHHDLogger.getInstance().e("--pluginName--" + pluginName);

            localClass = Class.forName(pluginName);

            XHHDLogger.getInstance().e("--localClass--" + localClass);
        } catch (ClassNotFoundException e) {
            XHHDLogger.getInstance().setTesting(4086, Log.INFO, "Tools-------------------->>>>>>>>" + e.toString());
            return null;
        }
        try {
            // Same lookup as initChannelPlugin but for a declared no-argument constructor; a
            // plugin without one yields null through the catch below.
            Constructor<?> localConstructor = localClass.getDeclaredConstructor(new Class[]{});
            object = localConstructor.newInstance(new Object[]{});

            XHHDLogger.getInstance().e("--object--" + object);
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, Log.INFO, "->" + e.toString());
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     * @Description: 读取本地插件的配置信息
     */
    public void loadPluginConfigsInfo(Context context) {
        try {
            // Reads the whole XML asset as one string; null means it could not be loaded, leaving
            // the map as it was.
            String xmlPlugins = SdkTools.getAssetConfigs(context, "plugin_configs_xhhd.xml");
            if (xmlPlugins == null) {
                XHHDLogger.getInstance().setTesting(4086, Log.VERBOSE, "Tools-------------------->>>>>>>>fail to load plugin_config.xml");
                return;
            }
            XHHDLogger.getInstance().e("--xmlPlugins---" + xmlPlugins);
            XmlPullParser xmlParser = Xml.newPullParser();
            StringReader input = new StringReader(xmlPlugins);
            xmlParser.setInput(input);
            int e = xmlParser.getEventType();
            // Walks parser events until END_DOCUMENT; only START_TAG does any work, the other
            // cases just fall through to next().
            while (e != XmlPullParser.END_DOCUMENT) {
                switch (e) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:

                        String name = xmlParser.getName();
                        // Only plugin elements register entries; wrapping or other elements are
                        // skipped.
                        if ("plugin".equals(name)) {
                            // Attributes are read by position, not by name: the first must be the
                            // class name and the second the type, so a plugin element with name
                            // "a.b.PayPlugin" then type "2" stores type 2 mapped to a.b.PayPlugin.
                            String pl_name = xmlParser.getAttributeValue(0);
                            // If the second attribute is missing or not an integer, the exception
                            // ends parsing in a catch below; entries stored before that point
                            // remain.
                            int pl_type = Integer.parseInt(xmlParser.getAttributeValue(1));
                            // A repeated type overwrites the earlier class name, so the last
                            // plugin element for a type wins.
                            supportedPlugins.put(pl_type, pl_name);
                            XHHDLogger.getInstance().setTesting(4086,
                                    Log.VERBOSE, "-------------------->>>>>>>>Curr Supported Plugin: " + pl_type
                                            + "; name:" + pl_name);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                // Advancing the parser here is what moves the loop on; without it the same event
                // would be handled forever.
                e = xmlParser.next();
            }

        } catch (XmlPullParserException e) {
            // All three handlers only log, so a malformed file leaves a partly filled map and no
            // error reaches the caller.
            XHHDLogger.getInstance().setTesting(4086, Log.VERBOSE, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
        } catch (IOException e) {
            XHHDLogger.getInstance().setTesting(4086, Log.VERBOSE, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, Log.VERBOSE, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
        }
    }

    /**
     * @Title: doApplicationCallBack
     * @Description: Application的调用
     * @param app 调用方Application
     * @param appListeners 监听器的集合
     * @return void
     */
    public void doApplicationCallBack(Application app, List<IApplicationListener> appListeners) {
        try {
            // Both listeners are created before either is added, and the proxy one is added first,
            // so it receives onAppAttachBaseContext before the game's.
            IApplicationListener appistener1 = newApplicationInstance(app, APP_PROXY_NAME);
            IApplicationListener appistener2 = newApplicationInstance(app, APP_GAME_NAME);
            if (appistener1 != null) {
                XHHDLogger.getInstance().d("输出：appistener1:" + appistener1);
                // The caller's list is modified in place; calling this twice adds the meta-data
                // listeners twice.
                appListeners.add(appistener1);
            }
            if (appistener2 != null) {
                XHHDLogger.getInstance().d("输出：appistener2:" + appistener2);
                appListeners.add(appistener2);
            }
            // Every listener in the list is attached, including any the caller put there
            // beforehand; an exception from one skips the rest, because the single catch wraps the
            // whole loop.
            for (IApplicationListener listener : appListeners) {
                listener.onAppAttachBaseContext(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Application
     *
     * @param application
     * @param metaName
     * @return
     */
    public IApplicationListener newApplicationInstance(Application application, String metaName) {

        XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "--------------------newApplicationInstance() metaName:" + metaName);
        // The class name comes from the manifest meta-data entry named metaName.
        String proxyAppName = SdkTools.getMetaData(application, metaName);
        XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
        // A missing or empty meta-data value means no listener of that kind, not an error.
        if (proxyAppName == null || SdkTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        // A leading dot makes the name relative: ".app.Proxy" becomes
        // "com.talvirio.gamesdk.app.Proxy".
        if (proxyAppName.startsWith(DOT)) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "proxyAppName:" + proxyAppName);
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "-->proxyAppName:" + proxyAppName);
        }
        try {
            Class<?> localClass = Class.forName(proxyAppName);
            // newInstance needs an accessible no-argument constructor; a class that does not
            // implement IApplicationListener fails the cast with a ClassCastException, which is
            // not caught in this method.
            IApplicationListener listener = (IApplicationListener) localClass.newInstance();
            return listener;
        } catch (ClassNotFoundException e) {
            XHHDLogger.getInstance().e("ClassNotFoundException"+e.toString());
            return null;
        } catch (InstantiationException e) {
            XHHDLogger.getInstance().e("InstantiationException"+e.toString());
            return null;
        } catch (IllegalAccessException e) {
            XHHDLogger.getInstance().e("IllegalAccessException"+e.toString());
            return null;
        }
    }


    /**
     * 初始化Application
     *
     * @param context
     * @param metaName
     * @return
     */
    public IApplicationListener newApplicationInstance(Context context, String metaName) {

        // Same logic as the Application overload; an Application argument selects that overload
        // because it is the more specific type, so this one serves callers holding only a Context.
        XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "--------------------newApplicationInstance() metaName:" + metaName);
        String proxyAppName = SdkTools.getMetaData(context, metaName);
        XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
        if (proxyAppName == null || SdkTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        // Same relative-name rule as above: a leading dot gets DEFAULT_PKG_NAME prepended.
        if (proxyAppName.startsWith(DOT)) {
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "proxyAppName:" + proxyAppName);
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            XHHDLogger.getInstance().setTesting(4086, Log.DEBUG, "-->proxyAppName:" + proxyAppName);
        }
        try {
            Class<?> localClass = Class.forName(proxyAppName);
            IApplicationListener listener = (IApplicationListener) localClass.newInstance();
            return listener;
        } catch (ClassNotFoundException e) {
            XHHDLogger.getInstance().e("ClassNotFoundException"+e.toString());
            return null;
        } catch (InstantiationException e) {
            XHHDLogger.getInstance().e("InstantiationException"+e.toString());
            return null;
        } catch (IllegalAccessException e) {
            XHHDLogger.getInstance().e("IllegalAccessException"+e.toString());
            return null;
        }
    }

}
