/*
 * Shows the faq layout and nothing else; it keeps no state.
 */
package com.ixvenia.puzzles.whatnext;

import android.app.Activity;
import android.os.Bundle;

public class FAQ extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
	}
}
