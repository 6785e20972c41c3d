/*
 * Declares no members; WebMessageBridgeParams carries an instance as mEventSink.
 */
package web.bridge;

public class EventSink {
}
