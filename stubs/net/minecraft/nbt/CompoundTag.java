// Stand-in for Minecraft's CompoundTag: named NBT values (type 10); a missing or mistyped key reads as
// 0, "", false or an empty tag, as the game's does.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keys iterate in insertion order here, unlike the game's HashMap-backed tag.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    @Nullable
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    @Nullable
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag value ? value.number() : 0;
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new ValueTag((byte) 1, value));
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag((byte) 3, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag((byte) 4, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new ValueTag((byte) 5, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new ValueTag((byte) 6, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128362_(String key, UUID value) {
        // Stored as one UUID object under type 11, where the game writes an int array of four
        // ints.
        tags.put(key, new ValueTag((byte) 11, value));
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag value && value.id() == 11;
    }

    public UUID m_128342_(String key) {
        if (!(tags.get(key) instanceof ValueTag value) || !(value.value() instanceof UUID uuid)) {
            throw new IllegalArgumentException("Expected UUID-Tag for " + key);
        }
        return uuid;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementTagType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementTagType)) return list;
        return new ListTag();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /**
     * Type 99 matches any number, as in the game.
     */
    public boolean m_128425_(String key, int tagType) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        int id = tag.m_7060_();
        return id == tagType || tagType == 99 && id >= 1 && id <= 6;
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints a Java map such as {a=ValueTag[id=3, value=1]}, not the game's SNBT such as
        // {a:1}.
        return tags.toString();
    }
}
