/*
 * The test holds any AsyncTask the splash starts in a paused executor, so it chooses when that
 * background work runs. It then drains the main looper, so the step that finishes the splash and
 * starts Home completes. Each activity is built from the intent actually sent, and Home's buttons
 * are then read off the view tree.
 */
package com.ixvenia.puzzles.whatnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 1, and the app's start: the launcher's splash opens Home, which is printed with its buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheSplashThenOpensHome() throws Exception {
		// The executor must be set before the splash is built; otherwise its tasks would run on
		// Robolectric's own executor.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app = RuntimeEnvironment.getApplication();
		// This is the intent the manifest's launcher entry resolves to, so the test follows the
		// real entry activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		assertEquals(PuzzleMainActivity.class, splash.getClass());

		// runAll runs the queued background work. The results it posts still wait on the main
		// looper until idle().
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity home = start(next);
		assertEquals(HomeActivity.class, home.getClass());

		StringBuilder buttons = new StringBuilder();
		listButtons(home.getWindow().getDecorView(), buttons);
		// The order follows a depth-first walk of the view tree, and the leading space comes from
		// the " [" prefix.
		assertEquals(" [Play] [Sound] [Reset] [Quit]", buttons.toString());
		System.out.println("On screen: " + home.getClass().getSimpleName() + buttons);
	}

	private Activity start(Intent intent) throws ClassNotFoundException {
		// Builds whatever class the intent names rather than an assumed one, so a changed target
		// fails the class assertion.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void listButtons(View view, StringBuilder out) {
		// ImageButton does not extend Button, so image-only buttons are walked past and not
		// listed.
		if (view instanceof Button) {
			out.append(" [").append(((Button) view).getText()).append(']');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				listButtons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
