// Stands in for the game's loader and for Mixin's @At("HEAD") weaving.
package net.torrovia.create_togglecaps;

import static org.junit.Assert.*;

import dev.simulated_team.simulated.content.blocks.redstone.linked_typewriter.*;
import java.util.Scanner;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import org.junit.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class LoaderExampleTest {
    /**
     * Mixin class resolved once in load() from the mod's resources and shared by every test; its
     * hooks are static and are called reflectively.
     */
    private static Class<?> mixin;

    @BeforeClass
    public static void load() throws Exception {
        new CreateToggleCaps(BusBuilder.builder().build(), new ModContainer() {});
        // Two lookups: the mixin config file named in the mod manifest, then that file's package
        // and client entries, joined as package.Class.
        var config = find("META-INF/neoforge.mods.toml", "config");
        mixin = Class.forName(find(config, "package") + "." + find(config, "client"));
    }

    private static String find(String file, String key) {
        var in = new Scanner(CreateToggleCaps.class.getResourceAsStream("/" + file));
        // The first occurrence of the key, then any run of non-word characters such as quotes,
        // equals or colon, then a dotted name, which is captured; if the key is absent, match()
        // throws IllegalStateException.
        in.findWithinHorizon(key + "\\W+([\\w.]+)", 0);
        return in.match().group(1);
    }

    /**
     * Every declared method with that name is invoked statically; no match is a silent no-op.
     */
    private static void inject(String name, Object... args) throws Exception {
        for (var method : mixin.getDeclaredMethods()) {
            if (!method.getName().equals(name)) continue;
            method.setAccessible(true);
            method.invoke(null, args);
        }
    }

    // Per key and action: did the handler's own code run, and the held keys.
    static String type(boolean associate, String keysAndActions) throws Exception {
        var typewriter = new LinkedTypewriterBlockEntity();
        var associated = associate ? typewriter : null;
        // The hook runs before the real associateTypewriter, as a HEAD injection would, with a
        // non-cancellable callback.
        inject("createTogglecaps$resetOnAssociate", associated, new CallbackInfo("associateTypewriter", false));
        LinkedTypewriterInteractionHandler.associateTypewriter(associated);
        String out = "";
        for (var in = new Scanner(keysAndActions); in.hasNextInt(); ) {
            int key = in.nextInt(), action = in.nextInt();
            // Cancellable, so the hook can swallow the key; the real handler then runs only if it
            // did not.
            var ci = new CallbackInfo("onKeyPress", true);
            inject("createTogglecaps$toggleCapsLock", key, 0, action, 0, ci);
            if (!ci.isCancelled()) LinkedTypewriterInteractionHandler.onKeyPress(key, 0, action, 0);
            out += (ci.isCancelled() ? "swallowed " : "handled ") + typewriter.heldKeys + "\n";
        }
        return out;
    }

    // GLFW: 280 Caps Lock, 65 A; 1 press, 0 release, 2 repeat.
    @Test
    public void capsLockTogglesOnlyWhileActive() throws Exception {
        assertEquals("handled []\n", type(false, "280 1"));
        // Press adds 280 and is swallowed, release and repeat leave it, A is handled, and the next
        // press removes 280, which shows Caps Lock toggling.
        assertEquals("swallowed [280]\nswallowed [280]\nhandled [280]\nhandled [65, 280]\nswallowed [65]\n",
                type(true, "280 1 280 0 280 2 65 1 280 1"));
    }

    @Test
    public void associatingTurnsCapsLockOff() throws Exception {
        type(true, "280 1");
        // A fresh association resets the toggle, so the next press turns Caps Lock on again rather
        // than off.
        assertEquals("swallowed [280]\n", type(true, "280 1"));
    }
}
