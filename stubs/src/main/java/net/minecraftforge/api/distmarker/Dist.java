// Stand-in for Forge's Dist (stubs/, not real Forge): which side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
