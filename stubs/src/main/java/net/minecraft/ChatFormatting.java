// Stand-in for Minecraft's ChatFormatting (stubs/, not the real game): the colours the mod uses.
package net.minecraft;

public enum ChatFormatting { YELLOW, GOLD, RED, DARK_RED, AQUA }
