/*
 * Hosts a plugin screen inside a real Activity. onCreate loads the class named by the
 * xhhdClassName extra through the plugin class loader, attaches it to this activity and runs its
 * onCreate through reflection. It then registers the plugin in DataCenterFuse, so later plugin
 * launches reach it through onNewIntent. Each lifecycle callback and activity result is forwarded
 * to it, and finishing or destroying removes the registration. Plugin launches made from here open
 * another ProxyActivity.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.plugin_framework.IPluginActivity;

import java.lang.reflect.Method;

/**
 * 建立一个Activity充当插件Activity的代理对象
 */
public class ProxyActivity extends Activity {

    /**
     * Hosted plugin screen. It is null when loading failed, which is why every forwarded callback
     * checks it.
     */
    private IPluginActivity pluginObj;
    private String className;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before any content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        className = getIntent().getStringExtra("xhhdClassName");
        XHHDLogger.getInstance().d("className:" + className);
        if (TextUtils.isEmpty(className)) {
            XHHDLogger.getInstance().d("className为空");
            finish();
            return;
        }
        try {
            //加载插件 Activity --- 即应该显示哪个Acitivty
            Class<?> pluginClass = getClassLoader().loadClass(className);
            // getClassLoader is overridden below, so the class resolves through the plugin loader.
            // A class that does not implement IPluginActivity fails the cast and leaves pluginObj
            // null.
            pluginObj = (IPluginActivity) pluginClass.getConstructor().newInstance();

            //完成代理Activity与插件Activity的注入， 处理好关联关系
            pluginObj.attach(this);
            //处理插件Activity的生命周期（处理好入口)
            Method onCreateMethod = Activity.class.getDeclaredMethod("onCreate", Bundle.class);
            // Invokes the protected Activity.onCreate on the plugin object, which works only when
            // that object is itself an Activity subclass.
            onCreateMethod.setAccessible(true);
            onCreateMethod.invoke(pluginObj, savedInstanceState);

            // Registered last, so PluginSdk routes intents here only once the plugin has been
            // created.
            DataCenterFuse.getInstance().setPluginActivityListener(pluginObj);
        } catch (Exception e) {
            if (e.getClass().getSimpleName().endsWith("ClassCastException")) {
                XHHDLogger.getInstance().d("-不是插件类-");
            }
            e.printStackTrace();
        } finally {
            // pluginObj is null only when loading, construction or the cast failed. A failure in
            // attach or the reflective onCreate leaves it set, so the activity stays open but is
            // not registered.
            if (pluginObj == null) {
                XHHDLogger.getInstance().e("跳转插件失败");
                finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        String targetClassName = intent.getStringExtra("xhhdClassName");
        // Intents without xhhdClassName are ordinary launches and go through unchanged.
        if (TextUtils.isEmpty(targetClassName)) {
            super.startActivity(intent);
            return;
        }
        // Every plugin launch from here opens another ProxyActivity. Extras and flags are carried
        // over; the original component is replaced.
        Intent intent1 = new Intent(this,ProxyActivity.class);
        intent1.putExtras(intent);
        intent1.addFlags(intent.getFlags());
        intent1.putExtra("xhhdClassName", targetClassName);
        super.startActivity(intent1);
    }

    @Override
    public ApkClassLoader getClassLoader() {
        // Returning the plugin loader here is what lets onCreate resolve plugin class names.
        return PluginManager.getInstance().getClassLoader();
    }

    @Override
    public Resources getResources() {
        // Plugin screens read their resources through the Resources held by PluginManager.
        return PluginManager.getInstance().getResource();
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback runs the Activity handling first and then the plugin's matching
        // method, skipped when loading failed.
        super.onStart();
        if (pluginObj != null) {
            pluginObj.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the plugin is destroyed, so routed intents stop reaching this screen
        // before it is torn down.
        clearPluginActivityListener();
        super.onDestroy();
        if (pluginObj != null) {
            pluginObj.onDestroy();
        }
    }

    @Override
    public void finish() {
        // finish clears it too, so routing stops as soon as the screen starts closing rather than
        // at onDestroy.
        clearPluginActivityListener();
        super.finish();
    }

    private void clearPluginActivityListener() {
        // Removes the entry only if it is still this screen's plugin, since a newer ProxyActivity
        // may have registered its own since then.
        if (pluginObj != null && DataCenterFuse.getInstance().getPluginActivityListener() == pluginObj) {
            DataCenterFuse.getInstance().setPluginActivityListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pluginObj != null) {
            pluginObj.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pluginObj != null) {
            pluginObj.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pluginObj != null) {
            pluginObj.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pluginObj != null) {
            pluginObj.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pluginObj != null) {
            pluginObj.onRestart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for activities launched from this screen are handed to the plugin after the base
        // handling.
        if (pluginObj != null) {
            pluginObj.onActivityResult(requestCode, resultCode, data);
        }
    }
}
