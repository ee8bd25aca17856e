package com.evsario.animateditems.client;

/**
 * No-op hooks for development features, called from client init and each client tick.
 */
public final class DevHooks {
  /**
   * Only static hooks; nothing creates an instance.
   */
  private DevHooks() {}

  /** client init */
  public static void init() {}

  /** each end of tick */
  public static void tick() {}
}
