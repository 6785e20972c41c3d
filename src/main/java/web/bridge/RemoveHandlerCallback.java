/*
 * Counterpart of AddHandlerCallback. Run through FutureCallbackRunnable, it calls removeHandler
 * with the same name and handler pair once the engine future succeeds.
 */
package web.bridge;

/**
 * Removes the named handler from the engine. A failed engine future reaches no handler.
 */
public final class RemoveHandlerCallback implements FutureCallbackRunnable.Callback<Engine> {
  public final String name;
  public final MessageHandler<Object> handler;

  public RemoveHandlerCallback(String name, MessageHandler<Object> handler) {
    this.name = name;
    this.handler = handler;
  }

  @Override
  public void onSuccess(Engine engine) {
    engine.removeHandler(name, handler);
  }

  @Override
  public void onFailure(Throwable failure) {
  }
}
