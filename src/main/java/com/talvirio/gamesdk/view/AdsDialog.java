/*
 * Shows a full-window dialog that pages through one WebView per PopUpBean URL in a ViewPager, with
 * left and right arrow buttons and a close button laid over it. The constructor builds the views
 * through createContentViews, then initData wires page changes and buttons; the shared position
 * field and the listview list of WebViews connect them. Only the selected page's WebView runs:
 * dealwithWeb resumes it and pauses the rest on every page change. A page can close the dialog
 * through a JavaScript bridge, and dismiss blanks, detaches and destroys every WebView before the
 * dialog itself closes.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.utils.ResourceUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.adapter.AdsViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdsDialog extends BaseDialog{

	/**
	 * The arrow buttons stay fixed over the pager; initData hides both when there is only one
	 * page.
	 */
	private Button butLeft;
	private Button butRight;
	private Button butClose;
	private List<PopUpBean> list;
	/**
	 * Holds one WebView per entry of list, in the same order, so pager page i shows list.get(i)'s
	 * URL; dismiss empties it and then sets it to null.
	 */
	private List<View> listview;
	private ViewPager mViewPager;
	/**
	 * Index of the current page, kept in step by onPageSelected and by the arrow buttons, and
	 * clamped to 0..listview.size()-1.
	 */
	private int position = 0;

	/**
	 * Passes false so BaseDialog skips its half-screen sizing; list must hold at least one bean,
	 * since createContentViews resumes page 0.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public AdsDialog(Context activity, List<PopUpBean> list) {
		super(activity, false);
		this.list = list;
		View view = createContentViews(activity);
		setContentView(view);

		XHHDLogger.getInstance().e("---AdsDialog---init--------");

		// Must run after createContentViews, which creates mViewPager, listview and the buttons it
		// wires.
		initData();

		// This listener replaces BaseDialog's back-consuming one and returns false, so a back
		// press reaches the now cancelable dialog, which cancels, and BaseDialog's cancel listener
		// then calls dismiss.
		setCancelable(true);
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

				}

				return false;
			}
		});
	}
	/**
	 * Builds a transparent full-size FrameLayout holding, in z-order, the arrow buttons, the
	 * pager, the close button at top right and an empty full-size frame; the pager is inset 80dp
	 * on each side, so the 40dp arrows with their 10dp margin (50dp in all) sit beside it.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public View createContentViews(Context activity) {//弹窗广告位展示
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.parseColor("#00ffffff"));

		butLeft = new Button(activity);
		FrameLayout.LayoutParams butLeftParams = new FrameLayout.LayoutParams(dip2px(40),dip2px(40));
		butLeftParams.leftMargin = dip2px(10);
		butLeftParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		butLeft.setLayoutParams(butLeftParams);
		butLeft.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xianyu_ads_left"));//左右翻页按钮，不随WebView滑动
		butRight = new Button(activity);
		FrameLayout.LayoutParams butRightParams = new FrameLayout.LayoutParams(dip2px(40),dip2px(40));
		butRightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		butRightParams.rightMargin = dip2px(10);
		butRight.setLayoutParams(butRightParams);
		butRight.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xianyu_ads_right"));
		layout.addView(butLeft);
		layout.addView(butRight);

		//填充广告位
		listview = new ArrayList<>();
		// Each WebView starts loading its URL here, at build time, not when its page is first
		// shown.
		for (int i = 0; i < list.size(); i++) {//实现多页面推广
			final PopUpBean bean = list.get(i);
			View conView = createWebView(bean.getUrl());
			listview.add(conView);//添加多页面
		}

		FrameLayout flayout = new FrameLayout(activity);
		FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		fLayoutParams.gravity = Gravity.CENTER;
		flayout.setLayoutParams(fLayoutParams);

		mViewPager = new ViewPager(activity);
		FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		viewPagerParams.gravity = Gravity.CENTER;
		viewPagerParams.bottomMargin = dip2px(18);
		viewPagerParams.topMargin = dip2px(18);
		viewPagerParams.leftMargin = dip2px(80);
		viewPagerParams.rightMargin = dip2px(80);
		mViewPager.setLayoutParams(viewPagerParams);
		mViewPager.setBackgroundColor(Color.parseColor("#00ffffff"));
		// Runs before the adapter is set, so page 0 is resumed and every other WebView starts
		// paused.
		dealwithWeb(0);//默认显示0页
		mViewPager.setAdapter(new AdsViewPagerAdapter(listview));

		butClose = new Button(activity);
		FrameLayout.LayoutParams butCloseParams = new FrameLayout.LayoutParams(dip2px(30),dip2px(30));
		butCloseParams.gravity = Gravity.RIGHT;
		butCloseParams.rightMargin = dip2px(10);
		butCloseParams.topMargin = dip2px(10);
		butClose.setLayoutParams(butCloseParams);
		butClose.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xianyu_ads_close"));

		layout.addView(mViewPager);
		layout.addView(butClose);
		layout.addView(flayout);
		return layout;
	}

	/**
	 * The listener and the buttons share position: a swipe sets it in onPageSelected, and a button
	 * click moves it one step and asks the pager to follow, which fires onPageSelected when the
	 * page actually changes.
	 */
	private void initData() {
		//ViewPage
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				position = page;
				XHHDLogger.getInstance().d("onPageSelected : " + page);
				dealwithWeb(page);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		if(listview.size() > 1){//只有一个广告位时不显示翻页按钮
			butLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clamped at the start: with 3 pages and position 0, a left click keeps 0 and
					// setCurrentItem(0) leaves the pager where it is.
					if(position > 0){
						position--;
					}
					XHHDLogger.getInstance().d("but_left position :" + position);
					mViewPager.setCurrentItem(position);
				}
			});
			butRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clamped at the end: with 3 pages and position 2, a right click keeps 2,
					// since 2 is not below 3 - 1.
					if(position < listview.size() -1){
						position++;
					}
					XHHDLogger.getInstance().d("but_right position :" + position);
					mViewPager.setCurrentItem(position);
				}
			});
		}else {
			butLeft.setVisibility(View.INVISIBLE);
			butRight.setVisibility(View.INVISIBLE);
		}
		butClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * 恢复当前页的WebView，暂停其余WebView
	 * @param num 当前页
	 */
	private void dealwithWeb(int num){
			// The cast relies on every entry being a WebView, as createWebView builds them; num
			// must be a valid index into listview.
			WebView showWV = (WebView) listview.get(num);
			showWV.onResume();//继续使用当前WebView，并恢复原有的状态
			XHHDLogger.getInstance().d("显示第 " + num);

			// Example with 3 pages and num 1: page 1 was resumed above, and this loop pauses pages
			// 0 and 2.
			for(int i=0; i<listview.size(); i++){
				WebView closeWV = (WebView) listview.get(i);
				if(num == i){//当前WebView的值等于i时
					continue;
				}else{
					closeWV.onPause();
					XHHDLogger.getInstance().d("暂停第 " + i);
			   }
			}
		}

	/**
	 * 广告的WebView
	 * @param url 广告地址
	 * @return WebView
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private View createWebView(String url) {
		// Uses mContext's application context; mContext is already set because BaseDialog's
		// constructor ran before createContentViews.
		WebView wv = new WebView(mContext.getApplicationContext());

		// Lets page media start without a tap, renders text at 100% regardless of the system font
		// size, and keeps pinch zoom while hiding the zoom buttons.
		wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
		wv.getSettings().setTextZoom(100);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		// 支持js
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("UTF-8");
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		// Each load goes to the network, skipping the HTTP cache.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setAllowFileAccess(true);
		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		// The mixed-content mode setting exists only from API 21; this value lets an https page
		// load http resources.
		if (Build.VERSION.SDK_INT >= 21) {
			wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		wv.setWebChromeClient(new WebChromeClient());
		Activity activity = DataCenterFuse.getInstance().getActivity();
		// Exposes JavascriptInterface to page script as window.androidAds, so a page can call
		// androidAds.onDismiss(); the Activity it uses for the UI-thread hop comes from
		// DataCenterFuse.
		wv.addJavascriptInterface(new JavascriptInterface(activity), "androidAds");
		// Downloads are handed to whichever app handles ACTION_VIEW for the URL; any failure, such
		// as no matching app, is caught and ignored, and the dialog stays open.
		wv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype, long contentLength) {

				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation, including links tapped in the ad, loads inside this same
				// WebView instead of opening another app.
				view.loadUrl(url);

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});
		wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Replaces the plain WebChromeClient set above, since a WebView keeps only the chrome
		// client set last.
		wv.setWebChromeClient(new CustomPosterWebChromeClient());//解决Video poster 显示的问题
		wv.loadUrl(url);
		wv.setBackgroundColor(Color.parseColor("#00ffffff"));
		return wv;
	}

	/**
	 * Window attributes are changed after super.show(): full width and height, no decor padding,
	 * then immersive system UI.
	 */
	@Override
	public void show() {
		super.show();

		// 修改全屏
		WindowManager.LayoutParams params = getWindow().getAttributes();//窗口属性
		params.gravity = Gravity.BOTTOM;//设置窗口的对齐方式
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(params);
		// Hides the status and navigation bars; sticky immersive mode lets them reappear only
		// briefly after a swipe.
		fullScreenImmersive(getWindow().getDecorView());

		XHHDLogger.getInstance().e("---AdsDialog---show--------");
	}

	private void fullScreenImmersive(View view) {
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		// Below KitKat no flags are applied at all, because setSystemUiVisibility is only called
		// inside this check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			view.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Dialog calls onCreate on the first show, before the window is visible; on KitKat and above
	 * it sets the fullscreen flag on this window again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		XHHDLogger.getInstance().e("---AdsDialog---onCreate--------");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 供网页js调用关闭弹窗的接口
	 */
	public class JavascriptInterface {
		/**
		 * Used only to post onDismiss onto the UI thread.
		 */
		private Activity context;
		public JavascriptInterface(Activity context) {
			this.context = context;
		}
		/**
		 * Without this annotation the method is not callable from page script on API 17 and above.
		 */
		@android.webkit.JavascriptInterface
		public void onDismiss(){
			XHHDLogger.getInstance().d("onDismiss()");
			// js接口在后台线程回调，WebView须在UI线程销毁
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdsDialog.this.dismiss();
				}
			});
		}

	}

	/**
	 * Tears down every WebView before closing: blanks its page to stop scripts and media, drops
	 * its history, detaches it, then destroys it; listview then becomes null, so a second dismiss
	 * skips the loop.
	 */
	@Override
	public void dismiss() {
		// Any teardown failure is printed and swallowed so that super.dismiss still closes the
		// dialog.
		try {
			if (listview!=null){
				for (int i = 0; i < listview.size(); i++) {
					WebView webView = (WebView) listview.get(i);
					webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
					webView.clearHistory();

					if (webView.getParent() != null) {//未显示的页没有父布局
						((ViewGroup) webView.getParent()).removeView(webView);
					}
					// Destroy comes last, once the WebView is out of any view hierarchy.
					webView.destroy();
				}
				listview.clear();
				listview = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.dismiss();
	}
}
