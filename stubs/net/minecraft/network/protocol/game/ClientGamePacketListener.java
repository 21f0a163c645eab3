// Stand-in for Minecraft's ClientGamePacketListener: marks packets that go to the client.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
