/*
 * Wires the client side: GOSSIP_SYNC replies go to VillagerHappinessHUD, which is also registered
 * for HUD drawing and end-of-tick polling. The tick callback sends requests, the receiver stores
 * answers, and rendering draws from that stored state.
 */
package net.jalvivio.sharpsworddiplomacy.client;

import net.jalvivio.sharpsworddiplomacy.SSDNetworking;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1646;

@Environment(EnvType.CLIENT)
public class SharpSwordDiplomacyClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                SSDNetworking.GOSSIP_SYNC,
                (client, handler, buf, responseSender) -> {
                    // Both ints are read here, before scheduling, since the buffer is only valid
                    // during this callback.
                    int villagerId = buf.readInt();
                    int reputation = buf.readInt();
                    client.execute(() -> {
                        // On the client thread, a reply is dropped when field_1687 is null or the
                        // id no longer resolves to a class_1646.
                        if (client.field_1687 == null) return;
                        class_1297 entity = client.field_1687.method_8469(villagerId);
                        if (!(entity instanceof class_1646)) return;
                        VillagerHappinessHUD.updateHUD(villagerId, reputation);
                    });
                }
        );

        HudRenderCallback.EVENT.register(VillagerHappinessHUD::onHudRender);

        ClientTickEvents.END_CLIENT_TICK.register(VillagerHappinessHUD::onClientTick);
    }
}
