package Nihil.Mods.SpiritOfTheHarvestMoon.Events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A single flag shared by the whole save, because get always reads the overworld's storage.
 */
public class HarvestMoonWorldData extends SavedData {

    private boolean fullMoonEventActive = false;

    // Gets or creates the data, always stored on the overworld
    public static HarvestMoonWorldData get(ServerLevel level) {
        // The level passed in only supplies the server; every dimension resolves to the same data
        // under this key.
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        return storage.m_164861_(HarvestMoonWorldData::load, HarvestMoonWorldData::new, "spirit_of_the_harvest_moon_world_data");
    }

    public boolean isFullMoonEventActive() {
        return fullMoonEventActive;
    }

    public void setFullMoonEventActive(boolean active) {
        this.fullMoonEventActive = active;
        this.m_77762_(); // Marks the data as "dirty" to be saved
    }

    // Loads data from NBT
    public static HarvestMoonWorldData load(CompoundTag nbt) {
        HarvestMoonWorldData worldData = new HarvestMoonWorldData();
        // Whatever boolean is stored under this key on load becomes the starting state.
        worldData.fullMoonEventActive = nbt.m_128471_("FullMoonEventActive");
        return worldData;
    }

    // Saves data to NBT
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128379_("FullMoonEventActive", this.fullMoonEventActive);
        return nbt;
    }
}
