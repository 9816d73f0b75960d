/*
 * Keeps timers for a bound caller on a main-looper Handler, with at most one pending Runnable per
 * type held in mTimers so a type can be cancelled or restarted. The online timer (4141) reposts
 * itself every minute and counts minutes. The replenish timer (4421) fires once: it resends the
 * first queued replenishment and queries in-app purchases.
 */
package com.talvirio.overseas.center.sdk.verify;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.ReplenishmentBean;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.task.merge.PayReplenTask;
import com.talvirio.overseas.center.sdk.utils.ListDataSaveUtil;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 定时服务，绑定后由TotalManager调用。计时器在主线程运行，同一类型只保留一个。
 * 4141: 计算在线时长，每分钟一次；4421: 补单，重发队列中的第一条并查询未消耗的订单。
 */
public class TimerService extends Service {
    private static final int TYPE_ONLINE = 4141;
    private static final int TYPE_REPLENISH = 4421;
    /**
     * One minute in milliseconds, the online timer's repeat interval.
     */
    private static final int ONLINE_STEP = 60 * 1000;

    private final TimerServiceBinder mBinder = new TimerServiceBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> mTimers = new SparseArray<>();
    /**
     * Minutes counted since the service was created; only the online timer changes it, and nothing
     * here resets it.
     */
    private long onlineMinutes;

    public class TimerServiceBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void onStart(int type) {
        onStart(type, 0);
    }

    public void onStart(final int type, int delayMs) {
        // Cancelling first keeps one timer per type: calling onStart(4141) twice leaves one chain
        // ticking, not two.
        onCancel(type);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // The Runnable passes itself so the online branch can repost this same object;
                // mTimers then still points at what the Handler holds, and onCancel(type) can stop
                // it.
                onTimer(type, this);
            }
        };
        mTimers.put(type, timer);
        mHandler.postDelayed(timer, delayMs);
    }

    public void onCancel() {
        // The Handler is private to this service, so clearing all its callbacks removes exactly
        // the timers this class posted.
        mHandler.removeCallbacksAndMessages(null);
        mTimers.clear();
    }

    public void onCancel(int type) {
        Runnable timer = mTimers.get(type);
        if (timer != null) {
            mHandler.removeCallbacks(timer);
            mTimers.remove(type);
        }
    }

    private void onTimer(int type, Runnable timer) {
        if (type == TYPE_ONLINE) {
            Logger.d("在线时长: " + onlineMinutes + "分钟");
            // The count is logged before the increment: the first tick, at delay 0, reports 0
            // minutes, and the tick a minute later reports 1.
            onlineMinutes++;
            mHandler.postDelayed(timer, ONLINE_STEP);
        } else if (type == TYPE_REPLENISH) {
            // Removed as soon as it fires, since this type runs once and needs a new onStart to
            // run again.
            mTimers.remove(type);
            List<ReplenishmentBean> beans = ListDataSaveUtil.getDataList(Consts.REPLENISHMENT);
            Logger.d("补单队列: " + beans.size());
            if (beans.size() > 0) {
                // 补单成功后PayReplenTask会接着补下一条，失败时重新计时
                ReplenishmentBean bean = beans.get(0);
                new PayReplenTask(bean.url, bean, null).executeOnExecutor(Executors.newCachedThreadPool());
            }
            // 查询未消耗的订单，它会重新开始4421计时
            TotalManager.getInstance().queryPurchases(GooglePlay.TYPE_INAPP);
        }
    }

    @Override
    public void onDestroy() {
        // Pending timers are removed before the service goes away, so no Runnable fires after
        // destruction.
        onCancel();
        super.onDestroy();
    }
}
