// Stand-in for Forge's PacketDistributor: says which players a server packet goes to (here only PLAYER).
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        T value = input.get();
        return new PacketTarget(value instanceof ServerPlayer player ? List.of(player) : List.of());
    }

    public static class PacketTarget {
        private final List<ServerPlayer> players;

        PacketTarget(List<ServerPlayer> players) {
            this.players = players;
        }

        /** Host: the players the packet goes to. */
        public List<ServerPlayer> getPlayers() {
            return players;
        }
    }
}
