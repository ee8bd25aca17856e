// Stand-in for GeckoLib's GeckoLibGsonLoader: reads geo and animation jsons.
package com.geckolib.loading.loader;

import com.geckolib.animation.object.LoopType;
import com.geckolib.cache.animation.Animation;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.cache.animation.BoneAnimation;
import com.geckolib.cache.animation.Keyframe;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.loading.math.MathParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

public class GeckoLibGsonLoader {
    private static final String GEOMETRY = "minecraft:geometry";
    private static final MathParser NUMBERS = MathParser.create();

    public JsonObject deserializeGeckoLibModelFile(Identifier id, Resource resource) throws IOException {
        JsonObject json = read(id, resource);
        if (!json.has(GEOMETRY)) throw new JsonParseException(id + ": no " + GEOMETRY);
        return json;
    }

    public JsonObject deserializeGeckoLibAnimationFile(Identifier id, Resource resource) throws IOException {
        return read(id, resource);
    }

    /** Bones of the first geometry: rest rotations degrees → radians. */
    public BakedGeoModel bakeGeckoLibModelFile(Identifier id, JsonObject json) {
        // Keeps only each bone's name and rest rotation, whereas GeckoLib also bakes cubes, pivots
        // and child bones.
        if (!(json.get(GEOMETRY) instanceof JsonArray geometries) || geometries.isEmpty()
                || !(geometries.get(0) instanceof JsonObject geometry)) {
            throw new JsonParseException(id + ": no " + GEOMETRY);
        }
        List<GeoBone> result = new ArrayList<>();
        if (geometry.get("bones") instanceof JsonArray bones) {
            for (JsonElement bone : bones) {
                if (!(bone instanceof JsonObject object)) continue;
                double[] rot = vector(object.get("rotation"), NUMBERS);
                result.add(new GeoBone(object.get("name").getAsString(),
                        (float) Math.toRadians(rot[0]), (float) Math.toRadians(rot[1]), (float) Math.toRadians(rot[2])));
            }
        }
        return new BakedGeoModel(List.copyOf(result));
    }

    /** Every animation of the file in json order; only rotation keyframes are kept. */
    public BakedAnimations bakeGeckoLibAnimationsFile(Identifier id, JsonObject json, MathParser mathParser) {
        // Only rotation channels become keyframes here; position and scale times count only toward
        // the computed length, whereas GeckoLib keeps those keyframes too.
        if (!(json.get("animations") instanceof JsonObject animations)) {
            throw new JsonParseException(id + ": no animations");
        }
        Map<String, Animation> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
            if (!(entry.getValue() instanceof JsonObject animation)) continue;
            Map<String, BoneAnimation> bones = new LinkedHashMap<>();
            double lastTime = 0;
            if (animation.get("bones") instanceof JsonObject bonesJson) {
                for (Map.Entry<String, JsonElement> bone : bonesJson.entrySet()) {
                    if (!(bone.getValue() instanceof JsonObject channels)) continue;
                    for (String channel : List.of("rotation", "position", "scale")) {
                        if (channels.get(channel) instanceof JsonObject frames) {
                            for (String time : frames.keySet()) lastTime = Math.max(lastTime, parseTime(id, time));
                        }
                    }
                    if (channels.has("rotation")) {
                        bones.put(bone.getKey(), new BoneAnimation(bone.getKey(), keyframes(id, channels.get("rotation"), mathParser)));
                    }
                }
            }
            double length = animation.has("animation_length") ? animation.get("animation_length").getAsDouble() : lastTime;
            result.put(entry.getKey(), new Animation(entry.getKey(), length, loopType(animation.get("loop")),
                    Collections.unmodifiableMap(bones)));
        }
        return new BakedAnimations(Collections.unmodifiableMap(result));
    }

    private static JsonObject read(Identifier id, Resource resource) throws IOException {
        try (Reader reader = resource.openAsReader()) {
            JsonElement json = JsonParser.parseReader(reader);
            if (!json.isJsonObject()) throw new JsonParseException(id + ": not a json object");
            return json.getAsJsonObject();
        }
    }

    private static LoopType loopType(JsonElement loop) {
        if (loop == null || !loop.isJsonPrimitive()) return LoopType.PLAY_ONCE;
        String text = loop.getAsString();
        if (text.equals("true")) return LoopType.LOOP;
        return text.equals("hold_on_last_frame") ? LoopType.HOLD_ON_LAST_FRAME : LoopType.PLAY_ONCE;
    }

    /** A constant [x,y,z] (or number) → one keyframe at 0; an object → time-keyed keyframes. */
    private static List<Keyframe> keyframes(Identifier id, JsonElement rotation, MathParser math) {
        List<Keyframe> keys = new ArrayList<>();
        if (rotation instanceof JsonObject frames) {
            for (Map.Entry<String, JsonElement> frame : frames.entrySet()) {
                // Values are evaluated to fixed numbers once at load and easing is not read,
                // whereas GeckoLib keeps expressions to evaluate each frame and applies easing.
                double[] v = vector(frameValue(frame.getValue()), math);
                keys.add(new Keyframe(parseTime(id, frame.getKey()), v[0], v[1], v[2]));
            }
            keys.sort(Comparator.comparingDouble(Keyframe::time));
        } else if (rotation != null) {
            double[] v = vector(rotation, math);
            keys.add(new Keyframe(0, v[0], v[1], v[2]));
        }
        return List.copyOf(keys);
    }

    /** A keyframe's value: the array itself, or {"post"|"vector"|"pre": [...]}. */
    private static JsonElement frameValue(JsonElement value) {
        if (!(value instanceof JsonObject object)) return value;
        for (String key : List.of("post", "vector", "pre")) if (object.has(key)) return object.get(key);
        return null;
    }

    /** [x,y,z] → three numbers; a single number → all three; missing → zeros. */
    private static double[] vector(JsonElement element, MathParser math) {
        if (element instanceof JsonArray array) {
            double[] v = new double[3];
            for (int i = 0; i < 3 && i < array.size(); i++) v[i] = math.evaluate(array.get(i));
            return v;
        }
        double d = element == null ? 0 : math.evaluate(element);
        return new double[] {d, d, d};
    }

    private static double parseTime(Identifier id, String time) {
        try {
            return Double.parseDouble(time.trim());
        } catch (NumberFormatException e) {
            throw new JsonParseException(id + ": bad keyframe time " + time);
        }
    }
}
