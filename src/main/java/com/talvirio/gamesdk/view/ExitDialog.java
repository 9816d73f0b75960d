/*
 * Builds the exit-confirmation dialog: a white card with an image above two buttons. initData
 * fetches the image on a new thread from START_URL plus the app id, posts it to the main thread,
 * and shows it unless the dialog was dismissed in the meantime; the volatile dismissed flag links
 * the two sides. One button reports the quit to ApiCenterFuse and ends the game, the other only
 * closes the dialog, and tapping the image starts a PopUpTask for the exit position. dismiss
 * recycles the displayed bitmap.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.task.popup.PopUpReqInfo;
import com.talvirio.gamesdk.task.popup.PopUpTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ExitDialog extends BaseDialog{

	private ImageView imageView;
	private Button butCancel;
	private Button butConfirm;
	private Bitmap bitmap;
	/**
	 * Set by dismiss and checked by the callback the loader thread posts, so an image arriving
	 * late is recycled instead of shown.
	 */
	private volatile boolean dismissed;
	private final String START_URL = "https://sdk-resource.example/sdk-resource/";

	public ExitDialog(Context activity, List<PopUpBean> list) {
		// false skips BaseDialog's half-screen sizing.
		super(activity, false);

		View view = createContentViews(activity);
		setContentView(view);

		// Needs the views from createContentViews, so it must run after it.
		initData();
	}

	public View createContentViews(Context activity) {
		LinearLayout mainLayout = new LinearLayout(activity);
		// The child heights add up to the card: a 254.5dp image + a 0.5dp divider + a 45dp button
		// row = 300dp.
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(dip2px(320),dip2px(300));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		FrameLayout imageFl = new FrameLayout(activity);
		LinearLayout.LayoutParams iflParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(254.5f));
		imageFl.setLayoutParams(iflParams);

		imageView = new ImageView(activity);
		FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageViewParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageFl.addView(imageView);

		mainLayout.addView(imageFl);

		View line = new View(activity);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(0.5f));
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(Color.parseColor("#f3f3f3"));
		mainLayout.addView(line);

		LinearLayout butLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams butLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(45));
		butLayout.setLayoutParams(butLayoutParams);
		butLayout.setOrientation(LinearLayout.HORIZONTAL);

		butCancel = new Button(activity);
        // Zero width with weight 1 on both buttons splits the width left after the 0.5dp divider
        // evenly between them.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
		params1.weight = 1;
		butCancel.setLayoutParams(params1);
		butCancel.setText("退出游戏");
		butCancel.setTextColor(Color.parseColor("#494949"));
		butCancel.setPadding(0,0,0,0);
		butCancel.setGravity(Gravity.CENTER);
		butCancel.setTextSize(18);
		butCancel.setBackgroundColor(Color.parseColor("#ffffff"));

		View line2 = new View(activity);
		LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(dip2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
		line2.setLayoutParams(line2Params);
		line2.setBackgroundColor(Color.parseColor("#f3f3f3"));

		butConfirm = new Button(activity);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
		params2.weight = 1;
		butConfirm.setLayoutParams(params2);
		butConfirm.setText("再玩一会");
		butConfirm.setPadding(0,0,0,0);
		butConfirm.setGravity(Gravity.CENTER);
		butConfirm.setTextSize(18);
		butConfirm.setTextColor(Color.parseColor("#1ca2ff"));
		butConfirm.setBackgroundColor(Color.parseColor("#ffffff"));
		butLayout.addView(butCancel);
		butLayout.addView(line2);
		butLayout.addView(butConfirm);
		mainLayout.addView(butLayout);

		return mainLayout;
	}

	private void initData() {
		// 后台加载退出弹窗图片
		new Thread(new Runnable(){
			@Override
			public void run() {
				String api = "/exit.png";
				String appId = DataCenterFuse.getInstance().getAppId();
				// Example: app id 123 gives START_URL followed by 123/exit.png.
				String url = START_URL + appId + api;
				XHHDLogger.getInstance().d("图片的url :" + url);
				// The network fetch runs here, off the main thread, where Android forbids it; the
				// result is null on any failure.
				final Bitmap loaded = getImageBitmap(url);

				// On failure nothing is posted, and the image area stays empty.
				if(loaded != null)
					ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// The dialog closed before the image arrived, so nothing will show it
							// and it is freed at once.
							if(dismissed){
								loaded.recycle();
								return;
							}
							// Kept in the field so dismiss can recycle it.
							bitmap = loaded;
							imageView.setImageBitmap(bitmap);
						}
					});
			}
		}).start();
		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // A failing quit callback is only logged, so the game still finishes.
                try {
                    ApiCenterFuse.getInstance().onSureQuitResult();
                }catch (Exception e){
                    XHHDLogger.getInstance().setTesting(0, Log.INFO, e.toString());
                }

				// Finishes the Activity held by DataCenterFuse, then System.exit(0) ends the whole
				// process.
				DataCenterFuse.getInstance().getActivity().finish();
				System.exit(0);
				dismiss();
			}
		});
		butConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the image starts a PopUpTask for the exit position with an empty second
				// argument.
				PopUpTask popUpTask = new PopUpTask();
				popUpTask.start(PopUpReqInfo.POSITION.EXIT_POSITION,"");
			}
		});
	}

	@Override
	public void dismiss() {
		// Set before closing, so a loader callback still queued sees it and recycles its bitmap.
		dismissed = true;
		super.dismiss();
		// The isRecycled check skips a bitmap already recycled, for example on a second dismiss.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

    /**
     * 获取网络图片
     * @param imageUrl 图片地址
     * @return 图片，失败时为null
     */
    private Bitmap getImageBitmap(String imageUrl) {
        URL url;
		HttpURLConnection conn = null;
		InputStream is = null;
        Bitmap bitmap = null;
        // Plain request with default settings; decodeStream returns null when the body is not a
        // decodable image, and a MalformedURLException or IOException also leaves null.
        try {
            url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and the connection are released in finally, on success and on failure
            // alike.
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
