package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Acts on the worker while holding its mLock; the future is handed to mFuture only while the
 * constraints are met.
 */
public class ConstraintWorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> future;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture<ListenableWorker.Result> future) {
        this.worker = constraintTrackingWorker;
        this.future = future;
    }

    @Override
    public void run() {
        // Holding mLock makes the read of mAreConstraintsUnmet and the call that follows one step
        // for everyone else synchronizing on mLock.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.mFuture.setFuture(this.future);
            }
        }
    }
}
