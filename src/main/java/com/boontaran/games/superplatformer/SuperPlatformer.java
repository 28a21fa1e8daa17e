package com.boontaran.games.superplatformer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.boontaran.games.superplatformer.tracker.GameTracker;

/**
 * Stand-in for the game core, whose levels, screens and art are not part of this project.
 */
public class SuperPlatformer extends Game {
    private final GameTracker tracker;

    public SuperPlatformer(GameTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void create() {
    }

    // Unlocks the next level; the first is unlocked from the start.
    public void onVideoCompleted() {
        Preferences prefs = Gdx.app.getPreferences("SuperPlatformer");
        prefs.putInteger("unlockedLevels", prefs.getInteger("unlockedLevels", 1) + 1);
        prefs.flush();
    }
}
