/*
 * Drives HomeActivity's buttons under Robolectric and checks their effects through the same
 * preferences and database file the activity uses. setUp opens its own handler after the activity
 * is built, so a test can change level, coins or flags before a click and read them back after it.
 * Work posted to the main looper, such as dialog button listeners and the stub interstitial's
 * close, runs only when that looper is idled. Each read of a started activity takes the next
 * intent from the shadow's queue.
 */
package com.ixvenia.puzzles.whatnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private HomeActivity home;
	private SharedPreferences prefs;
	private PuzzleDatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		prefs = home.getSharedPreferences("WhatNextPref", Context.MODE_PRIVATE);
		db = new PuzzleDatabaseHandler(home);
		db.createDataBase();
		db.openDataBase();
	}

	@Test
	public void playOpensTheGameWhenTheInterstitialIsClosedThenDirectly() {
		home.findViewById(R.id.playbutton).performClick();
		// The first click shows the loaded interstitial. Its close is only posted to the main
		// looper, so nothing has started yet.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Running the posted close calls onAdClosed, which is what starts the game.
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(TestPuzzleGameActivity.class);

		// The stub ad stopped being loaded when it was shown, so this click starts the game
		// directly.
		home.findViewById(R.id.playbutton).performClick();
		assertStarted(TestPuzzleGameActivity.class);
	}

	@Test
	public void playAfterEverySolvedPuzzleMovesOnToAPuzzleAddedLater() {
		// Worked example: with level 7 stored and the completed flag at 1, Play moves to level 8
		// and sets the flag back to 0.
		db.updateCurrentLevel(7);
		prefs.edit().putInt("gamecompleted", 1).commit();
		home.findViewById(R.id.playbutton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(TestPuzzleGameActivity.class);
		assertEquals(8, db.getCurrentLevel());
		assertEquals(0, prefs.getInt("gamecompleted", -1));
	}

	@Test
	public void soundButtonFlipsThePreferenceAndItsIcon() {
		// Sound starts on, so the first click stores 0. The default of -1 makes a missing key fail
		// the assertion.
		home.findViewById(R.id.settingsbutton).performClick();
		assertEquals(0, prefs.getInt("sound", -1));
		// getCreatedFromResId tells which drawable the background was inflated from.
		assertEquals(R.drawable.audiooff, shadowOf(home.findViewById(R.id.settingsbutton).getBackground()).getCreatedFromResId());
		home.findViewById(R.id.settingsbutton).performClick();
		assertEquals(1, prefs.getInt("sound", -1));
		assertEquals(R.drawable.audioon, shadowOf(home.findViewById(R.id.settingsbutton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void quitAsksFirstAndBackFinishesOnYes() {
		home.findViewById(R.id.quitbutton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Closing Game", shadowOf(dialog).getTitle());
		// The negative button dismisses the dialog and leaves the activity running.
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());

		// Back raises the same quit dialog, and yes finishes the activity.
		home.onBackPressed();
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void resetPutsTheGameBackToLevelOne() {
		// Each field gets a value that differs from its reset value, so every assertion below
		// proves a write.
		db.updateCurrentLevel(9);
		db.updateCurrentCoins(4);
		db.updateCurrentSkipLevel(9);
		db.updateCurrentCoinLevel(3);
		prefs.edit().putInt("gamecompleted", 1).commit();
		home.findViewById(R.id.resetbutton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game Reset", shadowOf(dialog).getTitle());
		answer(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, db.getCurrentLevel());
		// Reset sets coins to 0, while the rightAnswer test in TestPuzzleGameActivityTest shows a
		// freshly built database starting with 5.
		assertEquals(0, db.getCurrentCoins());
		assertEquals(1, db.getCurrentSkipLevel());
		assertEquals(1, db.getCurrentCoinLevel());
		assertEquals(0, prefs.getInt("gamecompleted", -1));
		assertEquals("Game Reset successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheStoreLink() {
		home.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ixvenia.puzzles.whatnext"));
	}

	@Test
	public void rateTriesTheStoreAppThenTheWebThenSaysSo() {
		Uri market = Uri.parse("market://details?id=com.ixvenia.puzzles.whatnext");
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ixvenia.puzzles.whatnext");
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves, so the fallbacks really run.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.rate).performClick();
		// Neither the market nor the web intent resolves, so nothing starts and the toast is shown
		// instead.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the Google Play Store app.", ShadowToast.getTextOfLatestToast());

		// Only the web intent resolves, so the browser link is used.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		home.findViewById(R.id.rate).performClick();
		assertEquals(web, shadowOf(home).getNextStartedActivity().getData());

		// Once both resolve, the market link wins, which shows it is tried first.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
		home.findViewById(R.id.rate).performClick();
		assertEquals(market, shadowOf(home).getNextStartedActivity().getData());
	}

	@Test
	public void howToPlayOpensTheRules() {
		home.findViewById(R.id.howtoplay).performClick();
		// Builds the started activity from its recorded intent so that its layout is really
		// inflated.
		HowToPlay page = Robolectric.buildActivity(HowToPlay.class, assertStarted(HowToPlay.class)).setup().get();
		assertTrue(pageText(page.findViewById(android.R.id.content)).contains("Hint spends one coin"));
	}

	@Test
	public void faqOpensTheQuestions() {
		home.findViewById(R.id.faq).performClick();
		FAQ page = Robolectric.buildActivity(FAQ.class, assertStarted(FAQ.class)).setup().get();
		assertTrue(pageText(page.findViewById(android.R.id.content)).contains("When does Skip appear?"));
	}

	@Test
	public void aboutOpensADialogThatItsButtonCloses() {
		home.findViewById(R.id.aboutus).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.proceedButton).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * An AlertDialog button click reaches its listener through a posted message, so the looper
	 * must be idled before the result is checked.
	 */
	private void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Consumes one started intent per call, so calls must follow the order in which the activity
	 * started them.
	 */
	private Intent assertStarted(Class<?> activity) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Assumes the content's first child is a ViewGroup whose first child is the TextView; another
	 * layout shape throws ClassCastException.
	 */
	private String pageText(android.view.View content) {
		return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(0)).getText().toString();
	}
}
