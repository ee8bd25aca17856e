// Stand-in for GeckoLib's BakedGeoModel: the bones of one geo file, in file order.
package com.geckolib.cache.model;

import java.util.List;
import java.util.Optional;

public record BakedGeoModel(List<GeoBone> bones) {
    public Optional<GeoBone> getBone(String name) {
        return bones.stream().filter(bone -> bone.getName().equals(name)).findFirst();
    }
}
