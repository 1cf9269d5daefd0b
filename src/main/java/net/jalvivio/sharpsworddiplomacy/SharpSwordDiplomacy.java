/*
 * Mod entry point. The constructor hooks commonSetup onto the mod event bus and registers
 * SSDConfig.SPEC as the COMMON config. commonSetup then queues SSDPacketHandler.init and
 * SSDStats.intern as deferred setup work, while a client-only nested subscriber adds the villager
 * happiness HUD overlay.
 */
package net.jalvivio.sharpsworddiplomacy;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SharpSwordDiplomacy.MOD_ID)
public class SharpSwordDiplomacy {

    public static final String MOD_ID = "sharp_sword_diplomacy";

    public SharpSwordDiplomacy() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SSDConfig.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda out of parallel setup, so init and intern run in this
        // order on the main thread.
        event.enqueueWork(() -> {
            SSDPacketHandler.init();
            SSDStats.intern();
        });
    }

    /**
     * value = Dist.CLIENT limits this overlay registration to the client side.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModBusEvents {
        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            // Registered under the id villager_happiness and drawn above all other overlays.
            event.registerAboveAll("villager_happiness", VillagerHappinessHUD.HUD_VILLAGER_HAPPINESS);
        }
    }
}
