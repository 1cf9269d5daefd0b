// Stand-in for Forge 47: registration, one event per registry.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey) {
        this.registryKey = registryKey;
    }

    /** Runs the registration only when this event is for that registry. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> registration) {
        if (key.equals(registryKey)) registration.accept(Registry.of(key)::register);
    }

    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);
    }
}
