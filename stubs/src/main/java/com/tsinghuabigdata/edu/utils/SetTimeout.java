// Stand-in for the tsinghuabigdata edu utils library (not served): a countdown that calls its
// handler on the main thread once every step until max is reached.
package com.tsinghuabigdata.edu.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class SetTimeout {

    private final int max;
    private final int step;
    private final long stepMillis;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SetTimeoutHandler handler;
    private int current;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.handler(current);
            current += step;
            if (current < max) {
                mainHandler.postDelayed(this, stepMillis);
            }
        }
    };

    /** max and step are counted in unit. */
    public SetTimeout(int max, TimeUnit unit, int step) {
        this.max = max;
        this.step = step;
        this.stepMillis = unit.toMillis(step);
    }

    public void setHandler(SetTimeoutHandler handler) {
        this.handler = handler;
    }

    /**
     * One step after start the handler gets 0, then step, 2 * step and so on; the last call, at
     * max, gets the last value below max.
     */
    public void start() {
        current = 0;
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, stepMillis);
    }

    /** No handler call follows. */
    public void cancel() {
        mainHandler.removeCallbacks(tick);
    }

    public interface SetTimeoutHandler {
        /** current: the time counted so far, in the unit given, less one step. */
        void handler(int current);
    }
}
