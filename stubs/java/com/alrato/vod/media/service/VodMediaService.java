// Stand-in for the set-top box's VOD media service (action com.alrato.vod.service.VOD_MEDIA_SERVICE):
// a plain service that keeps the callbacks registered with it and sends no events.
package com.alrato.vod.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VodMediaService extends Service {

    private final List<IVodMediaServiceCallback> callbacks = new CopyOnWriteArrayList<>();

    private final IVodMediaService.Stub binder = new IVodMediaService.Stub() {
        @Override
        public void registerCallback(IVodMediaServiceCallback callback) {
            callbacks.add(callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
