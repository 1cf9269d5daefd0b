// Stand-in for Forge 47: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A listener for the event type its Consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Each static @SubscribeEvent method of the class, for the event type of its parameter. */
    void register(Class<?> subscriber);

    /** Hands the event to each listener of its type until one cancels it; true when cancelled. */
    boolean post(Event event);
}
