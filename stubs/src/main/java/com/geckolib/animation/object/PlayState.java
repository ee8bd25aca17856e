// Stand-in for GeckoLib's PlayState: a controller handler's verdict.
package com.geckolib.animation.object;

public enum PlayState {
    CONTINUE, STOP
}
