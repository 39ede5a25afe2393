// Stand-in for Minecraft's Blocks (stubs/, not the real game): open air and solid stone.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);
}
