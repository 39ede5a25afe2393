// Stand-in for Minecraft's Items (stubs/, not the real game): air and the crops, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42405_ = register("wheat");
    public static final Item f_42619_ = register("carrot");
    public static final Item f_42620_ = register("potato");
    public static final Item f_42046_ = register("pumpkin");
    public static final Item f_42575_ = register("melon_slice");
    public static final Item f_42732_ = register("beetroot");

    private static Item register(String name) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), new Item());
    }
}
