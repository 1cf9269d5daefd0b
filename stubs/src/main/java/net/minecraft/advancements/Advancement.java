// Stand-in for Minecraft 1.20.1 (SRG names): an advancement and its criteria by name.
package net.minecraft.advancements;

import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, Map<String, JsonElement> criteria) {
    public Map<String, JsonElement> m_138325_() {
        return criteria;
    }
}
