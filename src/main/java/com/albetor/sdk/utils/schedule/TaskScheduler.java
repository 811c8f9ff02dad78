/*
 * Process-wide singleton, built in the static initializer, that runs ScheduledJob instances at a
 * fixed rate on a two-thread ScheduledThreadPoolExecutor. schedule wraps each returned future in a
 * ScheduledTask and keeps it in tasks, and cancelAll walks that list to cancel every one. Entries
 * are never taken out of the list, so cancelled tasks stay in it.
 */
package com.albetor.sdk.utils.schedule;

import com.albetor.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {

    private ScheduledThreadPoolExecutor executor = null;
    private static TaskScheduler instance = null;
    private final List<ScheduledTask> tasks;

    private TaskScheduler() {
        tasks = new ArrayList<ScheduledTask>();
        executor = new ScheduledThreadPoolExecutor(2);

        // After a shutdown, pending delayed and periodic tasks are discarded instead of being run.
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
    }

    static {
        instance = new TaskScheduler();
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Currently unused.
     *
     * @param interval milliseconds
     */
    private ScheduledTask schedulePeriodic(Runnable task, int interval) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }

        final ScheduledFuture<?> future = executor.scheduleAtFixedRate(task, 0, interval, TimeUnit.MILLISECONDS);
        final ScheduledTask ret = new ScheduledTask(future, task);
        tasks.add(ret);
        return ret;
    }

    /**
     * Schedule a scheduledJob
     *
     * @param scheduledJob if scheduledJob is null, a IllegalArgumentException will be throw. if scheduledJob is illegal,just return null.
     */
    public final ScheduledTask schedule(ScheduledJob scheduledJob) {
        if (scheduledJob == null) {
            throw new IllegalArgumentException("task can not be null");
        }

        ScheduledFuture<?> future = null;
        try {
            // Delay and period are in milliseconds: a first delay of 500 and a period of 1000
            // start runs at 500, 1500 and 2500 ms. A period of zero or less makes the executor
            // throw IllegalArgumentException, which is turned into a null return.
            future = executor.scheduleAtFixedRate(scheduledJob, scheduledJob.getFirstDelay(), scheduledJob.getPeriod(), TimeUnit.MILLISECONDS);
        } catch (IllegalArgumentException illegal) {
            Logger.warn("Schedual", "task illegal argument");
            return null;
        } catch (Exception e) {
            return null;
        }

        ScheduledTask task = new ScheduledTask(future, scheduledJob);
        tasks.add(task);
        return task;
    }

    public final void cancelAll() {
        for (ScheduledTask task : tasks) {
            task.cancel();
        }
    }

}
