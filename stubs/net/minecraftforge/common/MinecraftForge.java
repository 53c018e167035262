// Stand-in for Forge's MinecraftForge, holding a small event bus. Not Forge's code.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    public static final class EventBus {
        private record Listener(Object owner, Method method) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        /** Collects the owner's public @SubscribeEvent methods that take one event. */
        public void register(Object owner) {
            for (Method method : owner.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                    listeners.add(new Listener(owner, method));
                }
            }
        }

        /** Calls each listener whose parameter type accepts the event. */
        public void post(Event event) {
            for (Listener listener : listeners) {
                if (listener.method().getParameterTypes()[0].isInstance(event)) {
                    try {
                        listener.method().invoke(listener.owner(), event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
