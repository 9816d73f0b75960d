package com.talvirio.gamesdk.plugin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.inter.IShare;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class XShare {

    /**
     * Volatile so that the double-checked locking in getInstance() never hands another thread a
     * partly built instance.
     */
    private volatile static XShare mInstance;
    /**
     * Stays null until init() runs, and also when the factory returns null; every share method
     * tests it through isPluginInited() to choose between plugin and fallback.
     */
    private IShare sharePlugin;

    private XShare() {

    }

    /**
     * The first null check skips the lock on the common path. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static XShare getInstance() {
        if (null == mInstance) {
            synchronized (XShare.class) {
                if (null == mInstance) {
                    mInstance = new XShare();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Whatever the factory returns for the fixed argument is cast to IShare, so a wrong type
        // throws ClassCastException here. A null result leaves sharePlugin null. Calling init()
        // again replaces the plugin.
        sharePlugin = (IShare) ChannelFactory.getInstance().initChannelPlugin(4);
    }

    /**
     * Returns false for every method name while no plugin is loaded, because only the plugin can
     * answer the question.
     */
    public boolean isSupport(String method) {
        if (isPluginInited()) {
            return sharePlugin.isSupportMethod(method);
        }
        return false;
    }

    /**
     *  渠道插件的分享
     * @param shareParams 分享的配置参数
     */
    public void share(ShareParams shareParams) {
        // This method has no fallback of its own: without a plugin nothing is shared, and only the
        // log lines below run.
        if (isPluginInited()) {
            sharePlugin.share(shareParams);
        }

        // These log calls run whether or not the plugin handled the request.
        XHHDLogger.getInstance().d("-----------user share()-----------");
        XHHDLogger.getInstance().setTesting(4086, 3, "-----------XianyuShare share()-----------");
    }


    /**
     * 分享超链接
     *
     * @param linkURL 链接地址
     * @param title     链接标题
     */
    public void shareLink(String linkURL, String title) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one stops here with an
        // error log.
        if (TextUtils.isEmpty(linkURL)) {
            XHHDLogger.getInstance().e("---- linkURL为空，不能分享---");
            return;
        }
        // A link is only passed on in overseas mode. In any other mode, or when no listener is
        // registered, the method returns without sharing and without logging.
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareLink(linkURL, title);
            }
        }
    }

    /**
     * 分享文本
     *
     * @param text 文本
     * @param subject 文本标题
     */
    public void shareText(String text, String subject) {
        if (TextUtils.isEmpty(text)) {
            XHHDLogger.getInstance().e("---- text为空，文本为空，不能分享---");
            return;
        }
        // In overseas mode the method returns even when the listener is null, so the request is
        // dropped rather than falling through to the plugin or the chooser.
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareText(text, subject);
            }
            return;
        } else {
            try {
                // A loaded plugin takes precedence over the system chooser.
                if (isPluginInited()) {
                    sharePlugin.shareText(text, subject);
                } else {
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);
                    share_intent.setType("text/plain");
                    share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent.putExtra(Intent.EXTRA_TEXT, text);
                    share_intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    //弹出窗口设置
                    share_intent = Intent.createChooser(share_intent, "分享文本");
                    // If getActivity() returns null, the NullPointerException is caught below and
                    // the share fails with only a stack trace.
                    DataCenterFuse.getInstance().getActivity().startActivity(share_intent);
                }
                XHHDLogger.getInstance().d("-----------分享文本-----------");
            } catch (Exception e) {
                // Any failure, such as no activity able to handle the chooser, is printed and
                // swallowed; callers get no result either way.
                e.printStackTrace();
            }
        }
    }


    /**
     * 分享图片
     *
     * @param file  文件
     * @param title 标题
     */
    public void sharePicture(File file, String title) {
        if (file == null) {
            XHHDLogger.getInstance().e("----File 为空，图片为空，不能分享---");
            return;
        }
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.sharePicture(file, title);
            }
            return;
        } else {
            // The activity is fetched before the plugin check, but only the fallback branch uses
            // it.
            Activity activity = DataCenterFuse.getInstance().getActivity();
            if (isPluginInited()) {
                sharePlugin.sharePicture(file, title);
            } else {
                try {
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = getImageContentUri(activity, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    if (uri == null) {
                        uri = forceGetFileUri(file);
                    }
                    // The method returns silently when no uri could be built. The debug log below
                    // is skipped as well.
                    if (uri == null) {
                        return;
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Read access is granted to every package that can handle the send. Because
                    // the intent is wrapped in a chooser, whichever target the user picks can then
                    // open the uri.
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    activity.startActivity(Intent.createChooser(shareIntent, "分享图片"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This log runs after plugin handling and also after a caught failure. It does not run
            // after the early return for a null uri.
            XHHDLogger.getInstance().d("-----------分享图片-----------");
        }
    }

    /**
     * 分享视频
     *
     * @param file  文件
     * @param title 标题
     */
    public void shareVideo(File file, String title) {
        if (file == null) {
            XHHDLogger.getInstance().e("----File 为空，视频为空，不能分享---");
            return;
        }
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareVideo(file, title);
            }
            return;
        } else {
            Activity activity = DataCenterFuse.getInstance().getActivity();
            if (isPluginInited()) {
                sharePlugin.shareVideo(file, title);
            } else {
                try {
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = getVideoContentUri(activity, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    if (uri == null) {
                        uri = forceGetFileUri(file);
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    activity.startActivity(Intent.createChooser(shareIntent, "分享视频"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XHHDLogger.getInstance().d("-----------视频分享-----------");
        }
    }

    /**
     * 分享音频
     *
     * @param file  文件
     * @param title 标题
     */
    public void shareAudio(File file, String title) {
        if (file == null) {
            XHHDLogger.getInstance().e("----File 为空，音频为空，不能分享---");
            return;
        }
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareAudio(file, title);
            }
            return;
        } else {
            Activity activity = DataCenterFuse.getInstance().getActivity();
            if (isPluginInited()) {
                sharePlugin.shareAudio(file, title);
            } else {
                try {
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = getAudioContentUri(activity, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    if (uri == null) {
                        uri = forceGetFileUri(file);
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Same per-package read grant as the picture path, so the chosen target can
                    // open the audio uri.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    activity.startActivity(Intent.createChooser(shareIntent, "分享音频"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XHHDLogger.getInstance().d("-----------音频分享-----------");
        }
    }


    /**
     * 分享多张图片
     *
     * @param files 多个图片的文件列表
     * @param title 标题
     */
    public void sharePictureList(List<File> files, String title) {
        // Both a null list and an empty list are rejected, so the loops below always see at least
        // one file.
        if (files == null || files.size() == 0) {
            XHHDLogger.getInstance().e("---- files为空，图片为空，不能分享---");
            return;
        }
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.sharePictureList(files, title);
            }
            return;
        } else {
            Activity activity = DataCenterFuse.getInstance().getActivity();
            if (isPluginInited()) {
                sharePlugin.sharePictureList(files, title);
            } else {
                try {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT >= 24) {
                        for (File file : files) {
                            Uri uri = getImageContentUri(activity, file);
                            uriList.add(uri != null ? uri : forceGetFileUri(file));
                        }
                    } else {
                        for (File file : files) {
                            uriList.add(Uri.fromFile(file));
                        }
                    }

                    if (uriList.size() == 0) {
                        return;
                    }
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    share_intent.setType("image/*");
                    // Read access is requested through the intent flag here, not through
                    // per-package grants as in the single-file methods.
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);//添加分享内容
                    // addFlags is used for both flags, so their order does not matter here.
                    share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent = Intent.createChooser(share_intent, "分享多张图片");
                    DataCenterFuse.getInstance().getActivity().startActivity(share_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XHHDLogger.getInstance().d("-----------分享多张图片--------");
        }
    }


    /**
     * 分享多个视频
     *
     * @param files 多个视频的文件列表
     * @param title 标题
     */
    public void shareVideoList(List<File> files, String title) {
        if (files == null || files.size() == 0) {
            XHHDLogger.getInstance().e("---- files为空，视频为空，不能分享---");
            return;
        }
        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareVideoList(files, title);
            }
            return;
        } else {
            if (isPluginInited()) {
                sharePlugin.shareVideoList(files, title);
            } else {
                try {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT >= 24) {
                        for (File file : files) {
                            // The activity is fetched again for each file instead of once before
                            // the loop.
                            Uri uri = getVideoContentUri(DataCenterFuse.getInstance().getActivity(), file);
                            uriList.add(uri != null ? uri : forceGetFileUri(file));
                        }
                    } else {
                        for (File file : files) {
                            uriList.add(Uri.fromFile(file));
                        }
                    }
                    if (uriList.size() == 0) {
                        return;
                    }
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    share_intent.setType("video/*");
                    share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);//添加分享内容
                    // setFlags replaces every flag set so far. The read-grant flag must therefore
                    // be added after this line; swapping the two calls would clear it.
                    share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //弹出窗口设置
                    share_intent = Intent.createChooser(share_intent, "分享视频");
                    DataCenterFuse.getInstance().getActivity().startActivity(share_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XHHDLogger.getInstance().d("-----------分享多个视频--------");
        }
    }

    /**
     * 分享多个音频
     *
     * @param files 多个音频的文件列表
     * @param title 标题
     */
    public void shareAudioList(List<File> files, String title) {
        if (files == null || files.size() == 0) {
            XHHDLogger.getInstance().e("---- files为空，音频为空，不能分享---");
            return;
        }

        if (DataCenterFuse.getInstance().isOverseasMode()) {
            IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
            if (iOverseasModeListener != null) {
                iOverseasModeListener.shareAudioList(files, title);
            }
            return;
        } else {
            if (isPluginInited()) {
                sharePlugin.shareAudioList(files, title);
            } else {
                try {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT >= 24) {
                        for (File file : files) {
                            Uri uri = getAudioContentUri(DataCenterFuse.getInstance().getActivity(), file);
                            uriList.add(uri != null ? uri : forceGetFileUri(file));
                        }
                    } else {
                        for (File file : files) {
                            uriList.add(Uri.fromFile(file));
                        }
                    }
                    if (uriList.size() == 0) {
                        return;
                    }
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    share_intent.setType("audio/*");
                    share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);//添加分享内容
                    // As in shareVideoList, setFlags comes first and the read-grant flag is added
                    // after it so that it is not wiped.
                    share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //弹出窗口设置
                    share_intent = Intent.createChooser(share_intent, "分享音频");
                    DataCenterFuse.getInstance().getActivity().startActivity(share_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XHHDLogger.getInstance().d("-----------分享多个音频--------");
        }
    }


    /**
     * 文件分享
     *
     * @param file 需要分享的文件对象
     */
    public void shareFile(File file) {
        // Unlike the other methods, this one has no overseas-mode route.
        if (file == null) {
            XHHDLogger.getInstance().e("----File 为空，文件为空，不能分享---");
            return;
        }
        // Only the chooser path exists for generic files. With a plugin loaded nothing is shared,
        // and only the final log line runs.
        if (!isPluginInited()) {
            try {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = getFileContentUri(DataCenterFuse.getInstance().getActivity(), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (uri == null) {
                    uri = forceGetFileUri(file);
                }
                if (uri == null) {
                    return;
                }
                //文件
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                // The wildcard MIME type lets any send receiver appear in the chooser, whatever
                // the file holds.
                share_intent.setType("*/*");
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 以分享框的标题弹出
                DataCenterFuse.getInstance().getActivity().startActivity(Intent.createChooser(share_intent, "分享文件"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        XHHDLogger.getInstance().d("-----------分享文件--------");
    }


    /**
     * 根据图片的filePath,获取图片在手机的地址。
     */
    private Uri getImageContentUri(Context context, File file) {
        Uri mImageUri = null;
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // _ID is the only projected column, so getColumnIndex finds it at index 0.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    mImageUri = Uri.withAppendedPath(baseUri, "" + id);
                }

                cursor.close();
            }

            // The insert adds a lasting row for this path to the shared media store, not just a
            // temporary uri.
            if (mImageUri == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                mImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }

            if (mImageUri == null) {
                // The authority is the package name plus ".fileProvider" and must match a provider
                // declared for the app. If it does not match, or the file lies outside the
                // provider's paths, the exception is caught and null is returned.
                mImageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mImageUri;

    }


    /**
     * 根据视频的filePath,获取视频在手机的地址。
     */
    private Uri getVideoContentUri(Context context, File file) {
        Uri mVideoUri = null;
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=?",
                    new String[]{filePath}, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/video/media");
                    mVideoUri = Uri.withAppendedPath(baseUri, "" + id);
                }

                cursor.close();
            }

            if (mVideoUri == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Video.Media.DATA, filePath);
                mVideoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            }

            if (mVideoUri == null) {
                mVideoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVideoUri;
    }


    /**
     * 根据音频的filePath,获取音频在手机的地址。
     */
    private Uri getAudioContentUri(Context context, File file) {
        // Same query-then-insert chain over the audio collection, but with no FileProvider step,
        // so null comes back whenever both the query and the insert miss.
        Uri mAudioUri = null;
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.DATA + "=? ",
                    new String[]{filePath}, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/audio/media");
                    mAudioUri = Uri.withAppendedPath(baseUri, "" + id);
                }

                cursor.close();
            }

            if (mAudioUri == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Audio.Media.DATA, filePath);
                mAudioUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAudioUri;
    }


    /**
     * 根据文件的filePath,在媒体库中查找文件的地址。
     */
    private Uri getFileContentUri(Context context, File file) {
        // Looks the path up in the Files collection, which spans every media type, and never
        // inserts. The Audio.Media column constants resolve to the same "_id" and "_data" names
        // used by every MediaStore collection.
        Uri mFileUri = null;
        try {
            String filePath = file.getAbsolutePath();
            String[] columns = new String[]{MediaStore.Audio.Media._ID};
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    columns,
                    MediaStore.Audio.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    mFileUri = MediaStore.Files.getContentUri("external", id);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFileUri;
    }


    /**
     * 关闭FileUriExposure检查后，直接生成文件的file://地址。
     */
    private Uri forceGetFileUri(File file) {
        Uri mFileUri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mFileUri = Uri.parse("file://" + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFileUri;
    }

    /**
     * Logs a test message on every call made while the plugin is missing, so each fallback share
     * records one.
     */
    private boolean isPluginInited() {
        if (sharePlugin == null) {
            XHHDLogger.getInstance().setTesting(4086, 4, "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
