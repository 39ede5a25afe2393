// Stand-in for Minecraft's ItemStack (stubs/, not the real game): an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return item == other;
    }

    public int getCount() {
        return count;
    }
}
