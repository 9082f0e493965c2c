/*
 * Callback contract that takes a single message string to notify about.
 */
package com.dalnerex.whatsthat.fcm;

public interface NotificationInterface {
    void notify(String message);
}
