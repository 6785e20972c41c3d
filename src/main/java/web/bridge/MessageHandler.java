/*
 * Single-method interface, so a lambda can serve as one; the handler callbacks pass it as
 * MessageHandler<Object>.
 */
package web.bridge;

/**
 * Receives the messages an engine sends under the name it was added with.
 */
public interface MessageHandler<T> {
  void onMessage(T message);
}
