/*
 * Base dialog for the SDK's views: init makes the window titleless, transparent and fullscreen,
 * blocks cancelling by outside touch and back key, and turns any cancel into dismiss. When
 * isHalfScreen is true, the default, setContentView(View) sizes the content through
 * onLayoutCallBack to the screen's short side minus 40dp by half its long side; subclasses pass
 * false to keep their own sizing. It also offers dp-to-px conversion with a cached density,
 * rounded-rect drawables and a toast helper.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.utils.ResourceUtils;

public class BaseDialog extends Dialog {

	/**屏幕缩放比*/
	private  float scale;
	/**屏幕密度获取缩放比是否已经获取到*/
	private boolean isscale= false;
	/**
	 * Set first in init, so subclass code run from their constructors can already use it.
	 */
	protected Context mContext;
	/**
	 * Defaults to true; only the (Context, boolean) constructor changes it, after init, which
	 * never reads it.
	 */
	private boolean isHalfScreen = true;

	public BaseDialog(Context context) {
		super(context);
		init(context);
	}

	/**
	 * This calls the int layout overload of setContentView, which is not overridden here, so no
	 * half-screen sizing is applied.
	 */
	public BaseDialog(Context context, String layout) {
		super(context);
		init(context);
		setContentView(ResourceUtils.getLayoutId(mContext, layout));
	}

	public BaseDialog(Context context, boolean isHalfScreen) {
		super(context);
		init(context);
		this.isHalfScreen = isHalfScreen;
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		mContext = context;

		// Must come before any content view is set, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The mask covers both flags while the value holds only FLAG_FULLSCREEN, so fullscreen is
		// set and FLAG_ALT_FOCUSABLE_IM is cleared.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// 点击弹窗以外地方不关闭
		setCanceledOnTouchOutside(false);

		// 设置不可以点击返回键
		setCancelable(false);

		// 取消时关闭弹窗
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			// Routing cancel through dismiss means subclass dismiss overrides, such as WebView
			// teardown or bitmap recycling, also run on cancel.
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		// 拦截返回键
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes the first back press (repeat count 0) so it never reaches the dialog;
				// repeats pass through, but setCancelable(false) already stops them cancelling.
				return keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0;
			}
		});
	}

	@Override
	public void setContentView(View contentView) {
		if (isHalfScreen){
			int[] size = onLayoutCallBack();
			super.setContentView(contentView, new ViewGroup.LayoutParams(size[0], size[1]));
		} else {
			super.setContentView(contentView);
		}
	}

	/**
	 * 回调参数设置
	 */
	public int[] onLayoutCallBack() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);	//设置窗口对齐方式，居中对齐布局

		// The total horizontal space left beside the dialog, for example 120 px at density 3.
		int lr_space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());

		Point point = getScreenSize(mContext);//活动的Context
		int min = Math.min(point.x, point.y);//使设置的宽取值较小的那方
		int max = Math.max(point.x, point.y);

		// Example on a 1080x2340 screen at density 3: width 1080 - 120 = 960 and height 2340 / 2 =
		// 1170, in either orientation, since min and max are used.
		layoutParams.width = min - lr_space;
		layoutParams.height = max/2;
		dialogWindow.setAttributes(layoutParams);
		return new int[]{layoutParams.width, layoutParams.height};
	}

	/**
	 * 获取手机屏幕大小
	 */
	public Point getScreenSize(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		return new Point(screenWidth,screenHeight);
	}

	/**
	 * 产生圆角图像
	 *  @param color 颜色
	 *  @return 返回一个 ShapeDrawable 对象
	 */
	protected ShapeDrawable getFilletDrawable(String color) {
		return circular(false,color);
	}

	/**
	 * 產生圓角或圓形圖像
	 *
	 * @param isCirCular  true為建立圓形的按鈕背景false為建立圓角矩形的按鈕背景
	 */
	protected ShapeDrawable circular(boolean isCirCular, String color) {
		// Eight radii, two per corner; 10 gives slightly rounded corners, and 100 everywhere gives
		// far rounder ones for circular backgrounds.
		float[] rd = new float[] { 10, 10, 10, 10, 10, 10, 10, 10 };
		if (isCirCular) {
			rd[0] = rd[1] = rd[2] = rd[3] = rd[4] = rd[5] = rd[6] = rd[7] = 100.0f;
		}
		/*
		 * A 用来描述 RoundRectShape 的 4 个角的裁剪半径，传进来的是个长度为 8 的数组。每 2 个数描述一个角
		 * A's length must be 8 R 是圆角矩形的有效显示区域
		 * inset{Left, Top, Right, Bottom} 用来描述该 圆角矩形相对于 Shape 的位置
		 * 外边框第一个参数为设置圆角的半径，inset是留白区域的意思，第二个参数都是上下左右
		 * 设置0,0,0,0都是留白，如果想要实现圆角四边效果  就得至少留出边框的宽度
		 */
		RoundRectShape roundRectShape = new RoundRectShape(rd, new RectF(0, 0, 0, 0),
				new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
		ShapeDrawable bgShapeDrawableAp = new ShapeDrawable(roundRectShape);
		// color must be a string Color.parseColor accepts, such as #RRGGBB; anything else throws
		// IllegalArgumentException.
		bgShapeDrawableAp.getPaint().setColor(Color.parseColor(color));
		bgShapeDrawableAp.getPaint().setStyle( Paint.Style.FILL);
		return bgShapeDrawableAp;
	}

	/**
	 * Caches density in scale on the first call of either overload and reuses it afterwards,
	 * ignoring this call's context; for example 40dp at density 2.75 gives 110.0 + 0.5, truncated
	 * to 110.
	 */
	protected int dip2px(Context context, float dpValue) {
		// 获得屏幕的缩放比例
		float scale;
		if(isscale){
			scale=this.scale;

		}else{

			scale =context.getResources().getDisplayMetrics().density;
			this.scale=scale;
			isscale=true;
		}
		// For example 0.5dp at density 3 gives 1.5 + 0.5 = 2.0, cast to 2; at density 2 it gives
		// 1.0 + 0.5, cast to 1.
		return (int) (dpValue * scale + 0.5f);	//0.5用于四舍五入
	}

	/**
	 * Same as the overload above but reads density from mContext; both share the cached scale.
	 */
	protected int dip2px(float dpValue) {
		// 获得屏幕的缩放比例
		float scale;
		if(isscale){
			scale=this.scale;

		}else{

			scale =mContext.getResources().getDisplayMetrics().density;
			this.scale=scale;
			isscale=true;
		}
		return (int) (dpValue * scale + 0.5f);	//0.5用于四舍五入
	}

	/**
	 * Uses DataCenterFuse's current Activity, not mContext, as the toast context.
	 */
	protected void showToast(String message) {
		Activity context = DataCenterFuse.getInstance().getActivity();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
