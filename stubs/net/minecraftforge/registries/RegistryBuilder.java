// Stand-in for Forge's RegistryBuilder: the name of a new registry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation name;

    public RegistryBuilder() {
    }

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    public RegistryBuilder<T> disableSaving() {
        // Does nothing here, unlike Forge.
        return this;
    }

    public ResourceLocation getName() {
        return name;
    }
}
