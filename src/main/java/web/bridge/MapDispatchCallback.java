package web.bridge;

import java.util.Map;

/**
 * Delivers a map event to the engine; a failed engine future drops it.
 */
public final class MapDispatchCallback implements FutureCallbackRunnable.Callback<Engine> {
  public final Map<String, ?> event;

  public MapDispatchCallback(Map<String, ?> event) {
    this.event = event;
  }

  @Override
  public void onSuccess(Engine engine) {
    engine.onMapEvent(event);
  }

  @Override
  public void onFailure(Throwable failure) {
  }
}
