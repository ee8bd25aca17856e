package com.evsario.animateditems.client.anim;

import java.util.Set;

/**
 * Just enough of a baked animation set for the state machine to work with: which names exist, and
 * how long each one runs.
 */
public interface AnimationData {
  /** Data with no animations. */
  AnimationData EMPTY =
      new AnimationData() {
        // Every lookup misses here, so AnimationPicker.pick always returns null for this data.
        @Override
        public boolean has(String name) {
          return false;
        }

        @Override
        public Set<String> names() {
          return Set.of();
        }

        @Override
        public int lengthTicks(String name) {
          // -1 follows the unknown-length rule of lengthTicks.
          return -1;
        }

        @Override
        public boolean holdsLastFrame(String name) {
          return false;
        }
      };

  boolean has(String name);

  Set<String> names();

  /** Length in ticks, or -1 when unknown. */
  int lengthTicks(String name);

  /**
   * Whether the animation should stay on its last frame after playing instead of looping.
   */
  boolean holdsLastFrame(String name);
}
