// Stand-in for GeckoLib's AnimationTest: what a controller's handler is given each frame.
package com.geckolib.animation.state;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;

public record AnimationTest<T extends GeoAnimatable>(T animatable, AnimationController<T> controller) {
    /** Asks the controller to play {@code animation}. */
    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }
}
