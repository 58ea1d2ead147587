// Stand-in for the set-top box's VOD media service callback interface (AIDL
// com.alrato.vod.media.service), written by hand for a binder in the same process.
package com.alrato.vod.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVodMediaServiceCallback extends IInterface {

    void onError(int what, String xml) throws RemoteException;

    void onInfo(int what) throws RemoteException;

    abstract class Stub extends Binder implements IVodMediaServiceCallback {

        private static final String DESCRIPTOR = "com.alrato.vod.media.service.IVodMediaServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
