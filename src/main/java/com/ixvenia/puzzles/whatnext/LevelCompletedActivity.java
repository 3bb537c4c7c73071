/*
 * Shows the level-completed screen and, each time it is created, stores the game-completed flag in
 * the app's private preferences. commit writes synchronously, so the flag is stored before
 * onCreate returns.
 */
package com.ixvenia.puzzles.whatnext;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LevelCompletedActivity extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelcompleted);
		// Every puzzle is solved: Home's Play reads this flag to open this screen again, or a puzzle added later.
		SharedPreferences.Editor e1 = getApplicationContext().getSharedPreferences("WhatNextPref", Context.MODE_PRIVATE).edit();
		e1.putInt("gamecompleted", 1);
		e1.commit();
	}
}
