/*
 * Gets the advertising id and limit-tracking flag by binding Play services' identifier service and
 * calling it directly over Binder. getAdvertisingIdInfo checks it is off the main thread and that
 * the Play Store package exists. It then binds, waits up to ten seconds for the binder, makes two
 * raw transactions and always unbinds. call builds each Parcel request and reads the reply.
 */
package com.talvirio.overseas.center.sdk.plugin.google;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the device's Google Play services by binding its advertising-id
 * service. It blocks, so it must not run on the main thread; without Play services it throws.
 */
public class GoogleAdvertisingIdClient {
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Immutable result; both values are fixed when it is built.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so waiting there for the binder
        // would block that delivery until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // 没有安装Google Play时抛出NameNotFoundException
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        // Capacity 1, enough for the one binder; offer does not block if a second connection
        // arrives.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // A false result means the service could not be bound, so the method fails at once rather
        // than waiting out the timeout.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // Blocks for at most 10 seconds; null means the connection never arrived.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play service timeout");
            }
            // Call 2 yields a Boolean inside an Object, so the cast unboxes it; a null id is
            // passed through unchanged.
            return new AdInfo((String) call(binder, 1), (Boolean) call(binder, 2));
        } finally {
            // Runs on success, timeout and failure alike, so the binding is released in every case
            // after a successful bind.
            context.unbindService(connection);
        }
    }

    // code 1: getId(); code 2: isLimitAdTrackingEnabled(true)
    private static Object call(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 2) {
                data.writeInt(1);
            }
            // Synchronous call with flags 0, so the reply is filled before transact returns.
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the result is read.
            reply.readException();
            return code == 1 ? reply.readString() : (Object) (reply.readInt() != 0);
        } finally {
            // Both Parcels go back to the pool even if the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }
}
