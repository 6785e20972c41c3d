/*
 * Checks how ConstraintWorkerRunnable settles a ConstraintTrackingWorker's own future. When the
 * worker's constraints are flagged unmet, the future completes with retry at once. Otherwise it
 * follows the delegate future and stays pending until that one is set. Robolectric supplies the
 * application context the worker is built with.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConstraintWorkerRunnableTest {

    /**
     * Builds a worker with a fresh id, empty input data and no tags. Runnable::run serves as its
     * executor, so work runs on the calling thread, and the remaining services are null.
     */
    static ConstraintTrackingWorker worker() {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), parameters);
    }

    @Test
    public void unmetConstraintsRetryAndMetOnesFollowTheDelegate() throws Exception {
        ConstraintTrackingWorker unmet = worker();
        // The flag alone decides the outcome here; the delegate passed in is never set.
        unmet.mAreConstraintsUnmet = true;
        new ConstraintWorkerRunnable(unmet, SettableFuture.<ListenableWorker.Result>create()).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());

        ConstraintTrackingWorker met = worker();
        SettableFuture<ListenableWorker.Result> delegate = SettableFuture.create();
        new ConstraintWorkerRunnable(met, delegate).run();
        // Still pending, because the delegate has not been set yet.
        assertFalse(met.mFuture.isDone());
        delegate.set(ListenableWorker.Result.success());
        assertEquals(ListenableWorker.Result.success(), met.mFuture.get());
    }
}
