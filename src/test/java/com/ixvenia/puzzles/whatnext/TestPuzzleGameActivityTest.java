/*
 * Plays TestPuzzleGameActivity by tapping tiles and reading the screen back as strings. tiles()
 * gives the sixteen letter tiles and slots() the answer slots over both rows, each with _ for an
 * empty place. startAt writes progress before the activity is built, since the activity reads
 * level, coins, skip level and coin level as it starts. Answers and expected values, such as RED
 * at level 1 with 5 coins, come from the database the asset script builds.
 */
package com.ixvenia.puzzles.whatnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TestPuzzleGameActivityTest {
	/**
	 * The level 1 tiles in screen order; tests compare with it once every letter has been given
	 * back.
	 */
	private static final String RED_TILES = "DMDRBERSCLKQBUGE";
	private Application app;
	private PuzzleDatabaseHandler db;
	private TestPuzzleGameActivity game;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The host's part: Robolectric plays only the media it is told of
		ShadowMediaPlayer.addMediaInfo(sound(R.raw.youwin), new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.addMediaInfo(sound(R.raw.swipp), new ShadowMediaPlayer.MediaInfo());
		db = new PuzzleDatabaseHandler(app);
		db.createDataBase();
		db.openDataBase();
	}

	@Test
	public void rightAnswerWinsAndMovesToTheNextPuzzle() {
		start();
		assertEquals("Level 1", text(R.id.levelstatus));
		assertEquals(R.drawable.puzzle_red, picture());
		// RED has three letters, so there are three empty slots.
		assertEquals("___", slots());
		assertEquals(RED_TILES, tiles());

		type("RED");
		assertEquals("Right Answer", dialogText(R.id.additionalinfo));
		assertEquals(sound(R.raw.youwin), shadowOf(game.mediaPlayer).getDataSource());
		assertTrue(game.mediaPlayer.isPlaying());
		assertEquals("Go to Level 2", dialogText(R.id.proceedButton));
		proceed();
		assertEquals(2, db.getCurrentLevel());
		assertEquals("Level 2", text(R.id.levelstatus));
		assertEquals(R.drawable.puzzle_blue, picture());
		assertEquals("____", slots());
		assertEquals("EJEBMNBSRLURHSBE", tiles());
	}

	@Test
	public void lastFilledSlotGivesItsLetterBack() {
		start();
		type("RE");
		// Slot 0 is not the last filled slot, so tapping it changes nothing.
		slot(0).performClick();
		assertEquals("RE_", slots());
		slot(1).performClick();
		assertEquals("R__", slots());
		// The E goes back to tile 5, where it came from, while the R taken from tile 3 stays out.
		assertEquals("DMD_BERSCLKQBUGE", tiles());
		type("ED");
		assertEquals("Right Answer", dialogText(R.id.additionalinfo));
	}

	@Test
	public void removeClearsTheAnswerAndRefillsTheTiles() {
		start();
		type("RE");
		game.findViewById(R.id.remove).performClick();
		assertEquals("___", slots());
		assertEquals(RED_TILES, tiles());
	}

	@Test
	public void wrongAnswerLosesAndTryAgainStartsTheAnswerOver() {
		start();
		// DER holds the right letters in the wrong order; filling the last slot starts the check.
		type("DER");
		assertEquals("Wrong Answer", dialogText(R.id.additionalinfo));
		assertEquals(sound(R.raw.swipp), shadowOf(game.mediaPlayer).getDataSource());
		assertTrue(game.mediaPlayer.isPlaying());
		assertEquals("Try again", dialogText(R.id.proceedButton));
		proceed();
		assertEquals("___", slots());
		assertEquals(RED_TILES, tiles());
		// A wrong answer leaves the stored level unchanged.
		assertEquals(1, db.getCurrentLevel());
	}

	@Test
	public void soundsPlayOnlyWhenSoundIsOn() {
		// With sound at 0 the activity never creates a player, so mediaPlayer stays null even
		// after a win.
		app.getSharedPreferences("WhatNextPref", Context.MODE_PRIVATE).edit().putInt("sound", 0).commit();
		start();
		type("DER");
		proceed();
		type("RED");
		assertEquals("Right Answer", dialogText(R.id.additionalinfo));
		assertNull(game.mediaPlayer);
	}

	@Test
	public void goldCoinSpendsACoinOnTheNextLetterAndWinsOnTheLast() {
		start();
		assertEquals("5", text(R.id.coinnumber));
		// Worked example: after R, the coin fills the next answer letter E from tile 5, and coins
		// go from 5 to 4.
		type("R");
		game.findViewById(R.id.goldcoin).performClick();
		assertEquals("RE_", slots());
		assertEquals("DMD_B_RSCLKQBUGE", tiles());
		assertEquals(4, db.getCurrentCoins());
		assertEquals("4", text(R.id.coinnumber));
		// The coin fills D, the last slot, which completes the answer and wins.
		game.findViewById(R.id.goldcoin).performClick();
		assertEquals("Right Answer", dialogText(R.id.additionalinfo));
	}

	@Test
	public void goldCoinDoesNothingWithoutCoins() {
		// Level 2 with 0 coins: the click neither fills a slot nor makes the count negative.
		startAt(2, 0, 2, 2);
		game.findViewById(R.id.goldcoin).performClick();
		assertEquals("____", slots());
		assertEquals(0, db.getCurrentCoins());
		assertEquals("0", text(R.id.coinnumber));
	}

	@Test
	public void skipMovesToTheNextLevelAndIsUsedUp() {
		// A skip level of 10 is what makes Skip visible.
		startAt(3, 0, 10, 3);
		assertEquals(View.VISIBLE, game.findViewById(R.id.skip).getVisibility());
		game.findViewById(R.id.skip).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Skipping Level", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Using Skip sets the skip level to 0, which hides the button until it climbs back to 10.
		assertEquals(0, db.getCurrentSkipLevel());
		assertEquals(View.GONE, game.findViewById(R.id.skip).getVisibility());
		assertEquals(4, db.getCurrentLevel());
		assertEquals("Level 4", text(R.id.levelstatus));
	}

	@Test
	public void skipShowsOnlyWhenTheSkipLevelReachesTen() {
		// Solving level 9 raises the skip level from 9 to 10, which shows the button.
		startAt(9, 0, 9, 1);
		assertEquals(View.GONE, game.findViewById(R.id.skip).getVisibility());
		solve("BLACK");
		assertEquals(10, db.getCurrentSkipLevel());
		assertEquals(View.VISIBLE, game.findViewById(R.id.skip).getVisibility());
	}

	@Test
	public void everyFifthLevelEarnsTwoCoins() {
		// A fresh database gives 5 coins. Solving levels 1 to 3 keeps 5, and reaching level 5 adds
		// 2.
		start();
		solve("RED");
		solve("BLUE");
		solve("GREEN");
		assertEquals("5", text(R.id.coinnumber));
		solve("YELLOW");
		assertEquals("Level 5", text(R.id.levelstatus));
		assertEquals(7, db.getCurrentCoins());
		assertEquals("7", text(R.id.coinnumber));
		assertEquals("You have just earned 2 coins", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesTheGame() {
		start();
		game.findViewById(R.id.backbutton).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void lastPuzzleOpensLevelCompletedAndPlayThenOpensItAgain() {
		// TURQUOISE has nine letters: eight fill the first row and one goes to the second.
		startAt(12, 0, 1, 1);
		assertEquals(1, ((TableRow) game.findViewById(R.id.answertablerow2)).getChildCount());
		solve("TURQUOISE");
		assertTrue(game.isFinishing());
		Intent completed = shadowOf(game).getNextStartedActivity();
		assertEquals(LevelCompletedActivity.class.getName(), completed.getComponent().getClassName());
		// No level 13 exists, so the stored level stays 12.
		assertEquals(12, db.getCurrentLevel());

		// Creating this screen stores the completed flag, which makes Home's Play open it again.
		Robolectric.buildActivity(LevelCompletedActivity.class, completed).setup();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.playbutton).performClick();
		assertEquals(LevelCompletedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adsShowABannerAndAnInterstitialEveryTenthLevel() throws Exception {
		startAt(10, 0, 1, 1);
		assertTrue(game.findViewById(R.id.adView) instanceof AdView);
		// The interstitial is private, so it is read by reflection.
		Field interstitial = TestPuzzleGameActivity.class.getDeclaredField("mInterstitial");
		interstitial.setAccessible(true);
		assertTrue(((InterstitialAd) interstitial.get(game)).isLoaded());
		solve("NAVY");
		// The stub marks the ad as not loaded once it is shown, which proves solving level 10
		// showed it.
		assertFalse(((InterstitialAd) interstitial.get(game)).isLoaded());
		assertEquals("Level 11", text(R.id.levelstatus));
	}

	private DataSource sound(int id) {
		// Builds the android.resource URI for a raw id, the same form the game's player is checked
		// against.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
	}

	private void start() {
		game = Robolectric.buildActivity(TestPuzzleGameActivity.class).setup().get();
	}

	private void startAt(int level, int coins, int skipLevel, int coinLevel) {
		db.updateCurrentLevel(level);
		db.updateCurrentCoins(coins);
		db.updateCurrentSkipLevel(skipLevel);
		db.updateCurrentCoinLevel(coinLevel);
		start();
	}

	/** Taps, for each letter, the first tile that holds it. */
	private void type(String letters) {
		for (char letter : letters.toCharArray()) {
			// A letter with no unused tile fails with "no tile X", since used tiles read as _.
			int i = tiles().indexOf(letter);
			assertTrue("no tile " + letter, i >= 0);
			tile(i).performClick();
		}
	}

	private void solve(String answer) {
		type(answer);
		proceed();
	}

	private void proceed() {
		// Clicks proceed on whichever dialog opened last.
		ShadowDialog.getLatestDialog().findViewById(R.id.proceedButton).performClick();
	}

	private String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private TextView tile(int i) {
		// Tile ids are posletter1 to posletter16, looked up by name from a 0-based i.
		return game.findViewById(app.getResources().getIdentifier("posletter" + (i + 1), "id", app.getPackageName()));
	}

	private String tiles() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			s.append(tile(i).getText().length() == 0 ? "_" : tile(i).getText());
		}
		return s.toString();
	}

	private TextView slot(int i) {
		// Slots 0 to 7 are in the first row and the rest in the second; for example, i = 8 gives
		// the second row's child 0.
		return (TextView) ((TableRow) game.findViewById(i < 8 ? R.id.answertablerow : R.id.answertablerow2)).getChildAt(i % 8);
	}

	private String slots() {
		StringBuilder s = new StringBuilder();
		// The count comes from both rows' children, so it follows the answer's length.
		int count = ((TableRow) game.findViewById(R.id.answertablerow)).getChildCount()
				+ ((TableRow) game.findViewById(R.id.answertablerow2)).getChildCount();
		for (int i = 0; i < count; i++) {
			s.append(slot(i).getText().length() == 0 ? "_" : slot(i).getText());
		}
		return s.toString();
	}

	private int picture() {
		// Reports the drawable resource the puzzle picture was created from.
		return shadowOf(((ImageView) game.findViewById(R.id.question)).getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}
}
