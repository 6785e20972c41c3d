/*
 * Declares no members; WebMessageBridgeParams carries an instance as mScheduler.
 */
package web.bridge;

public class Scheduler {
}
