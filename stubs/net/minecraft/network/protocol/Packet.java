// Stand-in for Minecraft's Packet: a message to a connection; the type argument names the receiving side.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
