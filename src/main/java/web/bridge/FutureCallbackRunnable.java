/*
 * Runnable added as a BridgeFuture listener. run reads the finished future with get and sends the
 * outcome to exactly one of the two callback methods.
 */
package web.bridge;

import java.util.concurrent.ExecutionException;

/**
 * Listener for a finished future: hands its value to the callback, or its failure.
 */
public final class FutureCallbackRunnable<T> implements Runnable {
  public interface Callback<T> {
    void onSuccess(T value);

    void onFailure(Throwable failure);
  }

  public final BridgeFuture<T> future;
  public final Callback<? super T> callback;

  public FutureCallbackRunnable(BridgeFuture<T> future, Callback<? super T> callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    T value;
    try {
      // When run as a listener, the future is already done, so this get does not wait.
      value = future.get();
    } catch (ExecutionException e) {
      // Unwrapping gives the callback the throwable the future was completed with.
      callback.onFailure(e.getCause());
      return;
    } catch (InterruptedException | RuntimeException e) {
      callback.onFailure(e);
      return;
    }
    callback.onSuccess(value);
  }
}
