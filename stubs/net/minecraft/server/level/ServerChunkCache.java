// Stand-in for Minecraft's ServerChunkCache: records the region tickets placed and released on a level's chunks.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import java.util.ArrayList;
import java.util.List;

public class ServerChunkCache {
    private final List<Ticket> tickets = new ArrayList<>();
    private final List<TicketChange> history = new ArrayList<>();

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        addRegionTicket(type, pos, distance, value, false);
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        removeRegionTicket(type, pos, distance, value, false);
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        Ticket ticket = new Ticket(type, pos, distance, value, forceTicks);
        // This stub only records the ticket and loads no chunk, unlike the game.
        tickets.add(ticket);
        history.add(new TicketChange(true, ticket));
    }

    /** Releases one ticket equal to the given one; nothing happens when there is none. */
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        Ticket ticket = new Ticket(type, pos, distance, value, forceTicks);
        if (tickets.remove(ticket)) {
            history.add(new TicketChange(false, ticket));
        }
    }

    /** The tickets currently held. */
    public List<Ticket> getTickets() {
        return new ArrayList<>(tickets);
    }

    /** Every ticket added or released, in order. */
    public List<TicketChange> getTicketHistory() {
        return new ArrayList<>(history);
    }

    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value, boolean forceTicks) {
    }

    public record TicketChange(boolean added, Ticket ticket) {
    }
}
