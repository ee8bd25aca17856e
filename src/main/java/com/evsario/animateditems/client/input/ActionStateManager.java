/*
 * Drives the client-side item animation state once per tick. It works out whether a standalone
 * model or the held stack's animated definition owns the single shared AnimatedItemState. It turns
 * attack swings and keybind presses into actions, ends held actions when their key is released and
 * auto-finishes timed ones. Finishing arms an optional follow-up action that resolveChain consults
 * on the next matching press. External triggers go through playDirect instead. currentTarget
 * records which item or model the state belongs to, so render-side queries can ask whether a given
 * definition is the one animating.
 */
package com.evsario.animateditems.client.input;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.api.AnimatedItemsEvents;
import com.evsario.animateditems.client.anim.AnimationData;
import com.evsario.animateditems.client.compat.Sounds;
import com.evsario.animateditems.client.compat.Stacks;
import com.evsario.animateditems.client.data.AnimatedItemAction;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.data.AnimatedItemState;
import com.evsario.animateditems.client.data.StandaloneModelState;
import com.evsario.animateditems.client.gecko.GeoAnimations;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class ActionStateManager {

    /**
     * One state object shared by every definition; ownership is tracked separately in
     * currentTarget, so a stale state must be reset or retargeted when the owner changes.
     */
    private static final AnimatedItemState STATE = new AnimatedItemState();
    /**
     * Fallback duration for non-held animations whose data reports a length of zero or less.
     */
    private static final int DEFAULT_ANIMATION_DURATION_TICKS = 40;
    private static final Random RANDOM = new Random();

    /**
     * Value of player.swinging on the previous tick, used to detect the false-to-true edge that
     * marks a new swing.
     */
    private static boolean prevSwinging = false;
    /**
     * Either an item plus custom model data, or a standalone model name, never both; null when
     * nothing owns the state.
     */
    @Nullable
    private static ActiveTarget currentTarget = null;

    private ActionStateManager() {}

    public static AnimatedItemState getState() {
        return STATE;
    }

    /**
     * Order matters: attack input is handled before STATE is ticked and before the target is
     * resolved. STATE ticks even when the held stack has no definition, and new actions are only
     * checked after held and timed finishes have been processed.
     */
    public static void tick(Minecraft mc) {
        if (mc.player == null || mc.level == null) {
            return;
        }

        LocalPlayer player = mc.player;
        AnimatedItemDefinition standaloneDef = getActiveStandaloneDefinition();
        boolean swinging = player.swinging;
        // A swing counts only on the tick it starts and only while the attack key is down;
        // wasJustPressed below also catches a press that produced no swing.
        boolean swingStarted = swinging && !prevSwinging && ActionKeybindManager.isPressed("key.attack");
        prevSwinging = swinging;

        if (swingStarted || ActionKeybindManager.wasJustPressed("key.attack")) {
            AnimatedItemDefinition attackDef = standaloneDef != null ? standaloneDef : getHeldAnimatedDefinition(player);
            if (attackDef != null) {
                onAttack(player, attackDef);
            }
        }

        // Hide the vanilla arm swing in first person when an action is bound to the attack key
        AnimatedItemDefinition attackOwner = standaloneDef != null ? standaloneDef : getHeldAnimatedDefinition(player);
        // All four swing fields are zeroed so the first-person arm neither starts nor interpolates
        // a swing while the item's own attack animation plays.
        if (mc.options.getCameraType().isFirstPerson() && attackOwner != null && attackOwner.hasActionOn("key.attack")) {
            player.swinging = false;
            player.swingTime = 0;
            player.attackAnim = 0.0f;
            player.oAttackAnim = 0.0f;
        }

        STATE.tick();

        AnimatedItemDefinition def;
        if (standaloneDef != null) {
            def = standaloneDef;
            setStandaloneTarget(def);
        } else {
            ItemStack held = heldStack(player);
            int customModelData = Stacks.customModelData(held);
            // Custom model data 0 means the stack is not an animated item, so the loader is not
            // consulted.
            def = customModelData == 0 ? null : AnimatedItemLoader.getDefinition(held.getItem(), customModelData);
            if (def == null) {
                updateCancelKeybindSuppression(null);
                clearCurrentTarget();
                // A stack with nonzero model data but no definition drops the target without
                // resetting, while a plain stack also resets any running animation.
                if (customModelData == 0 && !STATE.isIdle()) {
                    STATE.reset();
                }
                return;
            }
            setCurrentTarget(def, held.getItem(), customModelData);
        }
        updateCancelKeybindSuppression(def);

        // A held action lasts only while its keybind stays down. The action and animation are
        // captured before STATE.reset() so the finish command, chain arming and finished event
        // still see them.
        if (STATE.activeAction != null && STATE.activeAction.held
                && !ActionKeybindManager.isPressed(STATE.activeAction.keybind)) {
            AnimatedItemAction finished = STATE.activeAction;
            String animation = STATE.currentAnimation;
            sendCommand(player, finished.commandOnFinish);
            STATE.reset();
            armChain(finished);
            AnimatedItemsEvents.fireFinished(def.modelName, finished.id, animation);
        }

        // Auto-finish for timed animations runs once per trigger: autoFinishHandled blocks repeats
        // while animationTicksRemaining stays at 0. Direct triggers set finishCommandSent, so no
        // finish command is sent for them.
        if (STATE.currentAnimation != null && !STATE.isHeld
                && STATE.animationTicksRemaining == 0 && !STATE.autoFinishHandled) {
            STATE.autoFinishHandled = true;
            if (STATE.activeAction != null && !STATE.finishCommandSent) {
                sendCommand(player, STATE.activeAction.commandOnFinish);
                STATE.finishCommandSent = true;
            }
            armChain(STATE.activeAction);
            AnimatedItemsEvents.fireFinished(def.modelName,
                    STATE.activeAction == null ? null : STATE.activeAction.id, STATE.currentAnimation);
            // Animations that hold their last frame keep currentAnimation and activeAction, so the
            // final pose and the action's visibility flags persist until another trigger or reset.
            if (!animations(def).holdsLastFrame(STATE.currentAnimation)) {
                STATE.currentAnimation = null;
                STATE.activeAction = null;
            }
        }

        // New keybind actions only start from an idle state, so pressing a key mid-animation never
        // interrupts it here.
        if (STATE.isIdle() && def.actions != null) {
            checkActions(player, def);
        }
    }

    /**
     * A chained follow-up takes priority over the first attack action. In both branches the method
     * returns even when the chosen action is on cooldown, so later attack actions are never tried
     * as a fallback.
     */
    private static void onAttack(LocalPlayer player, AnimatedItemDefinition def) {
        if (def.actions == null) {
            return;
        }
        AnimatedItemAction chained = resolveChain(def.actions, "key.attack");
        if (chained != null) {
            if (!STATE.isOnCooldown(chained.id)) {
                triggerAction(player, def, chained);
            }
            return;
        }
        for (AnimatedItemAction action : def.actions) {
            if ("key.attack".equals(action.keybind) && action.hasAnimation()) {
                if (!STATE.isOnCooldown(action.id)) {
                    triggerAction(player, def, action);
                }
                return;
            }
        }
    }

    @Nullable
    private static AnimatedItemAction resolveChain(List<AnimatedItemAction> actions, String keybind) {
        AnimatedItemAction active = STATE.activeAction;
        if (active != null
                && active.next != null
                && keybind.equals(active.keybind)
                && STATE.activeActionElapsedTicks >= active.chainWindowTicks) {
            AnimatedItemAction next = findAction(actions, active.next);
            if (next != null && keybind.equals(next.keybind)) {
                return next;
            }
        }

        if (STATE.chainNextActionId != null) {
            AnimatedItemAction next = findAction(actions, STATE.chainNextActionId);
            if (next != null && keybind.equals(next.keybind)) {
                return next;
            }
        }

        return null;
    }

    @Nullable
    private static AnimatedItemAction findAction(List<AnimatedItemAction> actions, String id) {
        for (AnimatedItemAction action : actions) {
            if (id.equals(action.id)) {
                return action;
            }
        }
        return null;
    }

    /**
     * Attack actions are skipped because onAttack handles them. Held actions fire while their key
     * is down and others only on the press tick. At most one action fires per call, and a cooldown
     * on the resolved action moves the scan to the next action.
     */
    private static void checkActions(LocalPlayer player, AnimatedItemDefinition def) {
        for (AnimatedItemAction action : def.actions) {
            if (!action.hasAnimation() || "key.attack".equals(action.keybind)) {
                continue;
            }
            boolean triggered = action.held
                    ? ActionKeybindManager.isPressed(action.keybind)
                    : ActionKeybindManager.wasJustPressed(action.keybind);
            if (!triggered) {
                continue;
            }
            AnimatedItemAction chained = resolveChain(def.actions, action.keybind);
            AnimatedItemAction toFire = chained != null ? chained : action;
            if (STATE.isOnCooldown(toFire.id)) {
                continue;
            }
            triggerAction(player, def, toFire);
            return;
        }
    }

    /**
     * The armed window is at least one tick: chainWindowTicks 0 becomes 1, while 15 stays 15. Any
     * finish without a next id clears an earlier armed chain.
     */
    private static void armChain(@Nullable AnimatedItemAction finished) {
        if (finished != null && finished.next != null) {
            STATE.chainNextActionId = finished.next;
            STATE.chainWindowRemaining = Math.max(1, finished.chainWindowTicks);
        } else {
            STATE.chainNextActionId = null;
            STATE.chainWindowRemaining = 0;
        }
    }

    /**
     * The target is set before the state fields so render queries match the definition that fired.
     * The cooldown is stored under the action's id. triggerVersion is bumped on every trigger,
     * repeats included. Held actions leave animationTicksRemaining untouched because they end on
     * key release instead.
     */
    private static void triggerAction(LocalPlayer player, AnimatedItemDefinition def, AnimatedItemAction action) {
        String animation = pickAnimation(action);
        if (def == getActiveStandaloneDefinition()) {
            setStandaloneTarget(def);
        } else {
            ItemStack held = heldStack(player);
            setCurrentTarget(def, held.getItem(), Stacks.customModelData(held));
        }
        STATE.currentAnimation = animation;
        STATE.activeAction = action;
        STATE.isHeld = action.held;
        STATE.finishCommandSent = false;
        STATE.autoFinishHandled = false;
        STATE.cooldowns.put(action.id, action.cooldownTicks);
        STATE.triggerVersion++;
        STATE.activeActionElapsedTicks = 0;
        STATE.chainNextActionId = null;
        STATE.chainWindowRemaining = 0;
        if (!action.held) {
            STATE.animationTicksRemaining = animationLength(def, animation);
        }

        sendCommand(player, action.commandOnStart);
        playSound(action.sound);
        AnimatedItemsEvents.fireAction(def.modelName, action.id, animation);
    }

    /**
     * randomAnimation is a comma-separated list with blanks dropped and entries trimmed, so " a,
     * b,,c" yields a, b and c, each equally likely. An all-blank list falls back to
     * action.animation.
     */
    private static String pickAnimation(AnimatedItemAction action) {
        if (action.randomAnimation != null && !action.randomAnimation.isBlank()) {
            List<String> options = new ArrayList<>();
            for (String part : action.randomAnimation.split(",")) {
                if (!part.isBlank()) {
                    options.add(part.trim());
                }
            }
            if (!options.isEmpty()) {
                return options.get(RANDOM.nextInt(options.size()));
            }
        }
        return action.animation;
    }

    // Sound spec: "<sound id>;vol:<percent>;pitch:<value>", parameters optional
    private static void playSound(@Nullable String sound) {
        if (sound == null || sound.isBlank()) {
            return;
        }
        try {
            // The sound id is the first segment, and the remaining segments are key:value pairs.
            // Segments without a colon and unknown keys are ignored. Volume is a percentage, so
            // "x;vol:50;pitch:1.2" plays x at 0.5 volume and 1.2 pitch. An unparsable number logs
            // a warning and leaves that setting at its previous value.
            String[] parts = sound.split(";");
            float volume = 1.0f;
            float pitch = 1.0f;
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i].trim();
                int colon = part.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = part.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = part.substring(colon + 1).trim();
                try {
                    if (key.equals("vol") || key.equals("volume")) {
                        volume = Float.parseFloat(value) / 100.0f;
                    } else if (key.equals("pitch")) {
                        pitch = Float.parseFloat(value);
                    }
                } catch (NumberFormatException ignored) {
                    AnimatedItems.LOGGER.warn("Bad sound parameter '{}' in '{}'", part, sound);
                }
            }
            Sounds.play(parts[0].trim(), volume, pitch);
        } catch (Exception e) {
            AnimatedItems.LOGGER.warn("Couldn't play sound '{}': {}", sound, e.getMessage());
        }
    }

    /**
     * Succeeds only if the held stack (main hand, or offhand when the main hand is empty) is this
     * item and has a definition that contains the named animation.
     */
    public static boolean triggerAnimation(Item item, String animationName) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return false;
        }
        ItemStack held = heldStack(mc.player);
        if (held.isEmpty() || held.getItem() != item) {
            return false;
        }
        int customModelData = Stacks.customModelData(held);
        AnimatedItemDefinition def = customModelData == 0 ? null : AnimatedItemLoader.getDefinition(item, customModelData);
        if (def == null) {
            return false;
        }
        setCurrentTarget(def, item, customModelData);
        return playDirect(def, animationName);
    }

    public static boolean triggerHeldModel(AnimatedItemDefinition def, String animationName) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return false;
        }
        ItemStack held = heldStack(mc.player);
        // Compared by identity, so only the exact instance the loader returns for the held stack
        // matches.
        if (definitionOf(held) != def) {
            return false;
        }
        setCurrentTarget(def, held.getItem(), Stacks.customModelData(held));
        return playDirect(def, animationName);
    }

    public static boolean triggerStandaloneAnimation(String modelName, String animationName) {
        // Only the currently active standalone model can be animated this way.
        if (!modelName.equals(StandaloneModelState.getActiveModelName())) {
            return false;
        }
        AnimatedItemDefinition def = AnimatedItemLoader.getModel(modelName);
        if (def == null) {
            return false;
        }
        setStandaloneTarget(def);
        return playDirect(def, animationName);
    }

    /**
     * Any running action is discarded by reset, so activeAction stays null. triggeredAction lets
     * visibility queries still find a matching action. finishCommandSent is preset so auto-finish
     * sends no command, and armChain receives null, which clears any chain. The fired event
     * carries a null action id.
     */
    private static boolean playDirect(AnimatedItemDefinition def, String animationName) {
        AnimationData anims = animations(def);
        if (!anims.has(animationName)) {
            return false;
        }
        STATE.reset();
        STATE.currentAnimation = animationName;
        STATE.triggeredAction = actionFor(def, animationName);
        STATE.finishCommandSent = true;
        STATE.animationTicksRemaining = animationLength(def, animationName);
        STATE.triggerVersion++;
        AnimatedItemsEvents.fireAction(def.modelName, null, animationName);
        return true;
    }

    @Nullable
    private static AnimatedItemAction actionFor(AnimatedItemDefinition def, String animation) {
        if (def.actions == null) {
            return null;
        }
        for (AnimatedItemAction action : def.actions) {
            if (animation.equals(action.animation)) {
                return action;
            }
            if (action.randomAnimation != null) {
                for (String part : action.randomAnimation.split(",")) {
                    if (animation.equals(part.trim())) {
                        return action;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null definition maps to AnimationData.EMPTY instead of failing.
     */
    public static AnimationData animations(AnimatedItemDefinition def) {
        return def == null ? AnimationData.EMPTY : GeoAnimations.of(def);
    }

    private static int animationLength(AnimatedItemDefinition def, String animationName) {
        // A reported length of 0 becomes 40 ticks; a length of 25 is used as is.
        int length = animations(def).lengthTicks(animationName);
        return length > 0 ? length : DEFAULT_ANIMATION_DURATION_TICKS;
    }

    /**
     * Recomputes suppression from the current standalone model or held item, and clears it when
     * there is no player.
     */
    public static void updateCancelKeybindSuppressionForCurrentTick(Minecraft mc) {
        if (mc.player == null) {
            updateCancelKeybindSuppression(null);
            return;
        }
        AnimatedItemDefinition standaloneDef = getActiveStandaloneDefinition();
        updateCancelKeybindSuppression(standaloneDef != null
                ? standaloneDef
                : getHeldAnimatedDefinition(mc.player));
    }

    /**
     * The set is rebuilt on every call. Vanilla bindings are suppressed only while a cancelKeybind
     * action's key is pressed, and with no definition everything is unsuppressed.
     */
    private static void updateCancelKeybindSuppression(@Nullable AnimatedItemDefinition def) {
        if (def == null || def.actions == null) {
            ActionKeybindManager.setSuppressedVanillaKeybinds(Collections.emptySet());
            return;
        }

        Set<String> suppressed = new HashSet<>();
        for (AnimatedItemAction action : def.actions) {
            if (action.cancelKeybind && ActionKeybindManager.isPressed(action.keybind)) {
                suppressed.addAll(ActionKeybindManager.resolveVanillaNamesFor(action.keybind));
            }
        }
        ActionKeybindManager.setSuppressedVanillaKeybinds(suppressed);
    }

    private static void sendCommand(LocalPlayer player, @Nullable String command) {
        if (command == null || command.isBlank()) {
            return;
        }
        try {
            // Any leading slash is stripped before sending, so "/say hi" and "say hi" send the
            // same command; send failures are logged.
            player.connection.sendCommand(command.startsWith("/") ? command.substring(1) : command);
        } catch (Exception e) {
            AnimatedItems.LOGGER.warn("Couldn't send command '{}': {}", command, e.getMessage());
        }
    }

    public static void clearActiveAnimationState() {
        STATE.reset();
        clearCurrentTarget();
    }

    /**
     * A standalone target matches by model name. An item target requires a non-standalone
     * definition with the same custom model data that is also the exact instance the loader
     * currently returns for the stored item.
     */
    public static boolean isStateTarget(AnimatedItemDefinition def) {
        ActiveTarget target = currentTarget;
        if (def == null || target == null) {
            return false;
        }
        if (target.isStandalone()) {
            return target.standaloneModelName().equals(def.modelName);
        }
        return !def.isStandaloneModel()
                && target.item() != null
                && target.customModelData() == def.customModelData
                && AnimatedItemLoader.getDefinition(target.item(), target.customModelData()) == def;
    }

    @Nullable
    public static AnimatedItemAction activeActionOf(AnimatedItemDefinition def) {
        if (!isStateTarget(def)) {
            return null;
        }
        if (STATE.activeAction != null) {
            return STATE.activeAction;
        }
        return STATE.currentAnimation != null ? STATE.triggeredAction : null;
    }

    /**
     * True only when an action is active for this definition and it is flagged as hidden in third
     * person.
     */
    public static boolean shouldHideActiveActionInThirdPerson(AnimatedItemDefinition def) {
        AnimatedItemAction action = activeActionOf(def);
        return action != null && !action.visibleThirdperson;
    }

    /**
     * Same rule as the third-person check, using the hotbar visibility flag.
     */
    public static boolean shouldHideActiveActionOnHotbar(AnimatedItemDefinition def) {
        AnimatedItemAction action = activeActionOf(def);
        return action != null && !action.visibleOnHotbar;
    }

    @Nullable
    public static AnimatedItemDefinition definitionOf(ItemStack stack) {
        // Stacks without custom model data never map to a definition.
        int customModelData = Stacks.customModelData(stack);
        return customModelData == 0 ? null : AnimatedItemLoader.getDefinition(stack.getItem(), customModelData);
    }

    private static ItemStack heldStack(LocalPlayer player) {
        // The main hand wins unless it is empty, so an animated offhand item is used only with an
        // empty main hand.
        return player.getMainHandItem().isEmpty() ? player.getOffhandItem() : player.getMainHandItem();
    }

    @Nullable
    private static AnimatedItemDefinition getHeldAnimatedDefinition(LocalPlayer player) {
        return definitionOf(heldStack(player));
    }

    @Nullable
    public static AnimatedItemDefinition getActiveStandaloneDefinition() {
        String activeModel = StandaloneModelState.getActiveModelName();
        if (activeModel == null) {
            return null;
        }
        AnimatedItemDefinition def = AnimatedItemLoader.getModel(activeModel);
        if (def != null) {
            return def;
        }
        StandaloneModelState.clear();
        if (currentTarget != null && currentTarget.isStandalone()) {
            clearCurrentTarget();
            STATE.reset();
        }
        return null;
    }

    private static void setStandaloneTarget(AnimatedItemDefinition def) {
        currentTarget = new ActiveTarget(null, 0, def.modelName);
    }

    /**
     * Only the item and model data are stored; the definition is re-resolved through the loader in
     * isStateTarget.
     */
    private static void setCurrentTarget(AnimatedItemDefinition def, Item item, int customModelData) {
        currentTarget = new ActiveTarget(item, customModelData, null);
    }

    private static void clearCurrentTarget() {
        currentTarget = null;
    }

    /**
     * standaloneModelName being non-null marks a standalone target; item targets leave it null and
     * standalone ones store a null item and model data 0.
     */
    private record ActiveTarget(@Nullable Item item, int customModelData, @Nullable String standaloneModelName) {
        private boolean isStandalone() {
            return standaloneModelName != null;
        }
    }
}
