// Stand-in for Forge 47: overlay registration, the ids in the registering mod's namespace.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(String modId, Map<ResourceLocation, IGuiOverlay> overlays) {
        this.modId = modId;
        this.overlays = overlays;
    }

    /**
     * A repeated id replaces the earlier overlay here; Forge rejects a second registration of the
     * same id.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(new ResourceLocation(modId, id), overlay);
    }
}
