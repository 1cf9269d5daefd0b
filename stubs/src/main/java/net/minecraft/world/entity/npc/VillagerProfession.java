// Stand-in for Minecraft 1.20.1 (SRG names): the professions.
package net.minecraft.world.entity.npc;

/**
 * Professions carry no name, work site or sounds here, unlike the game's record, so each is told
 * apart only by identity.
 */
public class VillagerProfession {
    public static final VillagerProfession f_35585_ = new VillagerProfession();
    public static final VillagerProfession f_35586_ = new VillagerProfession();
    public static final VillagerProfession f_35587_ = new VillagerProfession();
    public static final VillagerProfession f_35588_ = new VillagerProfession();
    public static final VillagerProfession f_35589_ = new VillagerProfession();
    public static final VillagerProfession f_35590_ = new VillagerProfession();
    public static final VillagerProfession f_35591_ = new VillagerProfession();
    public static final VillagerProfession f_35592_ = new VillagerProfession();
    public static final VillagerProfession f_35593_ = new VillagerProfession();
    public static final VillagerProfession f_35594_ = new VillagerProfession();
    public static final VillagerProfession f_35595_ = new VillagerProfession();
    public static final VillagerProfession f_35596_ = new VillagerProfession();
    public static final VillagerProfession f_35597_ = new VillagerProfession();
    public static final VillagerProfession f_35598_ = new VillagerProfession();
    public static final VillagerProfession f_35599_ = new VillagerProfession();
}
