// Stand-in for Forge's IEventBus (stubs/, not real Forge).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Calls every listener whose event type the event is; true where a listener cancelled it. */
    boolean post(Event event);
}
