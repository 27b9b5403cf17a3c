// Stand-in for the Bukkit API's Event; the stand-in calls every event on the caller's thread.
package org.bukkit.event;

public abstract class Event {
    public Event() {}

    /**
     * isAsync is ignored; Bukkit refuses to call an async event from the main thread.
     */
    public Event(boolean isAsync) {}

    public abstract HandlerList getHandlers();
}
