/*
 * Pairs a Runnable with the ScheduledFuture from its scheduling so it can be cancelled later.
 */
package com.albetor.sdk.utils.schedule;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask {

    private final ScheduledFuture<?> future;
    private final Runnable task;

    public ScheduledTask(ScheduledFuture<?> future, Runnable task) {
        this.future = future;
        this.task = task;
    }

    public final Runnable getTask() {
        return task;
    }

    private boolean isCancelled() {
        return future.isCancelled();
    }

    private boolean isDone() {
        return future.isDone();
    }

    /**
     * Passing true interrupts a run already in progress; returns false if the future had already
     * finished or been cancelled.
     */
    public final boolean cancel() {
        return future.cancel(true);
    }

}
