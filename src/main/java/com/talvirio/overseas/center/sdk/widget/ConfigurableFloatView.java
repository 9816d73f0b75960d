/*
 * Shows a draggable floating logo in its own application window, with a menu that expands on tap
 * and is filled from a server request. openFloat rebuilds the menu: two fixed items are built once
 * and put at both ends, the server items go between them, and show() is called when the request
 * finishes. Touch handling moves the window, snaps it to the left or right edge and restarts a
 * Timer. The Timer thread posts HANDLER_TYPE_HIDE_LOGO through FloatHandler, which shrinks the
 * logo to a half-width edge image on the handler's looper. mIsRight, mCanHide and the window
 * params are shared by touch handling, the handler and the menu layout code.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.OpenFloatBean;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.http.response.MenuInitResDataBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Floating window view that also serves as its own touch listener; construction adds it to the
 * WindowManager hidden, and destroy removes it.
 */
@SuppressLint("ClickableViewAccessibility")
public class ConfigurableFloatView extends FrameLayout implements View.OnTouchListener {

    /**
     * Window position and flags; x and y are updated on drag, edge snap and rotation, and pushed
     * with updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private Context mContext;
    private ImageView mIvFloatLogo;
    private ImageView mRedPoint;
    private FrameLayout mFlFloatLogo;
    private int mScreenWidth;// 屏幕宽
    private int mScreenHeight;//屏幕高

    /**
     * True once the current gesture has moved past the 3 px threshold; the click listener reads it
     * to ignore the click that ends a drag.
     */
    private boolean mDraging;
    /**
     * Press point inside the view, subtracted from raw finger coordinates so the window keeps the
     * same offset under the finger while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Raw screen coordinates at ACTION_DOWN, the origin for the drag threshold.
     */
    private float mDownRawX;
    private float mDownRawY;

    /**
     * Which edge the logo last snapped to; picks the collapsed image, the menu margins and the x
     * used after rotation.
     */
    private boolean mIsRight;

    /**
     * Fixed menu items created once by initDefaultItemView; onHttpFinish puts mFirstItem at index
     * 0 and mLastItem at the end.
     */
    private FloatItemView mFirstItem;
    private FloatItemView mLastItem;
    private boolean isDefaultItemViewInited = false;
    /**
     * Menu items in display order; show() does nothing while it is empty, so the logo stays hidden
     * until a menu load has finished.
     */
    private List<FloatItemView> mFloatItemList = new ArrayList<>();

    /**
     * The Timer is created once in init; mTimerTask holds the current repeating collapse task, or
     * null when none is scheduled.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Created during field initialization, so it handles messages on the looper of the thread that
     * constructs this view.
     */
    private Handler mTimerHandler = new FloatHandler(this);
    /**
     * Set by timerForHide and cleared by the first HIDE_LOGO message that collapses the logo, so
     * later timer ticks only hide the red dot.
     */
    private boolean mCanHide;//为true时，隐藏消息才会收起悬浮球
    private CustomerCenterDialog mCustomerCenterDialog;
    private LinearLayout mLlFloatMenu;
    /**
     * One bean per server menu entry, replaced on each successful load; showRedPoint reads its
     * isRed flags for the logo dot.
     */
    private List<OpenFloatBean> mListFoat;

