// Stand-in for Minecraft's Minecraft: the client singleton (screen, window size, font, entity renderers and model layers).
package net.minecraft.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
    public static final int DEFAULT_WIDTH = 427;
    public static final int DEFAULT_HEIGHT = 240;
    /** Host: full-bright packed light (block 15, sky 15). */
    public static final int FULL_BRIGHT = 15 << 20 | 15 << 4;

    private static Minecraft instance;

    /** screen */
    @Nullable
    public Screen f_91080_;
    /** Host: the integrated server's player this client plays as (the sender of sendToServer). */
    @Nullable
    public ServerPlayer player;
    /** Host: the client's level (isClientSide), set by the host when the player joins. */
    @Nullable
    public ClientLevel level;
    /** Host: renderers made from the registered providers. */
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    /** Host: renderer providers registered through EntityRenderersEvent.RegisterRenderers. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    /** Host: layer definitions registered through EntityRenderersEvent.RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new LinkedHashMap<>();

    private final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private int width;
    private int height;

    private Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getInstance: the client, or null when no client runs (dedicated server). */
    @Nullable
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Host: starts the client with the default window (427x240) and returns it. */
    public static Minecraft init() {
        return init(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /** Host: starts the client with a window of the given size and returns it. */
    public static Minecraft init(int width, int height) {
        instance = new Minecraft(width, height);
        return instance;
    }

    /** Host: stops the client; m_91087_() is null afterwards. */
    public static void clear() {
        instance = null;
    }

    /** setScreen: removes the old screen, then sizes and initialises the new one (null closes). */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        // Closing with null only leaves no screen here; vanilla's setScreen opens the title screen
        // when there is no level and the death screen when the player is dead.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
    }

    /** Host: resizes the window; the open screen is initialised again at the new size. */
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (f_91080_ != null) f_91080_.m_6575_(this, width, height);
    }

    public int getWindowWidth() {
        return width;
    }

    public int getWindowHeight() {
        return height;
    }

    public Font getFont() {
        return font;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    /** Host: draws the open screen once and returns what was drawn (empty when no screen is open). */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    /** Host: a renderer context over the registered layers. */
    public EntityRendererProvider.Context createRendererContext() {
        return new EntityRendererProvider.Context(layerDefinitions, itemRenderer, font);
    }

    /**
     * Host: posts RegisterLayerDefinitions and RegisterRenderers on the mod bus (layers first, as
     * Forge does), then makes every renderer.
     */
    public void registerRenderers(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(this));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(this));
        createEntityRenderers();
    }

    /** Host: (re)makes a renderer for every registered provider. */
    public void createEntityRenderers() {
        EntityRendererProvider.Context context = createRendererContext();
        entityRenderers.clear();
        rendererProviders.forEach((type, provider) -> entityRenderers.put(type, provider.create(context)));
    }

    /** Host: the renderer of a type, made from its provider on first use; null when none is registered. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> EntityRenderer<T> getEntityRenderer(EntityType<T> type) {
        EntityRenderer<?> renderer = entityRenderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = rendererProviders.get(type);
            if (provider == null) return null;
            renderer = provider.create(createRendererContext());
            entityRenderers.put(type, renderer);
        }
        return (EntityRenderer<T>) renderer;
    }

    /** Host: renders an entity with its registered renderer into the buffer, full bright, from a fresh pose. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void renderEntity(T entity, float partialTick, MultiBufferSource buffer) {
        EntityRenderer<T> renderer = (EntityRenderer<T>) getEntityRenderer(entity.m_6095_());
        if (renderer == null) throw new IllegalStateException("No renderer for " + entity.m_6095_());
        PoseStack poseStack = new PoseStack();
        renderer.m_7392_(entity, 0.0F, partialTick, poseStack, buffer, FULL_BRIGHT);
        if (poseStack.depth() != 1) throw new IllegalStateException("Renderer left the pose stack unbalanced");
    }

    /**
     * Host: the player uses the item in the hand as the client does: the item's use in the client level, then the
     * server's use (ServerPlayerGameMode.useItem in the player's server level). Returns the client's result.
     */
    public InteractionResult useItem(InteractionHand hand) {
        if (player == null || level == null) throw new IllegalStateException("useItem without a player and a level");
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResult result = stack.use(level, player, hand).getResult();
        player.f_8941_.useItem(player.m_284548_(), player.m_21120_(hand), hand);
        return result;
    }

    /** Host: the registered layer definitions (read only). */
    public Map<ModelLayerLocation, LayerDefinition> getLayerDefinitions() {
        return Collections.unmodifiableMap(layerDefinitions);
    }
}
