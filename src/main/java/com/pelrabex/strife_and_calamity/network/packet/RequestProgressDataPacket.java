/*
 * Empty client-to-server request. Its buffer constructor and encode read and write nothing. handle
 * reads the progress of the sender's level on the server's work queue and sends it back as a
 * ProgressDataPacket to that player alone.
 */
package com.pelrabex.strife_and_calamity.network.packet;

import com.pelrabex.strife_and_calamity.network.NetworkHandler;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sent by the difficulty screen; it carries nothing, the server answers the sender with a
 * ProgressDataPacket.
 */
public class RequestProgressDataPacket {
    public RequestProgressDataPacket() {
    }

    public RequestProgressDataPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The reply is built inside the queued work, so the progress is read on the main server
        // thread. setPacketHandled below runs at once, outside that work.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is no one to answer, so nothing is sent.
            if (player == null) return;
            DifficultyProgress progress = DifficultyProgress.get(player.m_284548_());
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new ProgressDataPacket(progress.getProgress(), progress.getResourcePoints(), progress.getUnlockedAbilityIds()));
        });
        ctx.get().setPacketHandled(true);
    }
}
