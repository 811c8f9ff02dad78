package com.albetor.sdk.utils.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /** A job recording the milliseconds since start of each run. */
    private static ScheduledJob job(long firstDelay, long period, long start, List<Long> runs) {
        return new ScheduledJob() {
            @Override
            protected long getPeriod() {
                return period;
            }

            @Override
            protected long getFirstDelay() {
                return firstDelay;
            }

            @Override
            protected void runTask() {
                runs.add((System.nanoTime() - start) / 1000000);
            }
        };
    }

    @Test
    public void runsFirstAfterItsDelayThenEveryPeriodUntilCancelled() throws Exception {
        List<Long> runs = new CopyOnWriteArrayList<>();
        ScheduledTask task = TaskScheduler.getInstance().schedule(job(300, 100, System.nanoTime(), runs));
        Thread.sleep(700);
        task.cancel();
        int count = runs.size();
        // due at 300, 400, 500, 600 ms: never earlier
        assertTrue(runs.toString(), count >= 2);
        for (int i = 0; i < count; i++) {
            assertTrue(runs.toString(), runs.get(i) >= 300 + 100 * i);
        }
        Thread.sleep(250);
        assertEquals(count, runs.size());
        // a job without a period is not scheduled
        assertNull(TaskScheduler.getInstance().schedule(job(0, 0, System.nanoTime(), runs)));
    }
}
