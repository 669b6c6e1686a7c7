// Stand-in for TradPlus ADX's InnerTaskManager: one shared handler on its own thread.
package com.tp.adx.sdk.common;

import android.os.Handler;
import android.os.HandlerThread;

public class InnerTaskManager {
    private static InnerTaskManager instance;
    private final Handler threadHandler;

    private InnerTaskManager() {
        HandlerThread thread = new HandlerThread("InnerTaskManager");
        thread.start();
        threadHandler = new Handler(thread.getLooper());
    }

    public static synchronized InnerTaskManager getInstance() {
        if (instance == null) {
            instance = new InnerTaskManager();
        }
        return instance;
    }

    public Handler getThreadHandler() {
        return threadHandler;
    }
}
