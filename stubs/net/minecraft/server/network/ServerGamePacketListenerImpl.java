// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection that records the packets sent to it.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerGamePacketListenerImpl() {
        this(null);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void m_9829_(Packet<?> packet) {
        // Only recorded; Minecraft writes the packet to the player's network connection.
        sentPackets.add(packet);
    }

    public List<Packet<?>> getSentPackets() {
        return new ArrayList<>(sentPackets);
    }
}
