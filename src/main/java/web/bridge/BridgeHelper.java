/*
 * Declares no fields or methods, so an instance holds no state.
 */
package web.bridge;

public class BridgeHelper {
}
