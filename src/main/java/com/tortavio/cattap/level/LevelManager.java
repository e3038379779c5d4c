package com.tortavio.cattap.level;

/**
 * Builds the level for any number from 1 up: each rule gets harder step by step until it reaches
 * its bound. Squirrels come in from level 3, mice from level 5 and bears from level 7.
 */
public class LevelManager {
    private static LevelManager instance;

    public static LevelManager instance() {
        if (instance == null) {
            instance = new LevelManager();
        }
        return instance;
    }

    public Level getLevel(int levelNumber) {
        Level level = new Level();
        level.levelNumber = levelNumber;
        level.requiredPoints = Math.min(4 + levelNumber, 40);
        level.time = 30;
        level.timeInterval = Math.max(2000 - 50 * levelNumber, 600);
        level.timeOnScreen = Math.max(2000 - 50 * levelNumber, 800);
        // 5 % of a 320 px screen is still more than 7 px, and a bear at 20 % stays within it.
        level.minSize = Math.max(20 - levelNumber / 2, 5);
        // At least 2, so that the bear's half is still above 0.
        level.movement = Math.min(2 + levelNumber / 2, 20);
        level.maxItems = Math.min(2 + levelNumber / 3, 8);
        level.squirrels = levelNumber < 3 ? 0 : Math.min(1 + (levelNumber - 3) / 5, 3);
        level.mice = levelNumber < 5 ? 0 : Math.min(1 + (levelNumber - 5) / 5, 3);
        level.bears = levelNumber < 7 ? 0 : Math.min(1 + (levelNumber - 7) / 5, 3);
        return level;
    }
}
