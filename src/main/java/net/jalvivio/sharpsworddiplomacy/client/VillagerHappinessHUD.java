/*
 * Shows a reputation bar while the player looks at a class_1646 holding a class_1829 item in
 * either hand. onClientTick tracks the target and requests its reputation on each change and every
 * UPDATE_INTERVAL ticks; updateHUD stores replies; onHudRender draws only when the stored reply
 * matches the current target. All state is shared static fields.
 */
package net.jalvivio.sharpsworddiplomacy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalvivio.sharpsworddiplomacy.SSDConfig;
import net.jalvivio.sharpsworddiplomacy.SSDNetworking;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public final class VillagerHappinessHUD {

    private static final class_2960 HUD_TEXTURE =
            new class_2960("sharp_sword_diplomacy", "textures/gui/villager_happiness.png");

    private static final int UPDATE_INTERVAL = 20;

    /**
     * -1 means no target; hasReply becomes true only once a reply for currentTargetId arrives
     * after that target was chosen.
     */
    private static int currentTargetId = -1;
    private static int cachedVillagerId = -1;
    private static int cachedReputation = 0;
    private static boolean hasReply = false;
    private static int updateTimer = 0;

    private VillagerHappinessHUD() {}

    public static void onHudRender(class_332 guiGraphics, float tickDelta) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) return;
        if (!(minecraft.field_1692 instanceof class_1646 villager)) return;
        if (!isHoldingWeapon(minecraft.field_1724)) return;
        // Keeps a previous villager's value off screen after the crosshair moves, until the new
        // reply comes in.
        if (!hasReply || cachedVillagerId != villager.method_5628()) return;

        renderHappinessBar(guiGraphics, guiGraphics.method_51421(), guiGraphics.method_51443());
    }

    public static void onClientTick(class_310 minecraft) {
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) return;

        class_1297 target = minecraft.field_1692;
        int newTargetId = (target instanceof class_1646 villager && isHoldingWeapon(minecraft.field_1724))
                ? villager.method_5628()
                : -1;

        // Any change, including to or from -1, clears hasReply and the timer and requests at once,
        // hiding the bar until fresh data arrives.
        if (newTargetId != currentTargetId) {
            currentTargetId = newTargetId;
            hasReply = false;
            updateTimer = 0;
            if (newTargetId != -1) requestReputation(newTargetId);
        } else if (newTargetId != -1) {
            // With a steady target the timer hits 20 on the twentieth tick after the last request,
            // giving one refresh per UPDATE_INTERVAL ticks.
            updateTimer++;
            if (updateTimer >= UPDATE_INTERVAL) {
                updateTimer = 0;
                requestReputation(newTargetId);
            }
        }
    }

    private static void requestReputation(int villagerId) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(villagerId);
        ClientPlayNetworking.send(SSDNetworking.REQUEST_REPUTATION, buf);
    }

    private static boolean isHoldingWeapon(class_1657 player) {
        class_1799 mainHand = player.method_6047();
        class_1799 offHand  = player.method_6079();
        return (mainHand.method_7909() instanceof class_1829)
                || (offHand.method_7909() instanceof class_1829);
    }

    private static void renderHappinessBar(class_332 guiGraphics, int screenWidth, int screenHeight) {
        // Map reputation -100..100 onto a fill width of 0..100 pixels
        int rep = Math.max(-100, Math.min(100, cachedReputation));
        // Example: rep 40 gives 140*100/200 = 70 pixels; rep 0 gives 50, matching midpointPixels,
        // so the separator marks zero.
        int filledPixels = (rep + 100) * 100 / 200;
        int midpointPixels = 50;

        RenderSystem.setShaderTexture(0, HUD_TEXTURE);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // The frame is 102 pixels wide, so subtracting 51 centres it; the fill starts one pixel
        // inside.
        int barX = screenWidth / 2 - 51;
        int barY = screenHeight - 50;
        float scale = (float) SSDConfig.barThicknessScale;

        class_4587 matrices = guiGraphics.method_51448();
        matrices.method_22903();
        // Translating to barY then scaling only y lets draws use y 0 and 1, so barThicknessScale
        // stretches downward from the bar's top; the pop undoes both.
        matrices.method_46416(0f, barY, 0f);
        matrices.method_22905(1f, scale, 1f);

        guiGraphics.method_25290(HUD_TEXTURE, barX, 0, 0f, 0f, 102, 12, 256, 256);

        int fillV = (rep >= 0) ? 14 : 26;
        guiGraphics.method_25290(HUD_TEXTURE, barX + 1, 1, 0f, fillV, filledPixels, 10, 256, 256);

        int separatorX = barX + 1 + midpointPixels;
        guiGraphics.method_25290(HUD_TEXTURE, separatorX, 0, 0f, 38f, 1, 12, 256, 256);

        matrices.method_22909();
    }

    public static void updateHUD(int villagerId, int reputation) {
        cachedVillagerId = villagerId;
        cachedReputation = reputation;
        // A late reply for an earlier target is cached but does not set hasReply.
        if (villagerId == currentTargetId) {
            hasReply = true;
        }
    }
}
