/*
 * Shows an in-game notice: a title bar with a close button above an ad image that is downloaded in
 * the background. The constructor builds the views first, then initData starts the download and
 * wires the click handlers, since those handlers need the views to exist. A tap on the image
 * dismisses the dialog and opens ViewShellActivity with the jump URL and title. The mDismissed
 * flag and the override of dismiss make sure a bitmap arriving late or left over at close is
 * recycled.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.gamesdk.ApiCenterFuse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 游戏内公告dialog
 */
public class NoticeDialog extends BaseDialog {

    private ImageView imageView;
    private TextView titleText;
    private Button butclose;
    private Bitmap mBitmap;
    /**
     * Set in dismiss and checked when the downloaded bitmap is delivered, so an image that arrives
     * after closing is recycled instead of displayed.
     */
    private boolean mDismissed;

    /**
     * Order matters: initData uses imageView, butclose and titleText, which createContentViews
     * assigns.
     */
    public NoticeDialog(Context context, String title, String jumpurl, String adurl) {
        super(context, false);
        setContentView(createContentViews(context));
        initData(title, jumpurl, adurl);
    }

    private View createContentViews(Context context) {
        LinearLayout root = new LinearLayout(context);
        // The root is 380 dp wide, converted to pixels with dip2px.
        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(dip2px(context, 380), ViewGroup.LayoutParams.MATCH_PARENT);
        root.setBackgroundColor(Color.parseColor("#ffffff"));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootlp);

        //标题
        FrameLayout titleBar = new FrameLayout(context);
        LinearLayout.LayoutParams titleBarlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 46));
        titleBar.setBackgroundColor(Color.parseColor("#fed72a"));
        titleBar.setLayoutParams(titleBarlp);

        titleText = new TextView(context);
        FrameLayout.LayoutParams titlelp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlelp.gravity = Gravity.CENTER;
        titleText.setTextSize(15);
        titleText.setTextColor(Color.parseColor("#333333"));
        // Placeholder text, replaced by the title argument at the end of initData.
        titleText.setText("广告");
        titleText.setLayoutParams(titlelp);

        butclose = new Button(context);
        FrameLayout.LayoutParams butclParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Right gravity pins the close button to the end of the title bar while the title stays
        // centered.
        butclParams.gravity = Gravity.RIGHT;
        butclose.setGravity(Gravity.CENTER);
        butclose.setBackgroundColor(Color.parseColor("#fed72a"));
        butclose.setText("关闭");
        butclose.setTextColor(Color.parseColor("#D81B60"));
        butclose.setTextSize(15f);
        butclose.setLayoutParams(butclParams);

        titleBar.addView(titleText);
        titleBar.addView(butclose);
        root.addView(titleBar);

        //广告图片
        int w;
        int h;
        imageView = new ImageView(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // In landscape the image takes half the screen width; in portrait it wraps its content.
        // Height is 200 dp either way, and FIT_XY stretches the bitmap to fill the box.
        if (dm.widthPixels > dm.heightPixels) {
            w = dm.widthPixels / 2;
            h = dip2px(context, 200);
        } else {
            w = ViewGroup.LayoutParams.WRAP_CONTENT;
            h = dip2px(context, 200);
        }
        LinearLayout.LayoutParams advlp = new LinearLayout.LayoutParams(w, h);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(advlp);

        root.addView(imageView);
        return root;
    }

    private void initData(String title, String jumpurl, String adurl) {
        // The download runs on a separate thread because Android forbids network access on the
        // main thread; nothing is shown when the result is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getImageBitmap(adurl);
                if (bitmap != null) {
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog may have been closed while downloading; the fresh bitmap
                            // is then recycled and never stored.
                            if (mDismissed) {
                                bitmap.recycle();
                                return;
                            }
                            mBitmap = bitmap;
                            imageView.setImageBitmap(mBitmap);
                        }
                    });
                }
            }
        }).start();

        // Dismissing first closes the notice before the web page activity starts; the extras carry
        // the jump URL and the title.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeDialog.this.dismiss();
                Intent intent = new Intent(mContext, ViewShellActivity.class);
                intent.putExtra("web_url", jumpurl);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }
        });
        butclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeDialog.this.dismiss();
            }
        });
        
        titleText.setText(title);
    }

    @Override
    public void dismiss() {
        mDismissed = true;
        super.dismiss();
        // Recycles the shown bitmap once; the isRecycled check avoids doing it twice on a repeated
        // dismiss.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    /**
     * 根据url获取bitmap对象
     */
    private Bitmap getImageBitmap(String url) {
        // Returns null when the URL is malformed, the connection or read throws IOException, or
        // the stream cannot be decoded; the finally block closes the stream and disconnects in
        // every case.
        URL imgUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            imgUrl = new URL(url);
            conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;
    }

}
