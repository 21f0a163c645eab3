// Stand-in for Minecraft's SoundSource: the sound categories this mod plays in.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, PLAYERS;
}
