/*
 * Declares no members; WebMessageBridgeParams carries an instance as mAnalytics.
 */
package web.bridge;

public class Analytics {
}
