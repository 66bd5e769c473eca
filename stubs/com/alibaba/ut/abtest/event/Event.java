// Stand-in for the UT ABTest SDK's event: the value its event service delivers to a listener.
package com.alibaba.ut.abtest.event;

public class Event<T> {
    private final T eventValue;

    public Event(T eventValue) {
        this.eventValue = eventValue;
    }

    public T getEventValue() {
        return eventValue;
    }
}
