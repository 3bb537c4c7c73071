/*
 * Splash screen: each resume starts a task that counts to 130 with a 10 ms sleep per step, about
 * 1.3 seconds, then opens the home screen and finishes; pausing cancels it.
 */
package com.ixvenia.puzzles.whatnext;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;

public class PuzzleMainActivity extends Activity {
	BackgroundAsyncTask splashTask;
	@Override
	protected void onResume() {
		super.onResume();
		
		splashTask = new BackgroundAsyncTask();
		splashTask.execute();


	}
	@Override
	protected void onPause() {
		super.onPause();
		splashTask.cancel(false);
	}
	public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {
		int myProgress;
		@Override
		protected void onPreExecute() {
				myProgress = 0;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
				/* Splash delay before opening the home screen */
				while (myProgress < 130 && !isCancelled()) {
						myProgress++;
						publishProgress(myProgress);
						//Simulate something that takes long
						SystemClock.sleep(10);
				}
				// A task cancelled by onPause returns here without opening the home screen.
				if (isCancelled())
					return null;

			Intent inten = new Intent(PuzzleMainActivity.this, HomeActivity.class);
			startActivity(inten);
			finish();
				return null;
		}
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);	
	}
}
