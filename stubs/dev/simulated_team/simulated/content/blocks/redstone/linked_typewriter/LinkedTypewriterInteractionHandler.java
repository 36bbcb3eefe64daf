// Stand-in for the typewriter's client key handler.
package dev.simulated_team.simulated.content.blocks.redstone.linked_typewriter;

import static org.lwjgl.glfw.GLFW.*;

public class LinkedTypewriterInteractionHandler {
    public enum Mode { IDLE, ACTIVE }

    private static LinkedTypewriterBlockEntity typewriter;

    public static void associateTypewriter(LinkedTypewriterBlockEntity be) {
        typewriter = be;
    }

    public static Mode getMode() {
        return typewriter == null ? Mode.IDLE : Mode.ACTIVE;
    }

    public static void onKeyPress(int key, int scanCode, int action, int modifiers) {
        if (typewriter == null) return;
        if (action == GLFW_PRESS) typewriter.heldKeys.add(key);
        if (action == GLFW_RELEASE) typewriter.heldKeys.remove(key);
    }
}
