// Stand-in for Minecraft's ListTag: an NBT list (type 9).
package net.minecraft.nbt;

public class ListTag extends CollectionTag<Tag> {
    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    /**
     * The type of its elements, 0 while empty.
     */
    public int m_7264_() {
        // Only the first element is read, and this stub lets mixed types in, so later elements may
        // differ.
        return items.isEmpty() ? 0 : items.get(0).m_7060_();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : items) copy.add(tag.m_6426_());
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String m_128778_(int index) {
        return index >= 0 && index < size() && get(index) instanceof StringTag tag ? tag.value() : "";
    }
}
