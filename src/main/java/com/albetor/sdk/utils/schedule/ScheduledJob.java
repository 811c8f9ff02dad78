package com.albetor.sdk.utils.schedule;

import com.albetor.sdk.utils.Logger;

/**
 * A periodic task for TaskScheduler: first run after getFirstDelay(), then every getPeriod() milliseconds.
 */
public abstract class ScheduledJob implements Runnable {

    protected abstract long getPeriod();

    protected abstract long getFirstDelay();

    protected abstract void runTask();

    /**
     * A failing run is logged and does not end the schedule (an exception escaping a fixed-rate task would
     * cancel its later runs).
     */
    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable t) {
            Logger.error("Schedual", getClass().getSimpleName() + " failed", t);
        }
    }
}
