/*
 * Copies its dependencies from a WebMessageBridgeParams object and creates its own
 * CallbackRegistry and RequestQueue. The dispatch methods and sendJson are synchronized and read
 * mEngineFuture: while it is null, work is dropped. Once it is set, each request is attached to
 * that future and runs on mExecutor after the engine resolves.
 */
package web.bridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import web.config.AdConfig;

// Forwards handler registrations, map events and JSON requests to the
// engine once its future has been set.
public final class WebMessageBridge {

  public WebMessageBridge(WebMessageBridgeParams params) {
    mContext = params.mContext;
    mExecutor = params.mExecutor;
    mScheduler = params.mScheduler;
    mClock = params.mClock;
    mAdConfig = params.mAdConfig;
    mCallbackRegistry = new CallbackRegistry();
    mRequestQueue = new RequestQueue();
    mSettings = params.mSettings;
    mOptions = params.mBridgeOptions;
    mEventSink = params.mEventSink;
    mAnalytics = params.mAnalytics;
  }

  /**
   * Wraps the name and handler in an AddHandlerCallback. A call made before mEngineFuture is set
   * returns without queuing anything, so it is lost rather than replayed later.
   */
  public final synchronized void dispatchCallback(
      String functionName,
      MessageHandler<Object> arg) {
    // Reads the field once so the null check and the listener registration use the same future.
    BridgeFuture<Engine> engineFuture = this.mEngineFuture;
    if (engineFuture == null) {
      return;
    }

    AddHandlerCallback callback = new AddHandlerCallback(functionName, arg);
    engineFuture.addListener(
        new FutureCallbackRunnable<>(engineFuture, callback), mExecutor);
  }

  /**
   * Mirrors dispatchCallback but queues a RemoveHandlerCallback.
   */
  public final synchronized void dispatchListener(
      String functionName,
      MessageHandler<Object> arg) {
    BridgeFuture<Engine> engineFuture = this.mEngineFuture;
    if (engineFuture == null) {
      return;
    }

    RemoveHandlerCallback callback = new RemoveHandlerCallback(functionName, arg);
    engineFuture.addListener(
        new FutureCallbackRunnable<>(engineFuture, callback), mExecutor);
  }

  public final synchronized void dispatchMap(
      String functionName,
      Map<String, ?> arg) {
    BridgeFuture<Engine> engineFuture = this.mEngineFuture;
    if (engineFuture == null) {
      return;
    }

    MapDispatchCallback callback = new MapDispatchCallback(functionName, arg);
    engineFuture.addListener(
        new FutureCallbackRunnable<>(engineFuture, callback), mExecutor);
  }

  /**
   * Returns an already-completed future holding null when no engine future exists. Otherwise it
   * returns a future chained to the engine via JsonRequestFunction on mExecutor.
   */
  public final synchronized BridgeFuture<JSONObject> sendJson(
      final String functionName,
      final JSONObject jsonParam) {
    BridgeFuture<Engine> engineFuture = this.mEngineFuture;
    if (engineFuture == null) {
      return FutureUtils.completed(null);
    }

    return FutureUtils.chain(
        engineFuture,
        new JsonRequestFunction(this, functionName, jsonParam),
        mExecutor);
  }

  public final AdConfig mAdConfig;
  public final CallbackRegistry mCallbackRegistry;
  public final Context mContext;
  public final Executor mExecutor;
  public final Scheduler mScheduler;
  public final Clock mClock;
  public final RequestQueue mRequestQueue;
  public final Settings mSettings;

  public final EventSink mEventSink;
  public final Analytics mAnalytics;

  public final BridgeOptions mOptions;

  /**
   * This field is left null by the constructor and is mutable, so it must be assigned from outside
   * before any dispatch does work.
   */
  public BridgeFuture<Engine> mEngineFuture;
}
