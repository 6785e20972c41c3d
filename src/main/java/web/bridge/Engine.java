/*
 * Operations that the bridge's callbacks and JsonRequestFunction call once the engine future
 * resolves: adding and removing handlers, delivering map events, and a synchronous JSON request.
 */
package web.bridge;

import java.util.Map;

import org.json.JSONObject;

/**
 * The engine behind a WebMessageBridge, handed in through its mEngineFuture.
 */
public interface Engine {
  void addHandler(String name, MessageHandler<Object> handler);

  void removeHandler(String name, MessageHandler<Object> handler);

  void onMapEvent(String name, Map<String, ?> event);

  JSONObject requestJson(String name, JSONObject param);
}
