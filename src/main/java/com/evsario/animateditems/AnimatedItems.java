package com.evsario.animateditems;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod id and logger shared across the mod.
 */
public final class AnimatedItems {
  /** The mod id. */
  public static final String MOD_ID = "animateditems";

  /** The shared logger. */
  public static final Logger LOGGER = LoggerFactory.getLogger("AnimatedItems");

  /**
   * Holds only constants; the private constructor stops anyone creating an instance.
   */
  private AnimatedItems() {}
}
