// Stand-in for Forge's SimpleChannel: a loopback in one JVM; each message is encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Registration<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    /** Host: one delivered message; target is the receiving player for a client packet, null for one to the server. */
    public record Delivery(boolean toServer, @Nullable ServerPlayer target, Object message) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Class<?>> byIndex = new HashMap<>();
    private final List<Delivery> deliveries = new ArrayList<>();

    /**
     * The version is only stored here; Forge compares channel versions when a client connects.
     */
    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Loading the mod again in the same JVM registers the same messages again: the new one replaces the old.
        Class<?> previous = byIndex.get(index);
        if (previous != null && previous != messageType) {
            throw new IllegalArgumentException("Message index " + index + " is already " + previous.getName() + " on " + name);
        }
        Registration<?> old = byClass.get(messageType);
        if (old != null && old.index() != index) byIndex.remove(old.index());
        byIndex.put(index, messageType);
        byClass.put(messageType, new Registration<>(index, encoder, decoder, messageConsumer));
    }

    /** From the client to the integrated server; the sender is the client's player. */
    public <MSG> void sendToServer(MSG message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) throw new IllegalStateException("sendToServer without a client");
        deliveries.add(new Delivery(true, null, message));
        // Here the handler runs at once, inside this call; in Forge it runs later, when the packet
        // arrives.
        deliver(message, new NetworkEvent.Context(minecraft.player, true));
    }

    /**
     * From the server to players; it is handled on the client side when a client runs and plays
     * as the target player (other players have no client in this JVM).
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.getPlayers()) {
            deliveries.add(new Delivery(false, player, message));
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft != null && minecraft.player == player) {
                deliver(message, new NetworkEvent.Context(null, false));
            } else {
                // still goes over the wire: the encoding must hold
                roundTrip(message);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> Registration<MSG> registration(MSG message) {
        Registration<MSG> registration = (Registration<MSG>) byClass.get(message.getClass());
        if (registration == null) throw new IllegalArgumentException(message.getClass().getName() + " is not registered on " + name);
        return registration;
    }

    private <MSG> MSG roundTrip(MSG message) {
        Registration<MSG> registration = registration(message);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(registration.index());
        registration.encoder().accept(message, buf);
        int index = buf.readUnsignedByte();
        Registration<MSG> receiving = (Registration<MSG>) castRegistration(byClass.get(byIndex.get(index)));
        MSG decoded = receiving.decoder().apply(buf);
        buf.release();
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <MSG> Registration<MSG> castRegistration(Registration<?> registration) {
        return (Registration<MSG>) registration;
    }

    private <MSG> void deliver(MSG message, NetworkEvent.Context context) {
        MSG decoded = roundTrip(message);
        registration(message).handler().accept(decoded, () -> context);
    }

    /** Host: every message sent on this channel, in order. */
    public List<Delivery> getDeliveries() {
        return Collections.unmodifiableList(deliveries);
    }

    /** Host: drops the recorded deliveries. */
    public void clearDeliveries() {
        deliveries.clear();
    }

    /** Host: the protocol version. */
    public String getVersion() {
        return version;
    }
}
