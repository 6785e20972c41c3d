/*
 * Checks how WebMessageBridge treats calls made before it has an engine, using an executor that
 * runs each task at once on the calling thread. A bridge whose mEngineFuture is left unset drops
 * the calls, and its sendJson answers at once with null. A pending mEngineFuture holds the calls
 * until it completes, then passes them to the engine, or fails sendJson with the engine's own
 * failure.
 */
package web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.junit.Test;

public class WebMessageBridgeTest {

  /**
   * An engine of the caller's own that records what reaches it.
   */
  static class RecordingEngine implements Engine {
    /**
     * Synchronised so entries added from another thread can't corrupt the list; each call becomes
     * a string such as "add clicks" so tests match it with contains.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void addHandler(String name, MessageHandler<Object> handler) {
      calls.add("add " + name);
    }

    @Override
    public void removeHandler(String name, MessageHandler<Object> handler) {
      calls.add("remove " + name);
    }

    @Override
    public void onMapEvent(String name, Map<String, ?> event) {
      // The event prints through Map.toString, so singletonMap("zoom", 3) gives "{zoom=3}", the
      // text the second test expects.
      calls.add("map " + name + " " + event);
    }

    @Override
    public JSONObject requestJson(String name, JSONObject param) {
      try {
        // Answers with the name followed by param's "n", so "size" with n=7 gives "size7"; a param
        // without n makes getInt throw, rethrown as IllegalStateException.
        return new JSONObject().put("answer", name + param.getInt("n"));
      } catch (org.json.JSONException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  final RecordingEngine engine = new RecordingEngine();
  /**
   * One no-op handler serves both dispatchCallback and dispatchListener for "clicks".
   */
  final MessageHandler<Object> handler = message -> { };

  static WebMessageBridge bridge() {
    WebMessageBridgeParams params = new WebMessageBridgeParams();
    // Runnable::run executes each task immediately on the calling thread, so anything the bridge
    // hands this executor has run before that call returns.
    params.mExecutor = Runnable::run;
    return new WebMessageBridge(params);
  }

  /**
   * Sends one call of each kind; the second test checks only that all three arrive, not their
   * order.
   */
  void sendAll(WebMessageBridge bridge) {
    bridge.dispatchCallback("clicks", handler);
    bridge.dispatchMap("moved", Collections.singletonMap("zoom", 3));
    bridge.dispatchListener("clicks", handler);
  }

  @Test
  public void withoutAnEngineCallsAreDroppedAndSendJsonGivesNull() throws Exception {
    WebMessageBridge bridge = bridge();
    sendAll(bridge);
    BridgeFuture<JSONObject> json = bridge.sendJson("size", new JSONObject());
    assertTrue(json.isDone());
    assertNull(json.get());
  }

  @Test
  public void callsWaitForTheEngineAndThenReachIt() throws Exception {
    WebMessageBridge bridge = bridge();
    // A pending future stands for an engine that is on its way but not ready yet.
    bridge.mEngineFuture = new BridgeFuture<>();
    sendAll(bridge);
    BridgeFuture<JSONObject> json = bridge.sendJson("size", new JSONObject().put("n", 7));
    assertTrue(engine.calls.isEmpty());
    assertFalse(json.isDone());

    // Completing the future releases the held calls; with the inline executor they have reached
    // the engine before the asserts below run.
    bridge.mEngineFuture.complete(engine);
    assertTrue(engine.calls.contains("add clicks"));
    assertTrue(engine.calls.contains("map moved {zoom=3}"));
    assertTrue(engine.calls.contains("remove clicks"));
    assertEquals("size7", json.get().getString("answer"));
  }

  @Test
  public void aFailedEngineFailsSendJsonAndReachesNoHandler() throws Exception {
    WebMessageBridge bridge = bridge();
    bridge.mEngineFuture = new BridgeFuture<>();
    sendAll(bridge);
    BridgeFuture<JSONObject> json = bridge.sendJson("size", new JSONObject());
    IllegalStateException failure = new IllegalStateException("engine did not start");
    // The failure is passed through unchanged, so the ExecutionException from get must carry this
    // same instance as its cause.
    bridge.mEngineFuture.completeExceptionally(failure);
    try {
      json.get();
      fail();
    } catch (ExecutionException e) {
      assertEquals(failure, e.getCause());
    }
    assertTrue(engine.calls.isEmpty());
  }
}
