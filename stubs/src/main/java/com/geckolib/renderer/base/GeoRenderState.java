// Stand-in for GeckoLib's GeoRenderState: the state handed to a model for one draw.
package com.geckolib.renderer.base;

public class GeoRenderState {
}
