/*
 * Declares no members; WebMessageBridgeParams carries an instance as mAdConfig.
 */
package web.config;

public class AdConfig {
}
