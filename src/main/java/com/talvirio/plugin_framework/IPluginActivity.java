/*
 * Lifecycle and result calls that a proxy Activity relays to a plugin Activity; attach hands over
 * that proxy.
 */
package com.talvirio.plugin_framework;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件Activity由ProxyActivity代理，生命周期经此接口转发
 */
public interface IPluginActivity {

	void attach(Activity proxyActivity);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
