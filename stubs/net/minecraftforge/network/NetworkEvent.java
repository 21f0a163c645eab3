// Stand-in for Forge's NetworkEvent: its Context tells a packet handler the sender; work runs at once (one thread).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private final boolean toServer;
        private boolean packetHandled;

        /** Host: sender is the sending player for a packet to the server, null for one to the client. */
        public Context(@Nullable ServerPlayer sender, boolean toServer) {
            this.sender = sender;
            this.toServer = toServer;
        }

        /** The player who sent the packet; null on the client side. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work now: the loopback already runs on the main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        /** Host: whether the handler marked the packet handled. */
        public boolean getPacketHandled() {
            return packetHandled;
        }

        /** Host: true when the packet went to the server, false when to the client. */
        public boolean isToServer() {
            return toServer;
        }
    }
}
