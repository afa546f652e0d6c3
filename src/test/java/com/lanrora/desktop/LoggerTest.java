/*
 * Checks Logger.Companion.joinPaths: two parts join with one slash, and no parts give an empty
 * string.
 */
package com.lanrora.desktop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void joinPathsReturnsThePathsJoinedBySlashes() {
        assertEquals("a/b", Logger.Companion.joinPaths("a", "b"));
        assertEquals("", Logger.Companion.joinPaths());
    }
}
