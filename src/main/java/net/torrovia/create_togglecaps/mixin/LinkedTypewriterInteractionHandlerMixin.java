/*
 * Turns Caps Lock into a latching key for the linked typewriter while its interaction handler is
 * in ACTIVE mode. Each physical press flips a shared static flag and re-sends one synthetic event:
 * a press when the latch turns on, a release when it turns off. Physical releases are dropped. A
 * guard flag lets the re-sent event reach the original handler instead of toggling again.
 * Associating a typewriter resets the latch to off.
 */
package net.torrovia.create_togglecaps.mixin;

import dev.simulated_team.simulated.content.blocks.redstone.linked_typewriter.LinkedTypewriterBlockEntity;
import dev.simulated_team.simulated.content.blocks.redstone.linked_typewriter.LinkedTypewriterInteractionHandler;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LinkedTypewriterInteractionHandler.class)
public class LinkedTypewriterInteractionHandlerMixin {

    @Unique
    private static boolean createTogglecaps$capsLockOn = false;

    @Unique
    private static boolean createTogglecaps$dispatchingSynthetic = false;

    @Inject(method = "onKeyPress", at = @At("HEAD"), cancellable = true)
    private static void createTogglecaps$toggleCapsLock(int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
        if (createTogglecaps$dispatchingSynthetic) return;
        if (key != GLFW.GLFW_KEY_CAPS_LOCK) return;
        // Outside ACTIVE mode, Caps Lock reaches the original handler unchanged.
        if (LinkedTypewriterInteractionHandler.getMode() != LinkedTypewriterInteractionHandler.Mode.ACTIVE) return;

        // Actions other than press and release, such as GLFW repeat, fall through to the original
        // handler.
        if (action == GLFW.GLFW_RELEASE) {
            // The real release is swallowed; only presses toggle the state
            ci.cancel();
        } else if (action == GLFW.GLFW_PRESS) {
            ci.cancel();
            createTogglecaps$capsLockOn = !createTogglecaps$capsLockOn;

            // Send a press when Caps Lock turns on, a release when it turns off
            int syntheticAction = createTogglecaps$capsLockOn ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;

            // Set before the recursive call so the injector's first check passes the synthetic
            // event through.
            createTogglecaps$dispatchingSynthetic = true;
            try {
                LinkedTypewriterInteractionHandler.onKeyPress(key, scanCode, syntheticAction, modifiers);
            } finally {
                // Cleared in finally so a throwing handler cannot leave later Caps Lock events
                // bypassing the toggle.
                createTogglecaps$dispatchingSynthetic = false;
            }
        }
    }

    @Inject(method = "associateTypewriter", at = @At("HEAD"))
    private static void createTogglecaps$resetOnAssociate(LinkedTypewriterBlockEntity be, CallbackInfo ci) {
        createTogglecaps$capsLockOn = false;
    }
}
