/*
 * Sets up one network channel under the "strife_and_calamity:main" location and registers the two
 * packet types on it. register() must run before either packet is sent or handled.
 */
package com.pelrabex.strife_and_calamity.network;

import com.pelrabex.strife_and_calamity.network.packet.ProgressDataPacket;
import com.pelrabex.strife_and_calamity.network.packet.RequestProgressDataPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both predicates accept only this exact string, so a peer whose channel reports any other
     * version fails the check.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("strife_and_calamity", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    public static void register() {
        // Ids follow call order, so RequestProgressDataPacket gets 0 and ProgressDataPacket gets
        // 1. Reordering or inserting registrations shifts them, and both sides must register
        // identically.
        int id = 0;
        INSTANCE.registerMessage(id++,
                RequestProgressDataPacket.class,
                RequestProgressDataPacket::encode,
                RequestProgressDataPacket::new,
                RequestProgressDataPacket::handle);

        INSTANCE.registerMessage(id++,
                ProgressDataPacket.class,
                ProgressDataPacket::encode,
                ProgressDataPacket::new,
                ProgressDataPacket::handle);
    }
}
