// Stand-in for Minecraft's BossEvent: a boss bar's name, progress, colour, overlay and flags.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import java.util.UUID;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen;
    protected boolean playBossMusic;
    protected boolean createWorldFog;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() { return id; }
    public Component getName() { return name; }
    public float getProgress() { return progress; }
    public BossBarColor getColor() { return color; }
    public BossBarOverlay getOverlay() { return overlay; }
    public boolean shouldDarkenScreen() { return darkenScreen; }
    public boolean shouldPlayBossMusic() { return playBossMusic; }
    public boolean shouldCreateWorldFog() { return createWorldFog; }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }

    public BossEvent m_7003_(boolean darkenScreen) {
        this.darkenScreen = darkenScreen;
        return this;
    }

    public BossEvent m_7005_(boolean playBossMusic) {
        this.playBossMusic = playBossMusic;
        return this;
    }

    public BossEvent m_7006_(boolean createWorldFog) {
        this.createWorldFog = createWorldFog;
        return this;
    }

    /**
     * Only RED exists in this stub, unlike Minecraft, which has seven bar colours.
     */
    public static enum BossBarColor {
        RED;
    }

    /**
     * Only PROGRESS exists in this stub, unlike Minecraft, which also has the notched overlays.
     */
    public static enum BossBarOverlay {
        PROGRESS;
    }
}
