/*
 * Builds a Brigadier tree with a `trigger` branch and `model set` / `model remove` branches. The
 * tree is generic over the command source type, so the caller can register it with any source and
 * supplies a Feedback sink for messages. Suggestion providers query AnimatedItemLoader each time
 * suggestions are requested. The executors resolve the `model` token first as a loaded model name
 * and then as an item id, and hand the work to ActionStateManager and StandaloneModelState. Each
 * executor returns 1 on success, or 0 after reporting an error through feedback.
 */
package com.evsario.animateditems.client.command;

import com.evsario.animateditems.client.compat.Ids;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.data.StandaloneModelState;
import com.evsario.animateditems.client.input.ActionStateManager;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.item.Item;

/**
 * Source-type-agnostic definition of the client {@code /animated_items} command tree (suggestions +
 * parsing + animation resolution). Feedback is supplied through a {@link Feedback} sink.
 */
public final class AnimatedItemsCommand {
    public static final String ROOT = "animated_items";

    /** Caller-supplied success/error messaging. */
    public interface Feedback<S> {
        void success(S src, String message);

        void error(S src, String message);
    }

    private AnimatedItemsCommand() {}

    /**
     * Builds the full {@code /animated_items} command tree, parameterised by the command source
     * type {@code S}.
     */
    public static <S> LiteralArgumentBuilder<S> build(Feedback<S> feedback) {
        // Suggests both registered item ids and model names, because `trigger` resolves its
        // `model` token as either one.
        SuggestionProvider<S> models = (ctx, b) -> {
            for (Item item : AnimatedItemLoader.getRegisteredItems()) {
                b.suggest(Ids.key(item));
            }
            for (String name : AnimatedItemLoader.getModelNames()) {
                b.suggest(name);
            }
            return b.buildFuture();
        };

        // Suggests only model names, because `model set` and `model remove` look up the token
        // solely with getModel.
        SuggestionProvider<S> modelNames = (ctx, b) -> {
            for (String name : AnimatedItemLoader.getModelNames()) {
                b.suggest(name);
            }
            return b.buildFuture();
        };

        // If reading the `model` argument throws IllegalArgumentException, model stays null and
        // animationNames falls back to every definition's animations.
        SuggestionProvider<S> animations = (ctx, b) -> {
            String model = null;
            try {
                model = TokenArgument.get(ctx, "model");
            } catch (IllegalArgumentException ignored) {}
            for (String name : animationNames(model)) {
                b.suggest(name);
            }
            return b.buildFuture();
        };

        return LiteralArgumentBuilder.<S>literal(ROOT)
                .then(LiteralArgumentBuilder.<S>literal("trigger")
                        .then(RequiredArgumentBuilder.<S, String>argument("model", TokenArgument.token())
                                .suggests(models)
                                .then(RequiredArgumentBuilder.<S, String>argument("animation", StringArgumentType.word())
                                        .suggests(animations)
                                        .executes(ctx -> trigger(ctx, feedback)))))
                .then(LiteralArgumentBuilder.<S>literal("model")
                        .then(LiteralArgumentBuilder.<S>literal("set")
                                .then(RequiredArgumentBuilder.<S, String>argument("model", TokenArgument.token())
                                        .suggests(modelNames)
                                        .executes(ctx -> setModel(ctx, feedback))))
                        .then(LiteralArgumentBuilder.<S>literal("remove")
                                .then(RequiredArgumentBuilder.<S, String>argument("model", TokenArgument.token())
                                        .suggests(modelNames)
                                        .executes(ctx -> removeModel(ctx, feedback)))));
    }

    /** Animation names valid for {@code modelOrItem} (a model name or item id), or all. */
    public static Set<String> animationNames(String modelOrItem) {
        // LinkedHashSet keeps names in first-seen order and drops duplicates shared by several
        // definitions.
        Set<String> out = new LinkedHashSet<>();
        // A named model contributes its own animations.
        AnimatedItemDefinition named = AnimatedItemLoader.getModel(modelOrItem);
        // The model-name lookup wins, so a token that is both a model name and an item id is
        // treated as the model.
        if (named != null) {
            out.addAll(ActionStateManager.animations(named).names());
            return out;
        }
        // Otherwise gather from held-item definitions, optionally limited to one item.
        Item filter = modelOrItem == null ? null : Ids.item(modelOrItem);
        for (AnimatedItemDefinition def : AnimatedItemLoader.getAllDefinitions()) {
            // When filtering, standalone-model definitions are skipped along with items that don't
            // match. For example, `minecraft:stick` keeps only non-standalone definitions whose
            // itemId resolves to the stick.
            if (filter != null && (def.isStandaloneModel() || filter != Ids.item(def.itemId)))
                continue;
            out.addAll(ActionStateManager.animations(def).names());
        }
        return out;
    }

    private static <S> int trigger(CommandContext<S> ctx, Feedback<S> feedback) {
        String modelOrItem = TokenArgument.get(ctx, "model");
        String animation = StringArgumentType.getString(ctx, "animation");

        // A named model: played as the standalone model when it is the active one, otherwise as a
        // held model.
        AnimatedItemDefinition named = AnimatedItemLoader.getModel(modelOrItem);
        if (named != null) {
            // The name is compared with the active standalone model. On a match the animation goes
            // to the standalone model by name; otherwise it goes to the held model built from the
            // same definition.
            boolean played = named.modelName.equals(StandaloneModelState.getActiveModelName())
                    ? ActionStateManager.triggerStandaloneAnimation(modelOrItem, animation)
                    : ActionStateManager.triggerHeldModel(named, animation);
            if (!played) {
                feedback.error(ctx.getSource(), "Could not play '" + animation + "' on " + modelOrItem
                        + " (not turned on with model set, not held, or animation missing)");
                // Returning 0 tells Brigadier the command failed, after the error has already been
                // sent.
                return 0;
            }
            return 1;
        }

        // Held-item animation, by item id.
        Item item = Ids.item(modelOrItem);
        if (item == null) {
            feedback.error(ctx.getSource(), "Unknown model or item: " + modelOrItem);
            return 0;
        }
        if (!ActionStateManager.triggerAnimation(item, animation)) {
            feedback.error(ctx.getSource(), "Could not play '" + animation + "' on " + Ids.key(item)
                    + " (not held, no custom_model_data or animation missing)");
            return 0;
        }
        return 1;
    }

    private static <S> int setModel(CommandContext<S> ctx, Feedback<S> feedback) {
        AnimatedItemDefinition def = AnimatedItemLoader.getModel(TokenArgument.get(ctx, "model"));
        if (def == null) {
            feedback.error(ctx.getSource(), "Unknown model: " + TokenArgument.get(ctx, "model"));
            return 0;
        }
        // Sets the model and clears animation state even when it is already the active model.
        StandaloneModelState.setActive(def.modelName);
        ActionStateManager.clearActiveAnimationState();
        return 1;
    }

    private static <S> int removeModel(CommandContext<S> ctx, Feedback<S> feedback) {
        AnimatedItemDefinition def = AnimatedItemLoader.getModel(TokenArgument.get(ctx, "model"));
        // Unknown names are an error here, but a known model that isn't active falls through and
        // still returns 1.
        if (def == null) {
            feedback.error(ctx.getSource(), "Unknown model: " + TokenArgument.get(ctx, "model"));
            return 0;
        }
        // State is cleared only when the named model is the one currently active, so removing an
        // inactive model changes nothing.
        if (def.modelName.equals(StandaloneModelState.getActiveModelName())) {
            StandaloneModelState.clear();
            ActionStateManager.clearActiveAnimationState();
        }
        return 1;
    }
}
