package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Acts on the worker while holding its lock q; the future is passed to s.m only when r is false.
 */
public class ConstraintWorkerRunnable implements Runnable {
    public final androidx.work.impl.workers.ConstraintTrackingWorker worker;
    public final c.d.c.a.a.a_2 future;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker constraintTrackingWorker, c.d.c.a.a.a_2 future) {
        this.worker = constraintTrackingWorker;
        this.future = future;
    }

    @Override
    public void run() {
        // Holding q makes the read of r and the call that follows one step for everyone else
        // synchronizing on q.
        synchronized (this.worker.q) {
            if (this.worker.r) {
                this.worker.b();
            } else {
                this.worker.s.m(this.future);
            }
        }
    }
}
