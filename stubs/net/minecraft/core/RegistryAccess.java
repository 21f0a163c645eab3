// Stand-in for Minecraft's RegistryAccess: the level's registries; nothing here reads from it.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
