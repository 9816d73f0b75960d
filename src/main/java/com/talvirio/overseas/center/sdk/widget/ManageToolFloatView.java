/*
 * Builds a small floating panel that is attached straight to the WindowManager as an application
 * window, lists ManageToolBean rows through ManageToolAdapter, and can be dragged by touch.
 * Building the view inflates the layout and attaches the window at once, and show() then makes it
 * opaque and visible. Every click and every data hand-off becomes a message to FloatHandler, so
 * adapter and view changes happen on the handler's thread: four buttons set the adapter type 1 to
 * 4 and highlight the chosen button, while collapse and tap-to-expand swap the list with a label.
 * destroy() removes the window and drops pending messages.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.ManageToolBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.adapter.ManageToolAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 打点信息显示组件
 */
public class ManageToolFloatView extends FrameLayout implements View.OnTouchListener {

    /**
     * Message codes read by FloatHandler.handleMessage: show new data, switch adapter type, expand
     * the list, collapse it.
     */
    private static final int TYPE_SHOW_DATA = 100;
    private static final int TYPE_REFRESH = 101;
    private static final int TYPE_ENLARGE = 102;
    private static final int TYPE_NARROW = 103;
    private ManageToolAdapter adapter;
    /**
     * The list last passed to setListData; the adapter only receives it when the TYPE_SHOW_DATA
     * message is handled, so if two calls arrive before that, both messages hand over the newest
     * list.
     */
    private List<ManageToolBean> list;
    private Context context;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    /**
     * Finger position inside the view at ACTION_DOWN, used as the offset between the finger and
     * the window's top-left corner while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Screen size, first from UtilTools at init and later refreshed from the display metrics on
     * configuration changes.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * When true, a configuration change pins the window's x to the screen width.
     */
    private boolean mIsRight;
    //列表view
    private ListView listView;
    /**
     * Built while the fields are set up, before the constructor body runs, on the building
     * thread's Looper; Handler throws if that thread has no Looper.
     */
    private Handler handler = new FloatHandler(this);

    private TextView tv_manage_enlarge;
    private LinearLayout ll_manage_listview;
    private Button but_manage_xianyu, but_manage_af, but_manage_facebook, but_manage_firebase;

