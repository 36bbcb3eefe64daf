// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

public abstract class ModContainer {
}
