/*
 * Engine.requestJson in Function form, ready for FutureUtils.chain. The request then runs on the
 * chain's executor once the engine future succeeds.
 */
package web.bridge;

import java.util.function.Function;

import org.json.JSONObject;

/**
 * Asks the engine for the JSON answer to the named request.
 */
public final class JsonRequestFunction implements Function<Engine, JSONObject> {
  public final WebMessageBridge bridge;
  public final String name;
  public final JSONObject param;

  public JsonRequestFunction(WebMessageBridge bridge, String name, JSONObject param) {
    this.bridge = bridge;
    this.name = name;
    this.param = param;
  }

  @Override
  public JSONObject apply(Engine engine) {
    return engine.requestJson(name, param);
  }
}
