// Stand-in for GeckoLib's LoopType: how an animation behaves at its end.
package com.geckolib.animation.object;

public enum LoopType {
    DEFAULT, LOOP, PLAY_ONCE, HOLD_ON_LAST_FRAME
}
