/*
 * Declares no members; WebMessageBridgeParams carries an instance as mBridgeOptions.
 */
package web.bridge;

public class BridgeOptions {
}
