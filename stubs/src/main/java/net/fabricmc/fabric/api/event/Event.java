package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Fabric API's Event: a list of listeners, run in registration order by the game
 * where the event fires ({@code for (T l : EVENT.listeners()) ...}).
 */
public abstract class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();


    public static <T> Event<T> create() {
        return new Event<T>() {};
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
