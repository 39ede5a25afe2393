// Stand-in for Minecraft's Screen (stubs/, not the real game): an open menu.
package net.minecraft.client.gui.screens;

public class Screen {
}
