/*
 * Registers the mod with the loader under its id; the constructor receives the mod bus and
 * container but registers nothing.
 */
package net.torrovia.create_togglecaps;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(CreateToggleCaps.MOD_ID)
public final class CreateToggleCaps {
    public static final String MOD_ID = "create_togglecaps";

    public CreateToggleCaps(IEventBus modEventBus, ModContainer modContainer) {
    }
}
