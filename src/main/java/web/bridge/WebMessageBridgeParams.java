/*
 * Mutable holder of public fields with no constructor, so every field stays null until a caller
 * sets it. Each field holds one dependency of the bridge.
 */
package web.bridge;

import android.content.Context;

import java.util.concurrent.Executor;

import web.config.AdConfig;

/**
 * What a WebMessageBridge is built from.
 */
public class WebMessageBridgeParams {
  public Context mContext;
  public Executor mExecutor;
  public Scheduler mScheduler;
  public Clock mClock;
  public AdConfig mAdConfig;
  public Settings mSettings;
  public BridgeOptions mBridgeOptions;
  public EventSink mEventSink;
  public Analytics mAnalytics;
}
