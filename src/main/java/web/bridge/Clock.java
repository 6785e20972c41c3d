/*
 * Declares no members; WebMessageBridgeParams carries an instance as mClock.
 */
package web.bridge;

public class Clock {
}
