// Stand-in for Minecraft 1.20.1 (SRG names): the advancements in data/<namespace>/advancements/<path>.json on the classpath.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    /** The advancement with this id, or null when no such file is on the classpath. */
    public Advancement m_136041_(ResourceLocation id) {
        // Reads the file on first lookup, criteria only, and a missing one stays uncached; the
        // game loads every advancement in full on data reload.
        return loaded.computeIfAbsent(id, ServerAdvancementManager::read);
    }

    private static Advancement read(ResourceLocation id) {
        String file = "data/" + id.namespace() + "/advancements/" + id.path() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            Map<String, JsonElement> criteria = new LinkedHashMap<>();
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), e.getValue()));
            return new Advancement(id, criteria);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
