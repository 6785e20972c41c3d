/*
 * Declares no members; WebMessageBridgeParams carries an instance as mSettings.
 */
package web.bridge;

public class Settings {
}
