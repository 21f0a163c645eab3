// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its entity type there and uses up one egg.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /**
     * The tint of layer 0 (background) or 1 (highlight).
     */
    public int getColor(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    /**
     * The type named by the tag's "EntityTag"."id" when it is a known entity type, else the egg's own type.
     */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", 10)) {
            CompoundTag entityTag = tag.m_128469_("EntityTag");
            if (entityTag.m_128425_("id", 8)) {
                ResourceLocation id = ResourceLocation.m_135820_(entityTag.m_128461_("id"));
                if (id != null && ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
                    return ForgeRegistries.ENTITY_TYPES.getValue(id);
                }
            }
        }
        return getDefaultType();
    }

    /**
     * On the server: spawns the type in the clicked block when it lets things through, else next to the clicked
     * face, and uses up one egg unless the player is creative.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // A clicked spawner is not handled here, while Minecraft sets the spawner's mob instead of
        // spawning one.
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        BlockPos pos = context.getClickedPos();
        Direction face = context.getClickedFace();
        BlockState state = level.m_8055_(pos);
        BlockPos spawnPos = state.m_280555_() ? pos.m_121945_(face) : pos;
        EntityType<?> type = m_43228_(stack.m_41783_());
        Player player = context.m_43723_();
        if (type.m_20592_(serverLevel, stack, player, spawnPos, MobSpawnType.SPAWN_EGG, true,
                !Objects.equals(pos, spawnPos) && face == Direction.UP) != null) {
            if (player == null || !player.m_7500_()) stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Used in the air the egg does nothing here (the game would aim at water).
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
