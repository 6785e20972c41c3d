/*
 * As a FutureCallbackRunnable.Callback on the engine future, it holds the event until an engine
 * exists. It then passes the name and event to onMapEvent unchanged.
 */
package web.bridge;

import java.util.Map;

/**
 * Delivers the named map event to the engine; a failed engine future drops it.
 */
public final class MapDispatchCallback implements FutureCallbackRunnable.Callback<Engine> {
  public final String name;
  public final Map<String, ?> event;

  public MapDispatchCallback(String name, Map<String, ?> event) {
    this.name = name;
    this.event = event;
  }

  @Override
  public void onSuccess(Engine engine) {
    engine.onMapEvent(name, event);
  }

  @Override
  public void onFailure(Throwable failure) {
  }
}
