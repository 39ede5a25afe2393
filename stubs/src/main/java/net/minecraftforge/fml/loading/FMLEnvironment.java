// Stand-in for Forge's FMLEnvironment (stubs/, not real Forge): the stand-in runs as single-player, a client
// with its integrated server.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
