/*
 * Checks that progress written through one handler survives closing it and a second
 * createDataBase, which must find the existing file and keep it instead of rerunning the script.
 * It also expects 12 puzzles and no puzzle at level 13.
 */
package com.ixvenia.puzzles.whatnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleDatabaseHandlerTest {
	@Test
	public void progressSurvivesANewHandlerAndASecondCreate() throws Exception {
		PuzzleDatabaseHandler first = new PuzzleDatabaseHandler(RuntimeEnvironment.getApplication());
		first.createDataBase();
		first.openDataBase();
		first.updateCurrentLevel(7);
		first.updateCurrentCoins(3);
		first.close();

		PuzzleDatabaseHandler second = new PuzzleDatabaseHandler(RuntimeEnvironment.getApplication());
		second.createDataBase();
		second.openDataBase();
		assertEquals(7, second.getCurrentLevel());
		assertEquals(3, second.getCurrentCoins());
		assertEquals(12, second.getTotalNumberofPuzzle());
		assertNull(second.getPuzzle(13));
	}
}
