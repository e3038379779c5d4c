/*
 * Checks LevelManager's formulas over levels 1 to 300. Every value must stay positive and within
 * what the game views can draw. Level 30 must be harder than level 1, and each creature must
 * appear at its first level.
 */
package com.tortavio.cattap.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelManagerTest {

    @Test
    public void everyLevelKeepsWithinTheBoundsOfTheGameViews() {
        for (int n = 1; n <= 300; n++) {
            Level level = LevelManager.instance().getLevel(n);
            String name = "level " + n;
            assertEquals(name, n, level.levelNumber);
            assertTrue(name, level.requiredPoints > 0 && level.time > 0 && level.maxItems > 0);
            assertTrue(name, level.timeInterval > 0);
            // The squirrel scales the time on screen by 0.7 and still needs 2.
            assertTrue(name, (int) (level.timeOnScreen * 0.7f) >= 2);
            // The bear halves the movement and still needs more than 0.
            assertTrue(name, (int) (level.movement * 0.5f) > 0);
            for (int width : new int[] {320, 1080}) {
                int smallest = (int) (width * (level.minSize / 100f));
                // At level 1 minSize is 20, so on 320 px smallest is 64 and largestBear is 2 *
                // (int) 87.584 = 174, below 320. At minSize 5, smallest is 16, which is still at
                // least 7.
                int largestBear = 2 * (int) (width * level.minSize * 1.19f / 100 * 1.15f);
                assertTrue(name, smallest >= 7 && largestBear < width);
            }
        }
    }

    @Test
    public void levelsGetHarderAndBringInSquirrelsMiceAndBears() {
        Level first = LevelManager.instance().getLevel(1);
        Level later = LevelManager.instance().getLevel(30);
        assertTrue(later.requiredPoints > first.requiredPoints);
        assertTrue(later.timeInterval < first.timeInterval);
        assertTrue(later.timeOnScreen < first.timeOnScreen);
        assertTrue(later.minSize < first.minSize);
        assertTrue(later.movement > first.movement);

        // The sum is 0 only if all three counts are 0, since none of them can be negative.
        assertEquals(0, first.squirrels + first.mice + first.bears);
        assertTrue(LevelManager.instance().getLevel(3).squirrels > 0);
        assertTrue(LevelManager.instance().getLevel(5).mice > 0);
        assertTrue(LevelManager.instance().getLevel(7).bears > 0);
    }
}
