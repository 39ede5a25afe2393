// Stand-in for Minecraft's EntityDataAccessor (stubs/, not the real game): the id of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
