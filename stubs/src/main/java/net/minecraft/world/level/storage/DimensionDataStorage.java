// Stand-in for Minecraft's DimensionDataStorage (stubs/, not the real game): saved data by name, loaded from
// the world's save and written back to it.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> save;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> save) {
        this.save = save;
    }

    /** computeIfAbsent: the loaded data, read from the save, or new */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> save.containsKey(key) ? load.apply(save.get(key)) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                save.put(name, data.m_7176_(new CompoundTag()));
                data.setClean();
            }
        });
    }
}
