// Stand-in for Forge's NetworkDirection (stubs/, not real Forge).
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT }
