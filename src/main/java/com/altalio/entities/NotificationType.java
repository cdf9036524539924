/*
 * Enum of notification kinds, each holding its string in the public type field.
 */
package com.altalio.entities;

public enum NotificationType {
    MESSAGE ("message");

    public final String type;

    NotificationType(String type) {
        this.type = type;
    }
}