    public ManageToolFloatView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Sets up the window parameters, then attaches the inflated view; any exception is only
     * printed, which can leave the panel unattached.
     */
    private void init() {
        try {
            mWindowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Point screenSize = UtilTools.getScreenSize(getContext());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;

            mWmParams = new WindowManager.LayoutParams();
            // 设置window type
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // 设置图片格式，效果为背景透明
            mWmParams.format = PixelFormat.RGBA_8888;
            // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
            // 和全屏显示
            mWmParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // 设置窗口初始停靠位置
            mWmParams.gravity = Gravity.TOP | Gravity.LEFT;
            mWmParams.x = 0;
            // Starts on the left edge, a third of the way down; for example a screen height of
            // 1920 gives y = 640.
            mWmParams.y = mScreenHeight / 3;
            // 设置悬浮窗口长宽数据
            mWmParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            mWmParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

            // The inflated layout must become a child of this FrameLayout before the FrameLayout
            // itself is added to the window.
            addView(createView());
            mWindowManager.addView(this, mWmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout by resource name, looks up the child views and wires every click to a
     * handler message; lookup or wiring errors are printed and the root view is still returned.
     */
    private View createView() {
        //通过LayoutInflater加载布局文件,每个视图最外层显示的组件
        View rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "xianyu_manage_toolfloat"), null);
        // Dragging is handled on the root; onTouch returns false, so the root's own click handling
        // still runs and a tap reaches the expand listener below.
        rootView.setOnTouchListener(this);
        try {
            listView = getView(rootView, "lv_manage_toolfloat");
            Button but_manage_narrow = getView(rootView, "but_manage_narrow");
            tv_manage_enlarge = getView(rootView, "tv_manage_enlarge");
            ll_manage_listview = getView(rootView, "ll_manage_listview");
            but_manage_xianyu = getView(rootView, "but_manage_xianyu");
            but_manage_af = getView(rootView, "but_manage_af");
            but_manage_facebook = getView(rootView, "but_manage_facebook");
            but_manage_firebase = getView(rootView, "but_manage_firebase");

            adapter = new ManageToolAdapter(context);
            listView.setAdapter(adapter);
            // Keeps the list from taking focus inside a window that is itself not focusable.
            listView.setFocusable(false);

            but_manage_narrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_NARROW;
                    handler.sendMessage(message);
                }
            });
            // A tap anywhere on the root not taken by a child expands the list.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_ENLARGE;
                    handler.sendMessage(message);
                }
            });
            but_manage_xianyu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_REFRESH;
                    Bundle bundle = new Bundle();
                    // Type codes sent by the buttons: this one sends 4, af sends 1, facebook sends
                    // 2 and firebase sends 3; the handler's inner switch uses the same numbers to
                    // choose the highlighted button.
                    bundle.putInt("type", 4);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            but_manage_af.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_REFRESH;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            but_manage_facebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_REFRESH;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            but_manage_firebase.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = ManageToolFloatView.TYPE_REFRESH;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            // Measures the root at its natural size with no parent limits, before the window is
            // attached.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Requires a prior successful attach and no destroy() call, since it updates the window layout
     * through mWindowManager.
     */
    public void show() {
        Logger.e("显示打点UI");
        setVisibility(VISIBLE);
        mWmParams.alpha = 1f;
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    /**
     * 传递数据
     */
    public void setListData(List<ManageToolBean> list) {
        Logger.e("打点上报显示");
        this.list = list;
        Message message = handler.obtainMessage();
        message.what = TYPE_SHOW_DATA;
        handler.sendMessage(message);
    }

    /**
     * 获取组件
     */
    public <T extends View> T getView(View view, String str) {
        // Unchecked cast to whatever type the caller assigns to; a missing id gives null, and a
        // wrong type throws ClassCastException at the assignment.
        return (T) view
                .findViewById(ResourceUtils.getId(context, str));
    }

    private class FloatHandler extends Handler {
        /**
         * Reads the panel through a weak reference and skips messages once that reference has been
         * cleared.
         */
        private WeakReference<ManageToolFloatView> mFloat;

        public FloatHandler(ManageToolFloatView view) {
            this.mFloat = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ManageToolFloatView manageToolFloatView = mFloat.get();
            if(manageToolFloatView == null) return;
            switch (msg.what) {
                case TYPE_SHOW_DATA:
                    manageToolFloatView.adapter.setList(manageToolFloatView.list);
                    break;
                case TYPE_REFRESH:
                    // A missing type defaults to 0; the adapter still gets setType(0), but no case
                    // below matches, so button colours stay as they were.
                    int type = msg.getData().getInt("type", 0);
                    manageToolFloatView.adapter.setType(type);
                    manageToolFloatView.adapter.notifyDataSetChanged();
                    Logger.e("-handleMessage-type:" + type);
                    switch (type) {
                        // Exactly one button gets the highlight colour and the other three get the
                        // normal colour, so the buttons act as a single-choice selector.
                        case 1:
                            manageToolFloatView.but_manage_af.setTextColor(Color.parseColor("#D81B60"));
                            manageToolFloatView.but_manage_facebook.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_firebase.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_xianyu.setTextColor(Color.parseColor("#434343"));
                            break;
                        case 2:
                            manageToolFloatView.but_manage_af.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_facebook.setTextColor(Color.parseColor("#D81B60"));
                            manageToolFloatView.but_manage_firebase.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_xianyu.setTextColor(Color.parseColor("#434343"));
                            break;
                        case 3:
                            manageToolFloatView.but_manage_af.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_facebook.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_firebase.setTextColor(Color.parseColor("#D81B60"));
                            manageToolFloatView.but_manage_xianyu.setTextColor(Color.parseColor("#434343"));
                            break;
                        case 4:
                            manageToolFloatView.but_manage_af.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_facebook.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_firebase.setTextColor(Color.parseColor("#434343"));
                            manageToolFloatView.but_manage_xianyu.setTextColor(Color.parseColor("#D81B60"));
                            break;
                    }
                    break;
                case TYPE_ENLARGE:
                    manageToolFloatView.ll_manage_listview.setVisibility(VISIBLE);
                    manageToolFloatView.tv_manage_enlarge.setVisibility(GONE);
                    break;
                case TYPE_NARROW:
                    // Collapse hides the list and shows the expand label, the reverse of
                    // TYPE_ENLARGE.
                    ll_manage_listview.setVisibility(GONE);
                    tv_manage_enlarge.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Re-reads the screen size after rotation and moves the window: with mIsRight set, x becomes
     * the new width, for example 1920 in landscape on a 1080x1920 device, and otherwise the old x
     * and y are kept.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = displayMetrics.heightPixels;
            int xPos = mWmParams.x;
            int yPos = mWmParams.y;
            // Portrait and landscape run the same steps; other orientation values skip the switch,
            // and the layout is still re-applied with the unchanged parameters.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // 竖屏
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = yPos;
                    } else {
                        mWmParams.x = xPos;
                        mWmParams.y = yPos;
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    // 横屏
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = yPos;
                    } else {
                        mWmParams.x = xPos;
                        mWmParams.y = yPos;
                    }
                    break;
            }
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the window so the finger keeps the same offset inside the panel; it always returns
     * false so clicks still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The raw action is compared without masking, so multi-touch pointer actions match no case
        // and are ignored.
        int action = event.getAction();
        int xPos = (int) event.getRawX();
        int yPos = (int) event.getRawY();
        Logger.e("onTouch");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.e("MotionEvent.ACTION_DOWN");
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.e("MotionEvent.ACTION_MOVE");
                float x = event.getX();
                float y = event.getY();
                // Drags only when the in-view position has moved more than 3 px on both axes from
                // the press point. Example: pressed at getX 20 with raw X 300, the finger moves to
                // raw 350 while getX reads 70; 50 > 3, so x = 350 - 20 = 330, as long as y also
                // moved more than 3 px. A purely horizontal move does not drag.
                if (Math.abs(mTouchStartX - x) > 3 && Math.abs(mTouchStartY - y) > 3) {
                    mWmParams.x = (int) (xPos - mTouchStartX);
                    mWmParams.y = (int) (yPos - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.e("MotionEvent.ACTION_UP");
                break;
        }
        return false;
    }

    /**
     * Removes the window at once and nulls the manager and handler, so a second call does nothing;
     * after this, show() and setListData() must not be called.
     */
    public void destroy() {
        try {
            if (mWindowManager != null) {
                mWindowManager.removeViewImmediate(this);
                mWindowManager = null;
            }
            if (handler != null) {
                // A null token removes every pending callback and message, so queued UI updates do
                // not run on the removed view.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
