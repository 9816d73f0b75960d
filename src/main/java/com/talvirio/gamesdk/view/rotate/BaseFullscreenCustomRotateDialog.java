package com.talvirio.gamesdk.view.rotate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

/**
 * A dialog whose size matches `match_parent` `match_parent`, even rotated.
 */
public class BaseFullscreenCustomRotateDialog extends BaseRotateDialog {
    private float scale;
    private final int ROTATION_HORIZONTAL1 = 1;
    private final int ROTATION_HORIZONTAL3 = 3;

    protected View mRootView;
    private boolean isscale = false;
    /**
     * Offset value used for translation animation of the view
     */
    private int mTransOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME,
                android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
    }

    @Override
    public void setRotateDialog(int rotation) {
        if (getDialog() == null) return;
        if (getDialog().getWindow() == null) return;

        // 1. Changing the size of the dialog
        Point windowSize = getWindowSize();
        // This must run before getFilledViewSize, which reads the size back from the window
        // attributes just set here.
        getDialog().getWindow().setLayout(windowSize.x, windowSize.y);

        // 2. Changing the size of the view
        Point viewSize = getFilledViewSize(rotation);
        // This also sets mTransOffset, which rotateRootView reads next. Keep this order.
        setViewSize(viewSize.x, viewSize.y);

        // 3. Rotating the view
        rotateRootView(mRootView, rotation);
    }

    private void rotateRootView(View view, int rotation) {
        float angle = rotation * 90;
        float translationX = 0;
        float translationY = 0;
        // Rotations 1 and 3 are quarter turns (90 and 270 degrees), so the view's width and height
        // are swapped. Because a view rotates about its center, it must then be shifted back into
        // the window. Example: for a 1080x1920 window the view is 1920x1080, and mTransOffset =
        // 420 moves it by (-420, +420).
        if (rotation == ROTATION_HORIZONTAL1 || rotation == ROTATION_HORIZONTAL3) {
            translationX = -mTransOffset;
            translationY = mTransOffset;
        }
        view.animate()
                .rotation(angle)
                .translationX(translationX)
                .translationY(translationY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(0);
    }

    /**
     * Reference width and height from rotated orientation.
     * (flip those values for rotate not 0 degrees)
     *
     * @param rotation Rotation of view (0,1,2,3)
     * @return The width and height of the hypothetical rotated window,
     * but not considering the actual rotation of the view.
     */
    private Point getFilledViewSize(int rotation) {
        // If the window is null this returns (0, 0).
        int x = 0;
        int y = 0;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (rotation == ROTATION_HORIZONTAL1 || rotation == ROTATION_HORIZONTAL3) {
                x = lp.height;
                y = lp.width;
            } else {
                x = lp.width;
                y = lp.height;
            }
        }
        return new Point(x, y);
    }

    private void setViewSize(int width, int height) {
        // mRootView is only set in onViewCreated. Before that, this line would throw a
        // NullPointerException.
        mRootView.getLayoutParams().width = width;
        mRootView.getLayoutParams().height = height;
        mRootView.setLayoutParams(mRootView.getLayoutParams());
        mTransOffset = (width - height) / 2;
    }

    /**
     * Get the size of the window potentially rotated based on display rotation
     */
    private static Point getWindowSize() {
        // This reads the whole display's metrics from system resources, not the metrics of the
        // dialog's own window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels,displayMetrics.heightPixels);
    }

    protected int dip2px(Context context, float dpValue) {
        if(!isscale){
            scale = context.getResources().getDisplayMetrics().density;
            isscale = true;
        }
        // The scale is read once and cached for later calls. Adding 0.5 rounds positive values to
        // the nearest pixel. Example: 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
