/*
 * Builds and shows a confirm/cancel exit prompt entirely in code, sized from the screen's pixel
 * size and orientation. The constructor computes the size, creates and shows a separate
 * AlertDialog, then installs the view tree from createContentViews into that AlertDialog's window.
 * The title, message and buttons are built by the make* helpers and kept in fields, so callers can
 * attach click listeners and replace texts or colors after construction. dismiss closes the
 * wrapped AlertDialog, since that is where the content lives.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameExitDialog extends Dialog {
    /**
     * The dialog that actually carries the content; it is assigned once in the constructor and
     * shown there.
     */
    private final AlertDialog mGameExitDialog;
    private final Activity context;
    /**
     * Content size in pixels, fixed at construction from the orientation at that moment; the
     * button height is derived from heightpx.
     */
    private final int widthpx;
    private final int heightpx;
    private TextView mMessage;
    private TextView mTitle;
    private Button btnSure;
    private Button btnCancel;

    /**
     * Sizing runs before createContentViews because that method reads widthpx and heightpx.
     */
    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Adding 0.5 before the int cast rounds to the nearest pixel; a 1920x1080 landscape
            // screen gives 960.5 → 960 wide and 540.5 → 540 high.
            widthpx = (int) (getScreenWidthPx(this.context) * 0.5 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.5 + 0.5);
        } else {
            // Portrait uses a wider, shorter box; on 1080x1920 this yields 864 x 768 px.
            widthpx = (int) (getScreenWidthPx(this.context) * 0.8 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.4 + 0.5);
        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // show() comes before getWindow() and setContentView so the AlertDialog's window exists
        // and its attributes can be overridden; if the window is null no content is built, leaving
        // the view fields null.
        mGameExitDialog.show();
        final Window window = mGameExitDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = widthpx;
            params.height = heightpx;
            window.setAttributes(params);
            window.setContentView(createContentViews(this.context));
        }

    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public View createContentViews(Activity context) {
        // Local copies of the sizes computed in the constructor, used for the centered content
        // box.
        int widthX = widthpx;
        int heightX = heightpx;

        RelativeLayout relativeLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rootParams);
        // The root is fully transparent (alpha 00), so only the centered content box below is
        // visible.
        relativeLayout.setBackground(getFilletDrawable("#00000000"));

        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(widthX, heightX);
        // The -1 argument is RelativeLayout.TRUE, turning the center rule on.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackground(getFilletDrawable("#FFFAFA"));


        mTitle = makeTitleView(context);

        // A one-pixel-high divider placed 20 px under the title.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lineParams.topMargin = 20;
        // 489 is the id given to the title in makeTitleView; the rule only resolves because the
        // title is added to the same contentLayout.
        lineParams.addRule(RelativeLayout.BELOW, 489);
        View lineView = new View(context);
        lineView.setId(189);
        lineView.setBackgroundColor(Color.GRAY);
        lineView.setLayoutParams(lineParams);

        // makeMessage stores its view in mMessage instead of returning it, so it must run before
        // mMessage is added below.
        makeMessage(context);
        LinearLayout layoutBtn = new LinearLayout(context);
        RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParam.bottomMargin = 30;
        linearParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBtn.setLayoutParams(linearParam);

        // Button height is one fifth of the content height, e.g. 768 / 5 = 153 px in portrait;
        // equal weights split the row evenly between both buttons.
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightpx / 5);
        btnParam.weight = 1;
        btnParam.setMargins(30, 0, 30, 0);

        btnSure = makeBtnSure(context);
        btnSure.setLayoutParams(btnParam);
        btnCancel = makeBtnCancel(context);
        btnCancel.setLayoutParams(btnParam);

        // The confirm button is added first, so it sits on the left and cancel on the right.
        layoutBtn.addView(btnSure);
        layoutBtn.addView(btnCancel);
        //把这些Views加入到内容View中
        contentLayout.addView(mTitle);
        contentLayout.addView(lineView);
        contentLayout.addView(mMessage);
        contentLayout.addView(layoutBtn);

        //返回整个布局
        relativeLayout.addView(contentLayout);

        return relativeLayout;
    }

    private void makeMessage(Activity context) {
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered in the whole content box, independent of the title and the button row.
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        mMessage = new TextView(context);
        mMessage.setId(589);

        mMessage.setText("亲爱的主人，您确定要退出嘛~");
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setLayoutParams(textParam);
    }

    private TextView makeTitleView(Activity context) {

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        titleParam.topMargin = 20;

        mTitle = new TextView(context);
        // This id is referenced by the divider's BELOW rule; changing it breaks the divider
        // placement.
        mTitle.setId(489);
        mTitle.setText("退出游戏");
        mTitle.setTextSize(20);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(titleParam);
        return mTitle;
    }

    private Button makeBtnSure(Activity context) {
        btnSure = new Button(context);
        // Ids are set so the buttons can be told apart; no layout rule refers to them.
        btnSure.setId(920722);

        btnSure.setText("确认");
        btnSure.setTextSize(18);
        btnSure.setTextColor(Color.WHITE);
        btnSure.setPadding(0, 0, 0, 0);
        btnSure.setGravity(Gravity.CENTER);

        btnSure.setBackgroundColor(Color.parseColor("#6BABF7"));
        // The touch listener only swaps the background for a pressed look; returning false lets
        // the Button's normal handling continue so a click listener still fires.
        btnSure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#5E9AE2"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#6BABF7"));
                }
                return false;
            }
        });
        return btnSure;
    }

    private Button makeBtnCancel(Activity context) {
        btnCancel = new Button(context);
        btnCancel.setId(920723);
        btnCancel.setText("取消");
        btnCancel.setTextSize(18);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        btnCancel.setPadding(0, 0, 0, 0);
        btnCancel.setGravity(Gravity.CENTER);
        // Same pressed-state handling as the confirm button, using a darker gray while held down.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#B5B5B5"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
                return false;
            }
        });
        return btnCancel;
    }

    /**
     * Works only after the buttons exist, which requires that the constructor found a window;
     * otherwise the listener is silently dropped.
     */
    public void setPositiveOnClickListener(View.OnClickListener listener) {
        if (mGameExitDialog != null) {
            if (btnSure != null) {
                btnSure.setOnClickListener(listener);
            }
        }


    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        if (mGameExitDialog != null) {
            if (btnCancel != null) {
                btnCancel.setOnClickListener(listener);
            }
        }
    }

    /**
     * Only the wrapped AlertDialog is dismissed; super.dismiss() is not called.
     */
    @Override
    public void dismiss() {
        if (mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }


    /**
     * Reads the default display's metrics through the activity's WindowManager; used once per axis
     * during sizing.
     */
    public int getScreenWidthPx(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度(px)
     */
    public int getScreenHeightPx(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * 设置标题和内容文本
     *
     * @param textviewTitle   标题文本
     * @param textviewContent 内容文本
     * @return Dialog
     */
    public Dialog setText(String textviewTitle, String textviewContent) {
        // mTitle and mMessage are non-null only if the constructor built the content views;
        // returns this so calls can be chained.
        mTitle.setText(textviewTitle);
        mMessage.setText(textviewContent);
        return this;
    }

    /***
     *
     * @param textviewTitleColor 标题
     * @param textviewContentColor 内容
     * @return Dialog
     */
    public Dialog setTextColor(int textviewTitleColor, int textviewContentColor) {
        mTitle.setTextColor(textviewTitleColor);
        mMessage.setTextColor(textviewContentColor);
        return this;
    }

    //ShapeDrawable是一个可以画出形状的Drawable
    private ShapeDrawable getFilletDrawable(String color) {
        // Every background here goes through circular with topCorner false, i.e. a 10 px corner
        // radius.
        return circular(false,color);
    }

    private ShapeDrawable circular(boolean topCorner, String mInnerColor) {
        //半径
        float[] outR;
        if (topCorner) {
            // Eight values are x/y radius pairs for the four corners, starting at top-left and
            // going clockwise.
            outR = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
        } else {
            outR = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        }
        //内层矩形的内边距
        RectF inset = new RectF(0, 0, 0, 0);

        //圆角矩形内层的半径。
        float[] insetsR = {20, 20, 20, 20, 20, 20, 20, 20};

        //画圆角矩形
        RoundRectShape roundRectShape = new RoundRectShape(outR, inset, insetsR);
        //用Drawable来设置背景
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        //内容颜色
        shapeDrawable.getPaint().setColor(Color.parseColor(mInnerColor));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }



}
