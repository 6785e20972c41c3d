/*
 * As a FutureCallbackRunnable.Callback, its addHandler call runs only after the engine future has
 * completed with a value. The name and handler are fixed at construction.
 */
package web.bridge;

/**
 * Adds the named handler to the engine. A failed engine future reaches no handler.
 */
public final class AddHandlerCallback implements FutureCallbackRunnable.Callback<Engine> {
  public final String name;
  public final MessageHandler<Object> handler;

  public AddHandlerCallback(String name, MessageHandler<Object> handler) {
    this.name = name;
    this.handler = handler;
  }

  @Override
  public void onSuccess(Engine engine) {
    engine.addHandler(name, handler);
  }

  @Override
  public void onFailure(Throwable failure) {
  }
}
