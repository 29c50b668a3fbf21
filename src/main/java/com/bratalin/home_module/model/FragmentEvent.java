package com.bratalin.home_module.model;

/**
 * An EventBus message to the video lists, carrying one value.
 */
public class FragmentEvent {
    private final String data;

    public FragmentEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
