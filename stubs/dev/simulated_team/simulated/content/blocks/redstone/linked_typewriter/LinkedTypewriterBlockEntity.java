// Stand-in for the typewriter block: the keys held down.
package dev.simulated_team.simulated.content.blocks.redstone.linked_typewriter;

import java.util.*;

public class LinkedTypewriterBlockEntity {
    public final Set<Integer> heldKeys = new TreeSet<>();
}
