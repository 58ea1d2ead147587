// Stand-in for the set-top box's VOD media service interface (AIDL com.alrato.vod.media.service),
// written by hand for a binder in the same process: asInterface hands back the local Stub.
package com.alrato.vod.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVodMediaService extends IInterface {

    void registerCallback(IVodMediaServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IVodMediaService {

        private static final String DESCRIPTOR = "com.alrato.vod.media.service.IVodMediaService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVodMediaService asInterface(IBinder obj) {
            // Gives null for a remote binder; generated AIDL code returns a proxy.
            return obj == null ? null : (IVodMediaService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
