// Stand-in for Minecraft's MobCategory (stubs/, not the real game).
package net.minecraft.world.entity;

public enum MobCategory { MISC }
