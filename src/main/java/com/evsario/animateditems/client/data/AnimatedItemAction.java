package com.evsario.animateditems.client.data;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * One action of an animated item, loaded from JSON: its keybind, animation, cooldown,
 * commands, visibility rules and chaining.
 */
public class AnimatedItemAction {

    /** Action identifier. */
    public String id;

    /** Keybind that triggers this action. */
    public String keybind;

    /** Animation name played while this action is active. */
    public String animation;

    /** Whether the action is driven by holding the keybind. */
    public boolean held = false;

    /** Cooldown between reactivations of this action, in ticks. */
    @SerializedName("cooldown_ticks")
    public int cooldownTicks = 0;

    /** Command executed when the action starts. */
    @SerializedName("command_onstart")
    @Nullable
    public String commandOnStart;

    /** Command executed when the action finishes. */
    @SerializedName("command_onfinish")
    @Nullable
    public String commandOnFinish;

    /** Whether the item is rendered in third-person while this action is active. */
    @SerializedName("visible_thirdperson")
    public boolean visibleThirdperson = true;

    /** Whether the item is shown on the hotbar while this action is active. */
    @SerializedName("visible_on_hotbar")
    public boolean visibleOnHotbar = true;

    /** Offhand visibility for this action; {@code null} when not set. */
    @SerializedName("visible_offhand")
    @Nullable
    public Boolean visibleOffhand = null;

    /** Id of the action that may follow this one. */
    @SerializedName("next")
    @Nullable
    public String next;

    /** Length of the window in which {@link #next} can be chained, in ticks. */
    @SerializedName("chain_window_ticks")
    public int chainWindowTicks = 0;

    /** Sound identifier played for this action. {@code null} for none. */
    @SerializedName("sound")
    @Nullable
    public String sound;

    /** Alternative animation source to {@link #animation}; {@code null} or blank when unused. */
    @SerializedName("random_animation")
    @Nullable
    public String randomAnimation;

    /** Item model shown in third person instead while this action is active (e.g. {@code item/chest}), or {@code null}. */
    @SerializedName("parent")
    @Nullable
    public String parent = null;

    /** Keybind cancellation flag for this action. */
    @SerializedName("cancel_keybind")
    public boolean cancelKeybind = false;

    /** @return {@code true} if this action has any animation to play. */
    public boolean hasAnimation() {
        // A non-null animation counts even when it is blank, while randomAnimation also has to be
        // non-blank, so an empty random_animation with no animation means nothing to play.
        return animation != null || (randomAnimation != null && !randomAnimation.isBlank());
    }
}
