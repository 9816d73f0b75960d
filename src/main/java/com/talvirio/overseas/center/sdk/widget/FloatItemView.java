/*
 * Builds one vertical menu cell: a 32dp icon in a FrameLayout with an 8dp red oval pinned to its
 * top-right corner, and a small white caption below when text is given. The icon comes either from
 * a drawable id or from a URL through the image loader. The dot starts hidden and changes only
 * through showRedpoint.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ImageLoaderFactory;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

/**
 * 悬浮球菜单中的一项：图标（右上角红点）及可选文字。
 */
public class FloatItemView extends LinearLayout {
    /** 1 为有红点提示 */
    public int isRed;
    private ImageView mIcon;
    private View mRedpoint;

    public FloatItemView(Context context, int drawableId, String text) {
        super(context);
        // init must run before the icon is filled, since it is what creates mIcon.
        init(context, text);
        mIcon.setImageResource(drawableId);
    }

    public FloatItemView(Context context, String imageUrl, String text, int isRed) {
        super(context);
        init(context, text);
        // isRed is only stored; nothing here ties it to the dot's visibility.
        this.isRed = isRed;
        ImageLoaderFactory.getImageLoader(context).displayImage(imageUrl, mIcon);
    }

    private void init(Context context, String text) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout iconLayout = new FrameLayout(context);
        mIcon = new ImageView(context);
        int size = UtilTools.dip2px(context, 32);
        iconLayout.addView(mIcon, new FrameLayout.LayoutParams(size, size));
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.RED);
        mRedpoint = new View(context);
        mRedpoint.setBackground(dot);
        mRedpoint.setVisibility(GONE);
        size = UtilTools.dip2px(context, 8);
        iconLayout.addView(mRedpoint, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        addView(iconLayout);
        // Empty or null text adds no caption, so the cell holds only the icon.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);
            addView(textView);
        }
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void showRedpoint(boolean show) {
        mRedpoint.setVisibility(show ? VISIBLE : GONE);
    }
}
