/*
 * Lets a plain Runnable such as FutureCallbackRunnable act as a listener. The listener receives
 * neither the value nor the failure, so it must read the future itself.
 */
package web.bridge;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * A future whose listeners run on a given executor once it is done, however it ended.
 */
public class BridgeFuture<T> extends CompletableFuture<T> {
  public void addListener(final Runnable listener, Executor executor) {
    whenCompleteAsync((value, failure) -> listener.run(), executor);
  }
}
