// Stand-in for Minecraft's EntityDataSerializer (stubs/, not the real game): the type of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
