// Stand-in for Minecraft 1.20.1 (SRG names): the items the mod names.
package net.minecraft.world.item;

public final class Items {
    /**
     * Each item here is a bare object with no properties or registry entry, unlike Minecraft's
     * registered items.
     */
    public static final Item f_42415_ = new Item();
    /** The iron sword. */
    public static final Item f_42383_ = new SwordItem(5);
    public static final Item f_42406_ = new Item();
    public static final Item f_42530_ = new Item();
    public static final Item f_41870_ = new Item();
    public static final Item f_42412_ = new Item();
    public static final Item f_42516_ = new Item();
    public static final Item f_42676_ = new Item();
    public static final Item f_42451_ = new Item();
    public static final Item f_42749_ = new Item();
    public static final Item f_42413_ = new Item();
    public static final Item f_42484_ = new Item();
    public static final Item f_42486_ = new Item();
    public static final Item f_42454_ = new Item();
    public static final Item f_42460_ = new Item();
    public static final Item f_41940_ = new Item();
    public static final Item f_42404_ = new Item();

    private Items() {}
}
