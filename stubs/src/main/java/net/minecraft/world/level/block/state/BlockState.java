// Stand-in for Minecraft's BlockState (stubs/, not the real game): a block that is solid or not.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) {
        this.solid = solid;
    }

    /** isSolidRender */
    public boolean m_60838_(Level level, BlockPos pos) {
        return solid;
    }
}
