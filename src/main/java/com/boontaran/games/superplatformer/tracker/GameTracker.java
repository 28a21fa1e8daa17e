/*
 * Declares two callbacks, each taking an integer id: events and screens.
 */
package com.boontaran.games.superplatformer.tracker;

public interface GameTracker {
    void trackEvent(int id);

    void trackScreen(int id);
}
