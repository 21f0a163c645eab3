// Stand-in for Minecraft's Bootstrap: loads the vanilla constants so they are in their registries before mods load.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        for (String name : new String[]{"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.alchemy.Potions",
                "net.minecraft.sounds.SoundEvents", "net.minecraft.core.registries.Registries"}) {
            try {
                // Only loads each class; Minecraft's bootstrap also builds and checks its built-in
                // registries.
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
