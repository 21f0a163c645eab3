/*
 * Checks the warfare spawner against a host server: each new world gets one spawner, whose UUID,
 * block position and dimension are recorded in DifficultyProgress, and a second spawner is
 * refused. A dead spawner comes back while the respawn count allows it, and ticks add progress,
 * resource points and ability unlocks. The time-anchoring and dimensional-infiltration abilities
 * are also tested. Tests share the static Config fields, so any test that changes one sets it
 * back.
 */
package com.pelrabex.strife_and_calamity.spawner;

import static com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.item.ModItem;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class SpawnerTest {
    static {
        // Runs once when the class loads. The ranges 8, 4 and 8 set here are the bounds that
        // assertRecorded hard-codes.
        TestHost.start(Dist.DEDICATED_SERVER, """
                spawnRangeX = 8
                spawnRangeY = 4
                spawnRangeZ = 8
                progressIncreaseInterval = 2
                resourcePointIncreaseInterval = 1
                difficultyAbilityUnlockInterval = 30
                """);
    }

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server and
     * level.
     */
    MinecraftServer server = new MinecraftServer(3L);
    ServerLevel level = server.m_129783_();
    DifficultyProgress progress;
    WarfareSpawner spawner;

    /**
     * A test below changes the disabled-ability set, so it is reset here. The world must be
     * created before reading the progress and the first spawner, and get(0) throws if the world
     * made no spawner.
     */
    SpawnerTest() {
        Config.disabledDifficultyAbilities = Set.of();
        server.createWorld();
        progress = DifficultyProgress.get(level);
        spawner = spawners().get(0);
    }

    List<WarfareSpawner> spawners() {
        return level.getAllEntities().stream().filter(WarfareSpawner.class::isInstance).map(WarfareSpawner.class::cast).toList();
    }

    List<String> chat() {
        // Each logged message is cast to MutableComponent, so any other message type fails with
        // ClassCastException.
        return server.m_6846_().getChatLog().stream().map(c -> ((MutableComponent) c).getKey()).toList();
    }

    /**
     * Passes only if the progress record holds this entity's UUID, block coordinates and the
     * overworld, and the entity stands on a block centre within the spawn range of near. For
     * example, with near (0, 64, 0), an entity at (3.5, 66, -7.5) passes: 3 ≤ 8, 2 ≤ 4 and 8 ≤ 8,
     * and -7.5 % 1 is -0.5, not 0.
     */
    void assertRecorded(Entity e, BlockPos near) {
        BlockPos pos = e.m_20183_();
        assertEquals(List.of(e.m_20148_().toString(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), "minecraft:overworld"),
                List.of(progress.getSpawnerUUID(), progress.getSpawnerX(), progress.getSpawnerY(), progress.getSpawnerZ(), progress.getSpawnerDimension()));
        assertTrue(Math.abs(e.m_20185_() - 0.5 - near.m_123341_()) <= 8 && Math.abs(e.m_20186_() - near.m_123342_()) <= 4
                && Math.abs(e.m_20189_() - 0.5 - near.m_123343_()) <= 8 && e.m_20185_() % 1 != 0 && e.m_20189_() % 1 != 0, e.toString());
    }

    @Test
    void aNewWorldGetsOneSpawnerThatKeepsTheSlot() {
        assertRecorded(spawner, new BlockPos(0, 64, 0));
        assertTrue(forced(spawner));
        // A second spawner at 100.5 falls in chunk 6 (100 >> 4). It is expected to be removed at
        // once and to force no chunk, and the record still names the first spawner.
        WarfareSpawner second = new WarfareSpawner(ModEntityTypes.WARFARE_SPAWNER.get(), level);
        second.m_6034_(100.5, 64, 100.5);
        level.m_7967_(second);
        assertTrue(second.m_213877_() && !level.isChunkForced(6, 6));
        assertRecorded(spawner, new BlockPos(0, 64, 0));

        ServerPlayer player = server.m_6846_().join("p", level, 0, 64, 0);
        ItemStack eggs = new ItemStack(ModItem.WARFARE_SPAWNER_SPAWN_EGG.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, eggs);
        // Using the egg on the top face of (3, 63, 3) must fail with the spawner_exists message
        // while a spawner is recorded.
        player.f_8941_.useItemOn(new BlockPos(3, 63, 3), Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals("message.strife_and_calamity.spawner_exists", ((MutableComponent) player.getMessages().get(0)).getKey());
        level.setBlock(new BlockPos(5, 64, 5), Blocks.DISPENSER.defaultBlockState());
        // The dispenser must hand back the same stack with both eggs, so a dispensed egg makes no
        // spawner either.
        assertSame(eggs, DispenserBlock.dispense(level, new BlockPos(5, 64, 5), eggs));
        assertEquals(2, eggs.getCount());
        assertEquals(List.of(spawner), spawners());

        // Once the record is cleared, the egg places a spawner near (3, 64, 3) and the record
        // moves to it. The old spawner is not removed.
        progress.clearSpawnerInfo();
        player.f_8941_.useItemOn(new BlockPos(3, 63, 3), Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(2, spawners().size());
        assertRecorded(spawners().get(1), new BlockPos(3, 64, 3));

        // Set back before the assertion, so a failing check does not leave generation off for
        // later tests.
        Config.generateWarfareSpawner = false;
        MinecraftServer bare = new MinecraftServer(9L);
        bare.createWorld();
        Config.generateWarfareSpawner = true;
        assertTrue(bare.m_129783_().getAllEntities().isEmpty());
    }

    /**
     * Gives the respawn 25 ticks. Returns null when no spawner is left in the level.
     */
    WarfareSpawner killAndFind(WarfareSpawner dying) {
        dying.m_6074_();
        server.tick(25);
        return spawners().isEmpty() ? null : spawners().get(0);
    }

    /**
     * Shifting right by 4 floors to chunk coordinates, including for negative values: -1 >> 4 is
     * -1.
     */
    boolean forced(Entity e) {
        return level.isChunkForced(e.m_20183_().m_123341_() >> 4, e.m_20183_().m_123343_() >> 4);
    }

    @Test
    void theSpawnerComesBackWhileItsRespawnCountAllows() {
        WarfareSpawner next = killAndFind(spawner);
        assertNotEquals(spawner.m_20148_(), next.m_20148_());
        assertRecorded(next, spawner.m_20183_());
        // The test expects a count of 2 after the first respawn.
        assertEquals(2, progress.getRespawnCount());
        assertTrue(forced(next));
        // The old chunk may stay forced only when the new spawner landed in the same chunk.
        assertEquals(new ChunkPos(spawner.m_20183_()).equals(new ChunkPos(next.m_20183_())), forced(spawner));
        // With -1 the spawner still comes back and the count stays -1, as checked below.
        progress.setRespawnCount(-1);
        // One-block ranges respawn it in the same chunk, which must stay forced.
        Config.spawnRangeX = Config.spawnRangeZ = 1;
        WarfareSpawner third = killAndFind(next);
        // The ranges are set back before the assertions, so a failure cannot leave them at 1.
        Config.spawnRangeX = Config.spawnRangeZ = 8;
        assertEquals(new ChunkPos(next.m_20183_()), new ChunkPos(third.m_20183_()));
        assertTrue(forced(third));
        assertRecorded(third, next.m_20183_());
        assertEquals(-1, progress.getRespawnCount());
        progress.setRespawnCount(0);
        // With a count of 0 no spawner returns. The concatenation is "" only if both the UUID and
        // the dimension are empty strings.
        assertNull(killAndFind(third));
        assertEquals("", progress.getSpawnerUUID() + progress.getSpawnerDimension());

        // Unloading with a respawn count of 3 is not treated as a death. No spawner is left after
        // the tick, and the record keeps the unloaded spawner's UUID.
        progress.setRespawnCount(3);
        level.m_7967_(spawner = new WarfareSpawner(ModEntityTypes.WARFARE_SPAWNER.get(), level));
        spawner.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        server.tick();
        assertTrue(spawners().isEmpty());
        assertEquals(spawner.m_20148_().toString(), progress.getSpawnerUUID());
    }

    boolean has(RegistryObject<?> ability) {
        return progress.hasUnlockedAbility(ability.getId().toString());
    }

    @Test
    void progressPointsAndUnlocksWhileTheSpawnerLives() {
        // The first unlock is expected on exactly the 181st tick, not the 180th.
        server.tick(180);
        assertFalse(has(SUBNET_MASK_PROTOCOL));
        server.tick(1);
        assertTrue(has(SUBNET_MASK_PROTOCOL));
        assertEquals(List.of(5, 0), List.of(progress.getProgress(), progress.getResourcePoints()));
        List<String> chat = chat();
        assertEquals(List.of(5, 10, 1), List.of(Collections.frequency(chat, "difficulty_progress.add"),
                Collections.frequency(chat, "resource_points.add"), Collections.frequency(chat, "difficulty_ability.unlock")));

        // After the move, no new chat lines may appear while progress and points both reach 11,
        // and the recorded coordinates follow the spawner to (40, 70, 40).
        spawner.m_6034_(40.5, 70, 40.5);
        server.tick(220);
        assertEquals(chat, chat());
        assertEquals(List.of(11, 11, 40, 70, 40), List.of(progress.getProgress(), progress.getResourcePoints(),
                progress.getSpawnerX(), progress.getSpawnerY(), progress.getSpawnerZ()));

        // The test expects the interference flag to be cleared within 150 ticks and new chat to
        // appear.
        progress.getExtraData().m_128379_("interference", true);
        server.tick(150);
        assertFalse(progress.getExtraData().m_128441_("interference"));
        assertTrue(chat().size() > chat.size());

        progress.addProgress(100);
        progress.addResourcePoints(50);
        // Ticks until getAbsorbedCount() reaches 600, assuming it rises by one each tick. For
        // example, at 551 this ticks 49 times, and only the next tick unlocks the ability.
        server.tick(600 - spawner.getAbsorbedCount());
        assertFalse(has(SPAWN_INTERFERENCE_PROTOCOL));
        server.tick(1);
        assertTrue(has(SPAWN_INTERFERENCE_PROTOCOL));
    }

    /**
     * Removes the schedule tag, then ticks until the spawner writes a new one, for at most 40000
     * ticks. Returns the compound under that key.
     */
    CompoundTag nextSchedule() {
        spawner.getPersistentData().m_128473_("time");
        for (int i = 0; i < 40000 && !spawner.getPersistentData().m_128441_("time"); i++) server.tick();
        return spawner.getPersistentData().m_128469_("time");
    }

    @Test
    void timeAnchoringSchedulesJumpsAndSetsTheClockBack() {
        progress.addUnlockedAbility(TIME_ANCHORING_PROTOCOL_I.getId().toString());
        // The joined player must receive the sound packet that is checked below.
        ServerPlayer player = server.m_6846_().join("p", level, 500, 64, 500);
        CompoundTag time = nextSchedule();
        String key = time.m_128431_().iterator().next();
        int due = Integer.parseInt(key);
        // The loop stops on the tick that wrote the schedule, so the count taken before that tick
        // is one less than it is now.
        int scheduledAt = spawner.getAbsorbedCount() - 1;
        long stored = time.m_128454_(key);
        assertEquals(1, time.m_128431_().size());
        // The jump must be due 480 to 3200 counts after scheduling, on a multiple of 80.
        assertTrue(due - scheduledAt >= 480 && due - scheduledAt <= 3200 && due % 80 == 0, key);
        // Solving for stored gives due - scheduledAt + (day time - 1). For example, with a due
        // offset of 960 and the day time at 200, stored is 1159.
        assertEquals(due - stored, scheduledAt - (level.m_46468_() - 1));

        // The clock is pushed 1000 ahead before the due tick, so the expected stored + 1 can only
        // come from the clock being set back.
        level.setDayTime(level.m_46468_() + 1000);
        server.tick(due - scheduledAt);
        assertEquals(stored + 1, level.m_46468_());
        assertEquals(1, progress.getExtraData().m_128451_("time_disorder_count"));
        assertEquals(5.0f, ((ClientboundSoundPacket) player.f_8906_.getSentPackets().get(0)).getPitch());

        progress.addUnlockedAbility(TIME_ANCHORING_PROTOCOL_II.getId().toString());
        int most = 0;
        // With level II unlocked, the largest schedule seen over 20 rounds must hold exactly 3
        // jumps.
        for (int i = 0; i < 20; i++) most = Math.max(most, nextSchedule().m_128431_().size());
        assertEquals(3, most);
    }

    List<String> dims(String key) {
        // Type 8 is the NBT string tag, so only string entries are read.
        ListTag list = progress.getExtraData().m_128437_(key, 8);
        return list.stream().map(t -> ((StringTag) t).m_7916_()).toList();
    }

    @Test
    void dimensionalInfiltrationMovesTheOldestVisitedDimension() {
        Config.disabledDifficultyAbilities = Set.of(SUBNET_MASK_PROTOCOL.getId());
        progress.addUnlockedAbility(DIMENSIONAL_INFILTRATION_PROTOCOL.getId().toString());
        ListTag visited = new ListTag();
        visited.add(StringTag.m_129297_("minecraft:the_nether"));
        visited.add(StringTag.m_129297_("minecraft:the_end"));
        progress.getExtraData().m_128365_("visited_dimensions", visited);
        server.tick(1200);
        // Leaves exactly 119 points before the next 1200 ticks.
        progress.subtractResourcePoints(progress.getResourcePoints() - 119);
        server.tick(1200);
        assertEquals(2, dims("visited_dimensions").size());
        int points = progress.getResourcePoints();
        // On this tick the first-added dimension, the_nether, moves to the persistent list. The
        // tick costs 120 points and adds 1, so a balance of 130 becomes 11.
        server.tick(1);
        assertEquals(List.of("minecraft:the_end"), dims("visited_dimensions"));
        assertEquals(List.of("minecraft:the_nether"), dims("persistent_dimensions"));
        assertEquals(points - 120 + 1, progress.getResourcePoints());
        assertTrue(chat().contains("dimension.persistent.add"));
    }
}
