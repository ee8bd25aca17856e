package com.evsario.animateditems.client.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class for animated item configurations loaded from JSON asset packs.
 */
public class AnimatedItemDefinition {
    /** Reserved {@code item} value that marks a standalone model. */
    public static final String STANDALONE_ITEM = "custom_animated_item";

    /** Model JSON parent, defaulted so authors don't have to write it. */
    public String parent = "item/handheld";

    /** Model geometry resource path. */
    @SerializedName("model")
    public String modelPath;

    /** Texture path, relative to {@code textures/}. */
    @SerializedName("texture")
    public String texturePath;

    /** Animation set resource path. */
    @SerializedName("animations")
    public String animationsPath;

    /** Custom model data value for item targeting. */
    @SerializedName("custom_model_data")
    public int customModelData = 0;

    /** Target Minecraft item identifier (e.g. {@code "diamond_sword"}). */
    @SerializedName("item")
    public String itemId;

    /** The model name key used internally; not serialized. */
    public transient String modelName;

    /** All actions of this model. */
    public List<AnimatedItemAction> actions;

    /** Whether the item uses its hotbar model. */
    @SerializedName("item_hotbar_model")
    public boolean itemHotbarModel = true;

    /** Whether the other hand stays visible while this item is held. */
    @SerializedName("visible_offhand")
    public boolean visibleOffhand = true;

    /** @return {@code true} if this model was declared standalone via the reserved item name. */
    public boolean isStandaloneModel() {
        // An item id that was never set is never standalone.
        if (itemId == null) return false;
        String raw = itemId.trim();
        // The namespace is cut at the first colon and the match ignores case, so
        // "minecraft:custom_animated_item" and "Custom_Animated_Item" both match.
        // "a:b:custom_animated_item" leaves "b:custom_animated_item" and does not match.
        String path = raw.contains(":") ? raw.substring(raw.indexOf(':') + 1) : raw;
        return STANDALONE_ITEM.equalsIgnoreCase(path);
    }

    /** Gets the full model resource path. */
    public String getFullModelPath() {
        return modelPath;
    }

    /** Gets the full texture resource path, prefixed with {@code textures/} and ending in {@code .png}. */
    public String getFullTexturePath() {
        if (texturePath == null) return null;
        // The extension is added only when missing, and the check is case-sensitive: "tools/axe"
        // gives "textures/tools/axe.png", and "axe.PNG" gives "textures/axe.PNG.png".
        String path = texturePath.endsWith(".png") ? texturePath : texturePath + ".png";
        return "textures/" + path;
    }

    /** Gets the full animation set resource path. */
    public String getFullAnimationsPath() {
        return animationsPath;
    }

    /** @return {@code true} if any action is bound to exactly {@code keybind}. */
    public boolean hasActionOn(String keybind) {
        // Matching is exact and case-sensitive, and null entries are skipped. keybind must be
        // non-null once any non-null action exists.
        if (actions == null) return false;
        for (AnimatedItemAction action : actions) {
            if (action != null && keybind.equals(action.keybind)) {
                return true;
            }
        }
        return false;
    }
}
