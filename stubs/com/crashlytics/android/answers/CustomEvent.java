package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric's Answers event (not served): a named event.
 */
public class CustomEvent {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
