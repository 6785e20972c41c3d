/*
 * Factories for BridgeFuture. completed wraps a ready value. chain maps one future into another by
 * attaching a FutureCallbackRunnable to the first, and that runnable's callback completes the
 * result.
 */
package web.bridge;

import java.util.concurrent.Executor;
import java.util.function.Function;

public final class FutureUtils {
  public static <T> BridgeFuture<T> completed(T value) {
    BridgeFuture<T> future = new BridgeFuture<>();
    future.complete(value);
    return future;
  }

  /**
   * A future of the function's result on the first future's value, computed on the executor once
   * that one is done. A failure of either passes through.
   */
  public static <A, B> BridgeFuture<B> chain(final BridgeFuture<A> first, final Function<? super A, ? extends B> function, Executor executor) {
    final BridgeFuture<B> result = new BridgeFuture<>();
    first.addListener(new FutureCallbackRunnable<>(first, new FutureCallbackRunnable.Callback<A>() {
      @Override
      public void onSuccess(A value) {
        try {
          // If the function throws a RuntimeException, the result fails with it instead of staying
          // incomplete forever.
          result.complete(function.apply(value));
        } catch (RuntimeException e) {
          result.completeExceptionally(e);
        }
      }

      @Override
      public void onFailure(Throwable failure) {
        result.completeExceptionally(failure);
      }
    }), executor);
    // Returned before the first future finishes, so callers attach to it rather than wait.
    return result;
  }
}
