// Stand-in for Minecraft's CollectionTag: an NBT list backed by an ArrayList.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    protected final List<T> items = new ArrayList<>();

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public T set(int index, T tag) {
        // Any tag type goes in, whereas the game's ListTag throws on a tag of another type.
        return items.set(index, tag);
    }

    @Override
    public void add(int index, T tag) {
        items.add(index, tag);
    }

    @Override
    public T remove(int index) {
        return items.remove(index);
    }
}
