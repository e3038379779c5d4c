package com.tortavio.cattap.level;

/**
 * The rules of one level, as GameEngine and GameImageView read them.
 */
public class Level {
    public int levelNumber;
    public int requiredPoints;
    /** Seconds. */
    public int time;
    /** Milliseconds. */
    public int timeInterval;
    /** Milliseconds. */
    public int timeOnScreen;
    /** Percent of the screen width. */
    public int minSize;
    /** Percent. */
    public int movement;
    public int maxItems;
    public int bears;
    public int mice;
    public int squirrels;
}
