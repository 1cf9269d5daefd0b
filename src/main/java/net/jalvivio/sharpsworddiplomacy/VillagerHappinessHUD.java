/*
 * Shows a happiness bar while the client's target is a villager and the player holds a sword in
 * either hand. At the end of each client tick, onClientTick works out the target id; a change
 * clears the cached reply and sends a reputation request at once, while an unchanged target is
 * re-requested every UPDATE_INTERVAL ticks. updateHUD stores each reply and marks it usable only
 * when it names the current target. The overlay draws only when such a reply matches the villager
 * now targeted, so a stale value from an earlier villager is never shown.
 */
package net.jalvivio.sharpsworddiplomacy;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Single-row happiness bar shown while the player looks at a villager holding a sword.
 * Green fill for non-negative reputation, red fill for negative.
 *
 * <p>Polls the server periodically while the player is aimed at a villager and
 * holding a weapon.
 */
@Mod.EventBusSubscriber(modid = "sharp_sword_diplomacy", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class VillagerHappinessHUD {

    private static final ResourceLocation HUD_TEXTURE =
            new ResourceLocation("sharp_sword_diplomacy", "textures/gui/villager_happiness.png");

    private static final int UPDATE_INTERVAL = 20;
    /**
     * -1 means no villager is targeted with a sword held.
     */
    private static int currentTargetId = -1;
    private static int cachedVillagerId = -1;
    private static int cachedReputation = 0;
    /**
     * Set only by updateHUD for a matching id and cleared on every target change.
     */
    private static boolean hasReply = false;
    private static int updateTimer = 0;

    public static final IGuiOverlay HUD_VILLAGER_HAPPINESS =
            (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
                Minecraft minecraft = Minecraft.m_91087_();
                if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;

                Entity target = minecraft.f_91076_;
                if (!(target instanceof Villager villager)) return;
                if (!isHoldingWeapon(minecraft.f_91074_)) return;
                // The id match also hides the bar when a late reply for another villager has
                // overwritten the cache.
                if (!hasReply || cachedVillagerId != villager.m_19879_()) return;

                renderHappinessBar(guiGraphics, screenWidth, screenHeight);
            };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;

        Entity target = minecraft.f_91076_;
        // -1 whenever the target is not a villager or no sword is held, so putting the sword away
        // counts as a target change.
        int newTargetId = (target instanceof Villager villager && isHoldingWeapon(minecraft.f_91074_))
                ? villager.m_19879_() : -1;

        // A new target resets the timer and asks at once instead of waiting a full interval.
        if (newTargetId != currentTargetId) {
            currentTargetId = newTargetId;
            hasReply = false;
            updateTimer = 0;
            if (newTargetId != -1) {
                requestReputation(newTargetId);
            }
        } else if (newTargetId != -1) {
            updateTimer++;
            // With UPDATE_INTERVAL 20, an unchanged target is re-requested every 20 ticks.
            if (updateTimer >= UPDATE_INTERVAL) {
                updateTimer = 0;
                requestReputation(newTargetId);
            }
        }
    }

    private static void requestReputation(int villagerId) {
        SSDPacketHandler.sendToServer(new RequestVillagerReputationPacket(villagerId));
    }

    private static boolean isHoldingWeapon(Player player) {
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        // Both stacks are checked, so either hand holding a sword is enough here.
        return mainHand.m_41720_() instanceof SwordItem || offHand.m_41720_() instanceof SwordItem;
    }

    private static void renderHappinessBar(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Example: reputation -40 gives (60 × 100) / 200 = 30 filled pixels, 0 gives 50, and 100
        // fills all 100.
        int reputation = Math.max(-100, Math.min(100, cachedReputation));
        // Fill width maps reputation -100..100 onto 0..100 pixels.
        int filled = (reputation + 100) * 100 / 200;

        RenderSystem.setShaderTexture(0, HUD_TEXTURE);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Places the 102-pixel frame with its centre at the middle of the screen and its top 50
        // pixels above the bottom.
        int startX = screenWidth / 2 - 51;
        int startY = screenHeight - 50;

        // Optional Y-stretch from config; strip + border both scale together.
        float thickness = SSDConfig.BAR_THICKNESS_SCALE.get().floatValue();
        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // Translating to startY before scaling makes the stretch grow downward from the bar's top
        // edge, which is why the draws below use y values of 0 and 1 rather than startY.
        pose.m_252880_(0, startY, 0);
        pose.m_85841_(1.0F, thickness, 1.0F);

        // Background: the full 102x12 frame.
        guiGraphics.m_280163_(HUD_TEXTURE, startX, 0, 0, 0, 102, 12, 256, 256);

        // Fill strip: green texture row for non-negative reputation, red row otherwise.
        int textureY = reputation >= 0 ? 14 : 26;
        // Drawn one pixel in from the frame on each side, up to 100 wide and 10 tall, from texture
        // row 14 or 26 chosen above.
        guiGraphics.m_280163_(HUD_TEXTURE, startX + 1, 1, 0, textureY, filled, 10, 256, 256);

        // Centre mark: one-pixel vertical at the zero-reputation midpoint.
        int zeroX = startX + 1 + 50;
        // startX + 51 is where the fill ends at reputation 0, which fills 50 pixels, so the mark
        // sits at the zero point.
        guiGraphics.m_280163_(HUD_TEXTURE, zeroX, 0, 0, 38, 1, 12, 256, 256);

        // Pairs with the push above; without it the translate and scale would carry over to later
        // drawing.
        pose.m_85849_();
    }

    /**
     * The cache is always overwritten, but hasReply is only set when the reply names the current
     * target, so a reply for an earlier villager cannot make the bar appear.
     */
    public static void updateHUD(int villagerId, int reputation) {
        cachedVillagerId = villagerId;
        cachedReputation = reputation;
        if (villagerId == currentTargetId) {
            hasReply = true;
        }
    }
}