    public ConfigurableFloatView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        try {
            mContext = context;

            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = UtilTools.getScreenSize(getContext());
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;
            mWmParams = new WindowManager.LayoutParams();
            // Left|Top gravity makes x and y offsets from the top-left corner; it starts at the
            // left edge, half the screen height down.
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWmParams.format = 1;
            // Not focusable, so key input stays with the window behind; not touch modal, so
            // touches outside the logo go to the windows behind it.
            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
            mWmParams.x = 0;
            mWmParams.y = mScreenHeight / 2;
            mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            addView(createView(context));
            // The inner view is added before this view is attached to the window manager, so the
            // first layout measures the logo content.
            mWindowManager.addView(this, mWmParams);

            mTimer = new Timer();

            // Starts hidden; mCanHide is still false here, so the posted HIDE_LOGO message only
            // hides the red dot.
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the screen size from DisplayMetrics after rotation; a logo on the right edge is
     * moved to the new width, otherwise x and y stay as they were.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
            int tempX = mWmParams.x;
            int tempY = mWmParams.y;

            // Portrait and landscape are handled the same way; any other orientation leaves the
            // params unchanged but still calls updateViewLayout.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = tempY;
                    } else {
                        mWmParams.x = tempX;
                        mWmParams.y = tempY;
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = tempY;
                    } else {
                        mWmParams.x = tempX;
                        mWmParams.y = tempY;
                    }
                    break;
                default:
                    break;
            }
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            Logger.e("Exception " + e.getStackTrace() + " " + e.toString());
        }

    }

    /**
     * Inflates the float layout by resource name, binds the logo, red dot and menu views, and
     * wires touch and click on the root; any exception is printed and the partly wired view is
     * still returned.
     */
    private View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "xianyu_widget_float_view_new"), null);

        try {


            mFlFloatLogo = (FrameLayout) view.findViewById(ResourceUtils.getId(context, "pj_float_view"));
            mRedPoint = (ImageView) view.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
            mIvFloatLogo = (ImageView) view.findViewById(ResourceUtils.getId(context, "pj_float_view_icon_imageView"));
            mLlFloatMenu = (LinearLayout) view.findViewById(ResourceUtils.getId(context, "ll_menu"));

            view.setOnTouchListener(this);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A click that ends a drag is ignored, so dragging never toggles the menu.
                    if (mDraging) {
                        return;
                    } else {
                        if (mLlFloatMenu.getVisibility() == View.VISIBLE) {
                            //当前菜单展开，点击后隐藏

                            mLlFloatMenu.setVisibility(View.GONE);
                        } else {
                            //当前菜单没展开，点击后展开
                            mLlFloatMenu.setVisibility(View.VISIBLE);


                            int childCount = mLlFloatMenu.getChildCount();


                            for (int i = 0; i < childCount; i++) {
                                // Every menu child is assumed to be a FloatItemView; each one's
                                // dot is shown only when its isRed equals 1.
                                FloatItemView childAt = (FloatItemView) mLlFloatMenu.getChildAt(i);


                                if (childAt.isRed == 1) {
                                    childAt.showRedpoint(true);
                                } else {
                                    childAt.showRedpoint(false);
                                }


                            }
                        }

                    }

                }
            });

            // Measuring with UNSPECIFIED lets the inflated view compute its natural size before it
            // is added.
            int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int specHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            view.measure(specWidth, specHeight);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    /**
     * 初始化默认的两个floatitemView
     */
    private void initDefaultItemView() {
        // New item views are built on every call, but the guard below keeps only the first pair,
        // so later calls reuse the same two views.
        FloatItemView uCenterItemView = new FloatItemView(mContext,
                ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_uc"), "");
        uCenterItemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openUsercenter();
            }
        });

        FloatItemView closeItemView = new FloatItemView(mContext,
                ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_close"), "");
        closeItemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing goes through the same HIDE_LOGO message as the timer, collapsing the
                // logo and hiding the menu when mCanHide is set.
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(msg);
            }
        });

        if (!isDefaultItemViewInited) {
            mFirstItem = uCenterItemView;
            mLastItem = closeItemView;
            isDefaultItemViewInited = true;
        }


    }

    /**
     * 打开客户中心
     */
    private void openUsercenter() {

        // Opens the customer center dialog on the activity held by DataCenter and registers it
        // there.
        CustomerCenterDialog2 centerDialog2 = new CustomerCenterDialog2(DataCenter.getInstance().getActivity());
        centerDialog2.show();
        DataCenter.getInstance().setCustomerCenterDialog(centerDialog2);
    }


    /**
     * Always returns false so the click listener still gets the tap; DOWN expands the logo, MOVE
     * drags past a threshold, UP or CANCEL snaps to an edge and restarts the collapse timer.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any pending collapse is cancelled at the start of every touch event so the logo cannot
        // shrink during a gesture.
        removeTimerTask();
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // Pressing restores the full 40x40 dp logo and full opacity, even if it had
                // collapsed to the edge image.
                mIvFloatLogo.setLayoutParams(new FrameLayout.LayoutParams(dip2px(getContext(), 40), dip2px(getContext(), 40)));

                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));
                mWmParams.alpha = 1;
                mWindowManager.updateViewLayout(this, mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates are compared. A drag starts once X or Y differs from the
                // press point by more than 3 px, and then continues for the rest of the gesture.
                float mMoveStartX = event.getRawX();
                float mMoveStartY = event.getRawY();
                // 如果移动量大于3才移动
                if (mDraging || Math.abs(mDownRawX - mMoveStartX) > 3
                        || Math.abs(mDownRawY - mMoveStartY) > 3) {
                    mDraging = true;
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);// 刷新显示
                    mLlFloatMenu.setVisibility(View.GONE);

                    return false;// 此处必须返回false，否则OnClickListener获取不到监听
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps by the window's left x: with a 1080 px width, x=600 is at or past 540, so
                // it goes to x=1080 on the right; x=300 goes to 0.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }

                mIvFloatLogo.setLayoutParams(new FrameLayout.LayoutParams(dip2px(getContext(), 40), dip2px(getContext(), 40)));
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));

                showRedPoint();
                refreshFloatMenu(mIsRight);
                // timerForHide sets mCanHide again, so the logo collapses about 6 s after the
                // finger lifts unless another touch cancels the task.
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                // The press offsets are reset after each gesture; the next ACTION_DOWN records
                // them again.
                mTouchStartX = mTouchStartY = 0;

                break;
        }
        return false;
    }

    /**
     * Cancels and forgets the repeating collapse task but leaves the Timer running for later
     * tasks.
     */
    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Removes the window at once and nulls the manager, so a second call does nothing.
     */
    private void removeFloatView() {
        try {
            if (mWindowManager != null) {
                mWindowManager.removeViewImmediate(this);
                mWindowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float scale;
    private boolean isscale = false;

    /**
     * Density is read once and cached; the +0.5 rounds to nearest, e.g. 15 dp at density 1.5 is
     * 22.5 + 0.5 = 23 px.
     */
    private int dip2px(Context context, float dpValue) {
        if (isscale != true) {
            scale = context.getResources().getDisplayMetrics().density;
            isscale = true;
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The dot ends visible if any bean has isRed 1 and gone if none does; with a null or empty
     * list it is left unchanged.
     */
    public void showRedPoint() {
        if (mListFoat != null && mRedPoint != null) {
            for (OpenFloatBean bean : mListFoat) {
                if (bean.getIsRed() == 1) {
                    mRedPoint.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    public void show() {
        try {
            // Nothing is shown before the menu list has items, which happens only once
            // onHttpFinish has added the fixed pair.
            if (mFloatItemList.size() == 0) {
                return;
            }
            this.setVisibility(View.VISIBLE);
            showRedPoint();
            this.mIvFloatLogo.setLayoutParams(new FrameLayout.LayoutParams(dip2px(getContext(), 40), dip2px(getContext(), 40)));
            this.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));

            mWmParams.alpha = 1;
            mWindowManager.updateViewLayout(this, mWmParams);

            timerForHide();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the whole window, posts a collapse message and cancels the pending collapse task.
     */
    public void hide() {
        try {
            this.setVisibility(View.GONE);
            showRedPoint();
            Message msg = mTimerHandler.obtainMessage();
            msg.what = HANDLER_TYPE_HIDE_LOGO;
            mTimerHandler.sendMessage(msg);
            removeTimerTask();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据悬浮球所在的一侧调整logo位置和菜单边距
     *
     * @param isRight
     */
    private void refreshFloatMenu(boolean isRight) {
        // Needs the fixed items, and their casts need them already added to the LinearLayout menu,
        // which gives them LinearLayout params.
        if (mFirstItem == null || mLastItem == null) {
            return;
        }

        // On the right the 42 dp gap is put at the menu's right end, next to the logo; the left
        // branch mirrors it with 42 dp before the first item and 6 dp after the last.
        if (isRight) {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            layoutParams1.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(layoutParams1);

            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            params0.leftMargin = leftMargin;
            mFirstItem.setLayoutParams(params0);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            params1.rightMargin = rightMargin;
            mLastItem.setLayoutParams(params1);

        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            // Only the left branch clears the logo's margins before setting its gravity.
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            layoutParams1.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(layoutParams1);

            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            params0.leftMargin = rightMargin;
            mFirstItem.setLayoutParams(params0);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            params1.rightMargin = leftMargin;
            mLastItem.setLayoutParams(params1);
        }
    }

    /**
     * Replaces any pending task with one that first fires after 6000 ms and then every 3000 ms,
     * each run posting HIDE_LOGO to the handler.
     */
    private void timerForHide() {

        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(msg);
            }
        };
        if (mCanHide) {
            // mCanHide was set true at the top of this method, so the task is scheduled on each
            // call.
            mTimer.schedule(mTimerTask, 6000, 3000);
        }
    }

    private static final int HANDLER_TYPE_HIDE_LOGO = 100;

    /**
     * Holds the view weakly, so a queued message does not keep it alive; a message that arrives
     * after it is collected is dropped.
     */
    private static class FloatHandler extends Handler {
        private final WeakReference<ConfigurableFloatView> mFloat;

        FloatHandler(ConfigurableFloatView f) {
            mFloat = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfigurableFloatView aFloat = mFloat.get();
            if (aFloat == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    aFloat.mRedPoint.setVisibility(View.GONE);
                    // Collapses only once per timerForHide: the logo shrinks to 20x40 dp with the
                    // image for its edge, the margins are refreshed and the menu is closed.
                    if (aFloat.mCanHide) {
                        aFloat.mCanHide = false;
                        aFloat.mIvFloatLogo.setLayoutParams(new FrameLayout.LayoutParams(aFloat.dip2px(aFloat.getContext(), 20), aFloat.dip2px(aFloat.getContext(), 40)));
                        if (aFloat.mIsRight) {
                            aFloat.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(aFloat.mContext, "xianyugame_float_logo_right"));
                        } else {
                            aFloat.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(aFloat.mContext, "xianyugame_float_logo_left"));
                        }
                        aFloat.mWindowManager.updateViewLayout(aFloat, aFloat.mWmParams);
                        aFloat.refreshFloatMenu(aFloat.mIsRight);
                        aFloat.mLlFloatMenu.setVisibility(GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Must run on the view's thread; it clears the menu, rebuilds the fixed pair and starts the
     * asynchronous load, which re-adds everything in onHttpFinish.
     */
    public void openFloat() {
        // Clearing the menu detaches the reused fixed items so onHttpFinish can add them to it
        // again.
        mLlFloatMenu.removeAllViews();
        mFloatItemList.clear();
        initDefaultItemView();
        loadMoreItemView();
    }


    /**
     * 加载悬浮窗功能选项
     */
    private void loadMoreItemView() {


        try {
            // Posts the menu-init request with the method name derived from the URL and the user
            // id from DataCenter.
            final String url = Api.mBaseUrl.MENU_INIT;
            Map<String, String> params = new HashMap<>();
            params.put("method", Api.getMethodName(url));
            params.put("userId", DataCenter.getInstance().getMergeXyid());

            new HttpUtils().post(url, params, new HttpListener() {

                @Override
                public void onHttpStart() {
                }

                @Override
                public void onHttpSuccess(JSONObject jsonObject, String localJson) throws JSONException {
                    JSONObject dataJObj = jsonObject.optJSONObject("data");
                    if (dataJObj != null) {


                        // The "data" object is parsed with Gson; a response without it adds no
                        // server items, but the fixed items are still shown in onHttpFinish.
                        MenuInitResDataBean menuInitBean = new Gson().fromJson(dataJObj.toString(), MenuInitResDataBean.class);
                        Logger.e("-MenuInitResDataBean--  " + menuInitBean.toString());
                        if (menuInitBean != null) {
                            menuInitBean.getFloatingWindowLogoUrl();


                            List<MenuInitResDataBean.MenuListBean> menuList = menuInitBean.getMenuList();
                            if (menuList != null) {
                                int size = menuList.size();
                                // The bean list is replaced, not appended to, so the logo dot
                                // reflects only the latest load.
                                mListFoat = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    final MenuInitResDataBean.MenuListBean menuBean = menuList.get(i);
                                    if (menuBean != null) {


                                        final OpenFloatBean bean = new OpenFloatBean();
                                        bean.setImage(menuBean.getMenuIconUrl());
                                        // The menu id must be numeric; Integer.parseInt throws
                                        // NumberFormatException otherwise, out of this callback.
                                        bean.setMenuID(Integer.parseInt(menuBean.getMenuId()));
                                        bean.setMenuName(menuBean.getMenuName());
                                        bean.setMenuUrl(menuBean.getMenuJumpUrl());
                                        mListFoat.add(bean);

                                        final FloatItemView itemView = new FloatItemView(getContext(), bean.getImage(), "", bean.getIsRed());
                                        itemView.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                // Clicking clears the red flag on both the view and
                                                // its bean, then recomputes the logo dot from all
                                                // beans.
                                                itemView.setIsRed(0);//取消红点提示
                                                itemView.showRedpoint(false);

                                                bean.setIsRed(0);
                                                showRedPoint(); // 刷新logo 红点

                                                //点击菜单后，隐藏logo
                                                Message msg = mTimerHandler.obtainMessage();
                                                msg.what = HANDLER_TYPE_HIDE_LOGO;
                                                mTimerHandler.sendMessage(msg);

                                                Intent intent = new Intent(mContext, H5WebViewActivity.class);
                                                intent.putExtra("url", bean.getMenuUrl());
                                                intent.putExtra("params", "?");
                                                intent.putExtra("url_type", 5);
                                                intent.putExtra("title", bean.getMenuName());
                                                // NEW_TASK is needed because mContext is not known
                                                // to be an Activity.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(intent);
                                                onFloatStatMenu(bean.getMenuID());
                                                Logger.i("getMenuID==" + bean.getMenuID());
                                                Logger.i("getMenuUrl==" + bean.getMenuUrl());
                                                Logger.i("getMenuName==" + bean.getMenuName());
                                            }
                                        });
                                        mFloatItemList.add(itemView);
                                    }

                                }
                            }
                        } else {
                            Logger.e("-MenuInitResDataBean- -null");
                        }
                    }

                }

                @Override
                public void onHttpFinish() {

                    // The fixed items wrap the server items: with three server entries the menu
                    // order is first, three items, last.
                    mFloatItemList.add(0, mFirstItem);
                    mFloatItemList.add(mLastItem);


                    for (int i = 0; i < mFloatItemList.size(); i++) {
                        FloatItemView itemView = mFloatItemList.get(i);
                        mLlFloatMenu.addView(itemView);
                    }


                    // show() comes before refreshFloatMenu, so the items already have their
                    // LinearLayout params when the margins are set.
                    show();
                    refreshFloatMenu(mIsRight);

                }

                @Override
                public void onHttpFailure(String code, String msg) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after each menu click with the bean's id; its body is empty.
     */
    private void onFloatStatMenu(int menuId) {
    }

    /**
     * Teardown order: hide, remove the window, cancel the task and the Timer, then drop queued
     * handler messages, including the one hide just posted; the timer and handler are null
     * afterwards, so the view cannot be shown again.
     */
    public void destroy() {
        try {
            hide();
            removeFloatView();
            removeTimerTask();

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerHandler != null) {
                mTimerHandler.removeCallbacksAndMessages(null);
                mTimerHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
