/*
 * Drives the difficulty display screen end to end on a client-side test host. One player joins a
 * server level, and all four tests change the same DifficultyProgress object in it. Each test
 * opens the screen either by using the item or directly, then reads it back through the strings
 * one render draws. Requests and answers go through NetworkHandler.INSTANCE, whose recorded
 * deliveries show what was sent. Because the progress object carries over between tests, expected
 * totals are read from it or from a value taken before the change, not fixed.
 */
package com.pelrabex.strife_and_calamity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.client.gui.DifficultyDisplayScreen;
import com.pelrabex.strife_and_calamity.item.ModItem;
import com.pelrabex.strife_and_calamity.network.NetworkHandler;
import com.pelrabex.strife_and_calamity.network.packet.ProgressDataPacket;
import com.pelrabex.strife_and_calamity.network.packet.RequestProgressDataPacket;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel.Delivery;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DifficultyDisplayTest {
    /**
     * Registered ability id whose name and description form the only ability line expected in the
     * first test; aReplyIsReadWithinItsOwnBytes also writes it raw into a packet buffer.
     */
    private static final String SUBNET = "strife_and_calamity:subnet_mask_protocol";
    private static Minecraft mc;
    private static ServerPlayer player;
    private static DifficultyProgress progress;

    @BeforeAll
    static void start() {
        MinecraftServer server = TestHost.start(Dist.CLIENT, null);
        ServerLevel level = server.m_129783_();
        player = server.m_6846_().join("Steve", level, 0, 64, 0);
        mc = Minecraft.m_91087_();
        mc.player = player;
        mc.level = new ClientLevel(level.m_46472_());
        progress = DifficultyProgress.get(level);
    }

    /**
     * Renders the screen once into a fresh GuiGraphics with the mouse at 0,0 and returns the
     * strings in draw order; index 0 is the Refresh label.
     */
    private static List<String> drawn(DifficultyDisplayScreen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.getDrawnStrings();
    }

    /**
     * Reads the private maxScroll field by reflection; if that field is renamed, this throws
     * NoSuchFieldException.
     */
    private static int maxScroll(DifficultyDisplayScreen screen) throws ReflectiveOperationException {
        var field = DifficultyDisplayScreen.class.getDeclaredField("maxScroll");
        field.setAccessible(true);
        return field.getInt(screen);
    }

    @Test
    void usingTheItemOnTheClientOpensTheScreenFilledFromTheServer() {
        // The unknown id is stored in progress, but the expected lines have no entry for it, so
        // the screen leaves out ids it cannot resolve.
        progress.addProgress(7);
        progress.addResourcePoints(3);
        progress.addUnlockedAbility(SUBNET);
        progress.addUnlockedAbility("strife_and_calamity:no_such_ability");
        ItemStack stack = new ItemStack(ModItem.DIFFICULTY_DISPLAY.get());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // Clears earlier deliveries so the count below covers only this use of the item.
        NetworkHandler.INSTANCE.clearDeliveries();

        assertEquals(InteractionResult.SUCCESS, mc.useItem(InteractionHand.MAIN_HAND));

        DifficultyDisplayScreen screen = assertInstanceOf(DifficultyDisplayScreen.class, mc.f_91080_);
        // one request from the screen's init and its answer; the server's use of the item sends nothing
        List<Delivery> sent = NetworkHandler.INSTANCE.getDeliveries();
        assertEquals(2, sent.size());
        assertInstanceOf(RequestProgressDataPacket.class, sent.get(0).message());
        // The answer goes to this player, and the hand still holds the very same stack, so using
        // the item neither consumes nor replaces it.
        assertSame(player, sent.get(1).target());
        assertSame(stack, player.m_21120_(InteractionHand.MAIN_HAND));
        assertEquals(1, screen.getButtons().size());
        // Expected totals come from progress rather than 7 and 3, because other tests may already
        // have raised them in this shared level.
        assertEquals(List.of("Refresh", "Calamity Progress: " + progress.getProgress(),
                "Resource Points: " + progress.getResourcePoints(), "Unlocked Abilities:",
                "Subnet Mask Protocol: Hides calamity broadcasts from the chat"), mc.renderScreen().getDrawnStrings());
    }

    @Test
    void refreshShowsLoadingUntilTheNewAnswerAndAClosedScreenIgnoresAnswers() {
        mc.m_91152_(new DifficultyDisplayScreen());
        DifficultyDisplayScreen screen = (DifficultyDisplayScreen) mc.f_91080_;
        int before = progress.getProgress();

        // a request the server cannot answer yet (no sender): the loading text stays
        mc.player = null;
        screen.getButtons().get(0).onPress();
        assertEquals(List.of("Refresh", "Loading..."), drawn(screen));

        // With the player restored the next request is answered, and pressing Refresh again
        // replaces the loading text with the current total, before + 5.
        mc.player = player;
        progress.addProgress(5);
        screen.getButtons().get(0).onPress();
        assertEquals("Calamity Progress: " + (before + 5), drawn(screen).get(1));

        // Closes the screen. The later answer must neither open a new screen nor update the old
        // instance, which still shows before + 5 and not 99.
        mc.m_91152_(null);
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ProgressDataPacket(99, 99, List.of()));
        assertNull(mc.f_91080_);
        assertEquals("Calamity Progress: " + (before + 5), drawn(screen).get(1));
    }

    @Test
    void aReplyIsReadWithinItsOwnBytes() {
        DifficultyDisplayScreen screen = new DifficultyDisplayScreen();
        mc.m_91152_(screen);
        FriendlyByteBuf negative = new FriendlyByteBuf();
        // Hand-written reply: progress 4, points 5, then an ability count of -1, which the drawn
        // lines show is read as no abilities.
        negative.writeInt(4).writeInt(5).writeInt(-1);
        // The handler, given a context with no sender, fills the screen opened above, as the drawn
        // lines confirm.
        new ProgressDataPacket(negative).handle(() -> new NetworkEvent.Context(null, false));
        assertEquals(List.of("Refresh", "Calamity Progress: 4", "Resource Points: 5", "No abilities unlocked yet"), drawn(screen));

        FriendlyByteBuf huge = new FriendlyByteBuf();
        // A count of Integer.MAX_VALUE followed by a single string: construction must stop with
        // IndexOutOfBoundsException once reads run past the bytes actually written.
        huge.writeInt(4).writeInt(5).writeInt(Integer.MAX_VALUE);
        huge.m_130070_(SUBNET);
        assertThrows(IndexOutOfBoundsException.class, () -> new ProgressDataPacket(huge));
    }

    @Test
    void setDataDropsUnknownIdsAndBoundsScrollingByTheLines() throws ReflectiveOperationException {
        DifficultyDisplayScreen screen = new DifficultyDisplayScreen();
        mc.m_91152_(screen);
        // All registered ability ids, sorted so the sublists below are the same on every run.
        List<String> ids = ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get().getKeys().stream()
                .map(Object::toString).sorted().toList();

        // Neither a malformed id nor an unregistered one yields a line, so the empty-list message
        // is the fourth drawn string and there is nothing to scroll.
        screen.setData(1, 2, List.of("Not An Id!", "strife_and_calamity:unknown"));
        assertEquals("No abilities unlocked yet", drawn(screen).get(3));
        assertEquals(0, maxScroll(screen));

        // 52 + 14 + 12 per ability against 141 visible pixels
        screen.setData(1, 2, ids.subList(0, 6));
        // Worked: 6 abilities need 52 + 14 + 72 = 138 pixels, under 141, so 0; 10 need 186, so 186
        // − 141 = 45; 7 need 150, so 9.
        assertEquals(0, maxScroll(screen));
        screen.setData(1, 2, ids.subList(0, 10));
        assertEquals(45, maxScroll(screen));
        // The last two lines lie below the text area until the wheel scrolls them in, at most 45 pixels.
        List<String> top = drawn(screen);
        // Twelve strings at the top: Refresh, the two totals, the header and 8 of the 10
        // abilities.
        assertEquals(8, top.size() - 4);
        // A delta of -10 is accepted, and the view, which moves at most 45 pixels, drops the two
        // totals while all 10 abilities come into view.
        assertTrue(screen.m_6050_(0, 0, -10));
        List<String> bottom = drawn(screen);
        assertEquals("Unlocked Abilities:", bottom.get(1));
        assertEquals(10, bottom.size() - 2);
        // Scrolling back by +10 must restore exactly the top view.
        screen.m_6050_(0, 0, 10);
        assertEquals(top, drawn(screen));
        // setData recomputes the bound on each call: 7 abilities give 9.
        screen.setData(1, 2, ids.subList(0, 7));
        assertEquals(9, maxScroll(screen));
    }
}
