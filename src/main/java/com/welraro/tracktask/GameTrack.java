/*
 * Lazily created singleton whose Post fires a tracking request on AsyncTask's shared thread pool
 * without waiting for a result.
 */
package com.welraro.tracktask;

import android.os.AsyncTask;

public class GameTrack {
    private static GameTrack instance;

    /**
     * 单例实例
     */
    public static GameTrack getInstance() {
        if (instance == null) {
            instance = new GameTrack();
        }
        return instance;
    }

    public void Post(String uid, String typeKey, String url){
        new GameTrackTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                uid, typeKey, url);
    }
}
