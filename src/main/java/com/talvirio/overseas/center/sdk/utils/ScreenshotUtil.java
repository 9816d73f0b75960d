/*
 * Renders a layout that shows the user's account into a bitmap off screen, then saves it as an
 * image under DCIM/Camera on external storage. After saving it asks the media scanner to index the
 * file and shows a toast. first_screenshot inflates and fills the layout, screenshot draws and
 * writes the file, and getViewBitmap measures and lays out the detached view.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.UserBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {
    /**
     * Every exception, including those from screenshot, is caught here and only printed.
     */
    public static void first_screenshot(Activity activity,UserBean userBean) {
        try{
            View layout=LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity,"xianyugame_guset_screenshot"), null);
            TextView tv_ch_win_account = (TextView) layout.findViewById(ResourceUtils.getId(activity, "tv_ch_win_account"));
            tv_ch_win_account.setText(userBean.getAccount());
            screenshot(activity,layout);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void screenshot(Activity activity,View view) {
        Bitmap bm=getViewBitmap(view);
        Canvas canvas = new Canvas(bm);
        //把一个View绘制到一个bitmap上
        view.draw(canvas);
        //创建目录
        String appDir = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        Logger.d("saveImageToGallery==" + appDir);
        File dir = new File(appDir);
        // mkdir creates only the last folder, and its result is ignored; if the parent is missing,
        // opening the file fails and the method returns early.
        if (!dir.exists()) {
            dir.mkdir();
        }
        Logger.d("appDir=2=");
        //生成文件名
        String fileName = System.currentTimeMillis() + "xianyugame_view_screen.png";
        File file = new File(dir, fileName);
        // A failed write is only logged; the scan broadcast and toast below are then skipped.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The image is written as JPEG at quality 100 under a ".png" name.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 通知图库更新
        Uri uri = Uri.fromFile(file);
        // Makes the media scanner index the new file so it shows up in the gallery.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Toast.makeText(activity, ResourceUtils.getValueStringByResId(activity,"xianyugame_toast_save_screenshot_tip"),
                Toast.LENGTH_LONG).show();
    }

    private static Bitmap getViewBitmap(View v){
        // The drawing cache must be enabled before buildDrawingCache and getDrawingCache can
        // return the rendered image.
        v.setDrawingCacheEnabled(true);
        //测量View的宽高
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //简单布局，获得容器宽高
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        //构建绘图缓存
        v.buildDrawingCache();
        //创建Bitmap并传递绘图缓存
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());

        return bmp;
    }
}
