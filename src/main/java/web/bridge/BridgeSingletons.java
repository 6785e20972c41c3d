/*
 * Holds one process-wide BridgeHelper that all callers share.
 */
package web.bridge;

public final class BridgeSingletons {
  public static final BridgeHelper sharedHelper = new BridgeHelper();
}
