/*
 * An Application subclass that forwards process lifecycle callbacks to SDK singletons and also
 * holds a crash path for uncaught exceptions. onCreate goes to GameUnionSDK. Base-context attach,
 * configuration change, terminate, trim-memory and low-memory go to ApiCenterFuse, each after the
 * superclass call. The crash handler runs writeErrorLog, then getTopActivity and openApp to
 * relaunch the launcher activity of the package on top of the current task, then exit to kill the
 * process. The log file path and name are fixed in static fields when the class loads.
 */
package com.talvirio.gamesdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.zoo.GameUnionSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Marked deprecated, so code that references or extends this class gets compiler deprecation
 * warnings.
 */
@Deprecated
public class XHHDApplication extends Application {

    /**
     * Handles an uncaught exception in three steps whose order matters. First the trace is logged
     * and appended to the file, then the relaunch intent is sent, and the process is killed last,
     * since nothing after killProcess runs.
     */
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread t, Throwable ex) {

            writeErrorLog(ex);

            String pkg = getTopActivity(getApplicationContext());

            // A null package means no task was found, so the relaunch is skipped but the process
            // is still killed.
            if (pkg != null) {
                // If the package cannot be found, getPackageInfo throws; the error is printed and
                // the handler goes on to exit.
                try {
                    openApp(pkg);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            exit();
        }

    };



    /**
     * Returns the package of the top activity in the most recent task, or null when the task list
     * is null or empty. Only one task is requested.
     */
    protected String getTopActivity(Context context) {
        ActivityManager mAm = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        String pkgName = "";

        // Asks for at most one task, the most recent, and only the package name of its top
        // component is returned.
        List<ActivityManager.RunningTaskInfo> tasks = mAm.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);

            String className = runningTaskInfo.topActivity.getShortClassName(); //class name
            className = runningTaskInfo.topActivity.getClassName(); //class name
            pkgName = runningTaskInfo.topActivity.getPackageName(); //package name

            return pkgName;
        }

        return null;

    }



    /**
     * Resolves the package's launcher activity and starts it. getPackageInfo confirms that the
     * package exists, throwing NameNotFoundException if not, and supplies the name for the query.
     * The query is limited to ACTION_MAIN with CATEGORY_LAUNCHER inside that package. When several
     * activities match, the first is used; when none match, nothing is started.
     */
    private void openApp(String pkgName) throws PackageManager.NameNotFoundException {

        PackageInfo pi = getPackageManager().getPackageInfo(pkgName, 0);

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);

        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Targeting the resolved component explicitly starts that exact launcher activity
            // instead of letting the system choose one.
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            startActivity(intent);
        }
    }


    /**
     * Renders the throwable's stack trace into a string, logs it, then appends it to LOG_NAME
     * inside LOG_DIR, creating the directory when absent. Each failure is logged and swallowed so
     * the crash path can continue. If rendering failed, info stays null, the write throws inside
     * the try, and nothing is appended.
     */
    protected void writeErrorLog(Throwable ex) {

        XHHDLogger.getInstance().e("-writeErrorLog-");

        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        String info = null;
        try {
                // Printing the trace into a PrintStream over an in-memory buffer captures the text
                // the system would print, which is then decoded with the default charset.
                os = new ByteArrayOutputStream();
                ps = new PrintStream(os);
                ex.printStackTrace(ps);
                byte[] data = os.toByteArray();
                info = new String(data);
                XHHDLogger.getInstance().e("-writeErrorLog-  info : "+ info);

        } catch (Exception e) {
            XHHDLogger.getInstance().e("-->"+ e.toString());
        } finally {
            // Runs whether or not rendering succeeded, so the log gets either the trace or null.
            XHHDLogger.getInstance().e("writeErrorLog-->  "+info);
            try {
                if (ps!=null){
                    ps.close();
                }

                if (os!=null){
                    os.close();
                }

            } catch (Exception e) {
                XHHDLogger.getInstance().e("-->"+ e.toString());
            }

        }

        FileOutputStream fos = null;
        try {
            XHHDLogger.getInstance().setTesting(4086,Log.INFO,"···:\n"+info);
            File dir = new File(LOG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, LOG_NAME);
            // The true flag opens the file in append mode, so several crashes in one process add
            // to the same file instead of replacing it.
            fos = new FileOutputStream(file, true);
            fos.write(info.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            XHHDLogger.getInstance().e("-->"+ e.toString());
        } catch (IOException e) {
            XHHDLogger.getInstance().e("-->"+ e.toString());
        } catch (Exception e) {
            XHHDLogger.getInstance().e("-->"+ e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().e("-->"+ e.toString());
                }
            }
        }
        return;
    }



    /**
     * Built once at class load from the external storage root, so the directory does not change
     * for the life of the process.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vendor_/log/";
    /**
     * The timestamp is taken when the class is initialised, not at each crash, so every crash in
     * one process lands in the same file.
     */
    private static final String LOG_NAME = (getCurrentDateString() + "_xhhd_vendor.txt");

    private static String getCurrentDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }


    /**
     * Kills the current process through its own pid; on success the call does not return, so any
     * work queued after it is lost.
     */
    public void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * onCreate forwards to GameUnionSDK, while the other callbacks below go to ApiCenterFuse.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        GameUnionSDK.getInstance().onAppCreate(this);
    }

    /**
     * The super call comes first so the base context is set before ApiCenterFuse receives both
     * this Application and base.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApiCenterFuse.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApiCenterFuse.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    /**
     * The lint suppression covers onTrimMemory's API level; the level is passed on unchanged.
     */
    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ApiCenterFuse.getInstance().onAppTrimMemory(level);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApiCenterFuse.getInstance().onAppLowMemory();
    }
}
