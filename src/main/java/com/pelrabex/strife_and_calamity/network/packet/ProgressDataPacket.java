/*
 * Carries a progress value, a resource-point count and a list of ability ids to the client. encode
 * writes the two ints, the list size and then each id, and the FriendlyByteBuf constructor reads
 * them back in that exact order, so the two must change together. handle queues work that hands
 * the data to the current screen only when it is a DifficultyDisplayScreen; otherwise the packet's
 * data is dropped.
 */
package com.pelrabex.strife_and_calamity.network.packet;

import com.pelrabex.strife_and_calamity.client.gui.DifficultyDisplayScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ProgressDataPacket {
    private final int progress;
    private final int resourcePoints;
    private final List<String> abilityIds;

    public ProgressDataPacket(int progress, int resourcePoints, List<String> abilityIds) {
        this.progress = progress;
        this.resourcePoints = resourcePoints;
        // The caller's list object itself is stored, so changes made to it before encode runs are
        // what gets sent.
        this.abilityIds = abilityIds;
    }

    public ProgressDataPacket(FriendlyByteBuf buf) {
        this.progress = buf.readInt();
        this.resourcePoints = buf.readInt();
        // The count is whatever the sender wrote. Each id takes at least one byte, so the list's
        // initial capacity stays within the bytes left; a negative count reads no ids.
        int size = buf.readInt();
        this.abilityIds = new ArrayList<>(Math.max(0, Math.min(size, buf.readableBytes())));
        for (int i = 0; i < size; i++) {
            this.abilityIds.add(buf.m_130277_());
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(progress);
        buf.writeInt(resourcePoints);
        buf.writeInt(abilityIds.size());
        for (String id : abilityIds) {
            buf.m_130070_(id);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The screen lookup happens inside the queued work, so it sees whatever screen is current
        // when the work runs, not when the packet arrived.
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            Screen currentScreen = mc.f_91080_;
            if (currentScreen instanceof DifficultyDisplayScreen screen) {
                screen.setData(progress, resourcePoints, abilityIds);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
