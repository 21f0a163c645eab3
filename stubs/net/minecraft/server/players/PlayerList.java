// Stand-in for Minecraft's PlayerList: the server's players and the chat log of broadcast messages.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Component> chatLog = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** Appends the message to the chat log and sends it to every player. */
    public void m_240416_(Component message, boolean overlay) {
        chatLog.add(message);
        for (ServerPlayer player : new ArrayList<>(players)) {
            // This stub drops the overlay flag, while the game passes it on to each player.
            player.m_213846_(message);
        }
    }

    public List<Component> getChatLog() {
        return new ArrayList<>(chatLog);
    }

    /** Host: a player joins: it is made, placed at x, y, z in the level, added to the level and to this list. */
    public ServerPlayer join(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        players.add(player);
        return player;
    }

    /** Host: a player leaves: it is taken off this list and out of its level. */
    public void leave(ServerPlayer player) {
        players.remove(player);
        player.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (id.equals(player.m_20148_())) return player;
        }
        return null;
    }
}
