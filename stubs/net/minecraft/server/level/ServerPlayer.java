// Stand-in for Minecraft's ServerPlayer: the server's player - its server and level, game mode flags, the messages
// sent to it, its connection (which records packets), its ServerPlayerGameMode, and which entities it sees
// (entities within their type's tracking range get m_6457_ / m_6452_ as in the game).
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_;
    private final MinecraftServer server;
    private final List<Component> messages = new ArrayList<>();
    private final Set<Entity> seenEntities = new LinkedHashSet<>();
    private boolean creative;
    private boolean spectator;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Host: survival (false, false), creative or spectator. */
    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    @Override
    public void m_213846_(Component message) {
        // This stub only records the message, while the game sends it to the client.
        messages.add(message);
    }

    @Override
    public void m_5661_(Component message, boolean overlay) {
        messages.add(message);
    }

    /** Every message sent to this player (system messages and client messages), oldest first. */
    public List<Component> getMessages() {
        return new ArrayList<>(messages);
    }

    public void clearMessages() {
        messages.clear();
    }

    /** The entities this player currently sees. */
    public Set<Entity> getSeenEntities() {
        return new LinkedHashSet<>(seenEntities);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateSeenEntities();
    }

    /**
     * Starts / stops seeing entities: a live entity of this level within its type's tracking range (chunks x 16,
     * measured sideways) is seen.
     */
    public void updateSeenEntities() {
        Set<Entity> now = new LinkedHashSet<>();
        if (!isRemoved() && m_9236_() != null) {
            for (Entity entity : m_9236_().getAllEntities()) {
                if (entity == this || entity.isRemoved()) continue;
                // The game also caps this range by the server view distance, which this stub does
                // not.
                double range = entity.m_6095_().clientTrackingRange() * 16.0D;
                double dx = entity.m_20185_() - m_20185_();
                double dz = entity.m_20189_() - m_20189_();
                if (dx * dx + dz * dz <= range * range) now.add(entity);
            }
        }
        for (Entity entity : new ArrayList<>(seenEntities)) {
            if (!now.contains(entity)) {
                seenEntities.remove(entity);
                entity.m_6452_(this);
            }
        }
        for (Entity entity : now) {
            if (seenEntities.add(entity)) entity.m_6457_(this);
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        super.m_142687_(reason);
        updateSeenEntities();
    }
}
