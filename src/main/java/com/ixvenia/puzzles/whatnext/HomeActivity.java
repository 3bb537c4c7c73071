/*
 * Drives the game's home screen. onCreate loads an interstitial ad, creates and opens the puzzle
 * database, reads the puzzle count and the current level, and then wires every button and link.
 * Progress is kept in two places that the handlers update together. The level, skip level, coin
 * level and coin count live in the database. The "sound" and "gamecompleted" flags live in the
 * "WhatNextPref" preferences. Play opens the game screen either directly or after the ad closes,
 * and it first advances the stored level when the last game was marked completed. Quit and Back
 * both go through a confirmation dialog before finish.
 */
package com.ixvenia.puzzles.whatnext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class HomeActivity extends Activity {
	/**
	 * Private app preferences holding "sound" (1 on, 0 off, default 1) and "gamecompleted" (1 when
	 * the last game was finished, default 0).
	 */
	SharedPreferences mSharedPreferences;
	/**
	 * Level number mirrored from the database; Play and Reset change it and write it back with
	 * updateCurrentLevel.
	 */
	int currentLevelIndicator = 0;
	/**
	 * Skip level counter; only the reset handler sets it, starting from 0 and raising it by one
	 * while below its cap of 10.
	 */
	int skiplevelindicator = 0;
	/**
	 * Coin level counter; the reset handler raises it while below 5, and on reaching 5 wraps it to
	 * 0 and adds 2 coins.
	 */
	int coinlevelindicator = 0;
	/**
	 * Puzzle count read once in onCreate; Play compares the current level against it to tell when
	 * no level is left.
	 */
	int currentTotalRecords = 0;
	int coinnumber = 0;
	PuzzleDatabaseHandler db;
	Button playbutton, settingsbutton, quitbutton, resetbutton;
	ProgressDialog dialog;
	TextView share, rate, howtoplay, faq, aboutus;
	String marketLink;
	/**
	 * Interstitial loaded once in onCreate; Play shows it only if loading has finished, otherwise
	 * it opens the game screen directly.
	 */
	private InterstitialAd mInterstitial;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getString(R.string.admob_publisher_id_interstitial));
		mInterstitial.loadAd(new AdRequest.Builder().build());
		// The database must be created and then opened before the level queries below; an
		// IOException during creation aborts the activity with an Error.
		db = new PuzzleDatabaseHandler(this);
		try {
			db.createDataBase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		currentTotalRecords = db.getTotalNumberofPuzzle();
		currentLevelIndicator = db.getCurrentLevel();
		mSharedPreferences = getApplicationContext().getSharedPreferences("WhatNextPref", Context.MODE_PRIVATE);
		// One editor shared by every click handler; each handler commits right after putting its
		// values.
		final SharedPreferences.Editor e1 = mSharedPreferences.edit();
		playbutton = (Button) findViewById(R.id.playbutton);
		settingsbutton = (Button) findViewById(R.id.settingsbutton);
		quitbutton = (Button) findViewById(R.id.quitbutton);
		resetbutton = (Button) findViewById(R.id.resetbutton);
		share = (TextView) findViewById(R.id.share);
		rate = (TextView) findViewById(R.id.rate);
		howtoplay = (TextView) findViewById(R.id.howtoplay);
		faq = (TextView) findViewById(R.id.faq);
		aboutus = (TextView) findViewById(R.id.aboutus);
		
		// The button image reflects the stored sound setting, where the default of 1 means on.
		if (mSharedPreferences.getInt("sound", 1) == 1) {
			settingsbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.audioon));
		} else {
			settingsbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.audiooff));

		}

		playbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent inten = null;
				// After a completed game the level is read again from the database, since the game
				// screen may have changed it.
				if(mSharedPreferences.getInt("gamecompleted", 0) == 1)
				{
					currentLevelIndicator = db.getCurrentLevel();
					
					// When the level equals the puzzle count there is no next puzzle, so the
					// completion screen opens and neither the level nor the flag changes; for
					// example, with 50 puzzles and level 50 it opens LevelCompletedActivity.
					if(currentTotalRecords == currentLevelIndicator)
					{
						//Show that all levels are completed for this level
						inten = new Intent(HomeActivity.this, LevelCompletedActivity.class);
						startActivity(inten);
					}
					else
					{
						
						// Otherwise the level advances, for example from 7 to 8, and is stored
						// before the game screen is opened.
						currentLevelIndicator++;
						db.updateCurrentLevel(currentLevelIndicator);
						if (mInterstitial.isLoaded()) {
							mInterstitial.show();
						} 
						else {
							inten = new Intent(HomeActivity.this, TestPuzzleGameActivity.class);
							startActivity(inten);
						}
						// On ad close this listener opens the game screen, so a shown ad still
						// leads into the game.
						mInterstitial.setAdListener(new AdListener() {
							public void onAdClosed() {
								Intent inten = new Intent(HomeActivity.this, TestPuzzleGameActivity.class);
								startActivity(inten);
							}
						});
					
						
						
						// Clears the completion flag so the next Play press does not advance the
						// level a second time.
						e1.putInt("gamecompleted", 0);
						e1.commit();
					}	
				}
				else
				{
					// Without a completed game, Play resumes at the stored level without changing
					// it.
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					} 
					else {
						inten = new Intent(HomeActivity.this, TestPuzzleGameActivity.class);
						startActivity(inten);
					}
					mInterstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							Intent inten = new Intent(HomeActivity.this, TestPuzzleGameActivity.class);
							startActivity(inten);
						}
					});					
				}
				
			}

		});
		settingsbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Flips the stored sound value between 1 and 0, swaps the button image to match,
				// then commits.
				if (mSharedPreferences.getInt("sound", 1) == 1) {
					e1.putInt("sound", 0);
					settingsbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.audiooff));
				} else {
					e1.putInt("sound", 1);
					settingsbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.audioon));
				}
				e1.commit();
			}
		});
		quitbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Quit reuses the confirmation dialog from onBackPressed.
				onBackPressed();
			}
		});
		resetbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				new AlertDialog.Builder(HomeActivity.this)
				 .setIcon(R.drawable.success)
				 .setTitle("Game Reset")
				 .setMessage("Are you sure you want to reset the Game back to Level 1?")
				 .setPositiveButton("Yes", new DialogInterface.OnClickListener()
				 {
				     @Override
				     public void onClick(DialogInterface dialog, int which) {
				    	 // Reset traced: the level goes from 0 to 1, the skip level to 1 and the
				    	 // coin level to 1, while coins stay 0 because the coin level cannot reach
				    	 // 5 here.
				    	 currentLevelIndicator =  0;
				    	 //Reset skip and coin levels too.
				    	 skiplevelindicator = 0;
				    	 coinlevelindicator = 0;
				    	 coinnumber = 0;
				    	 db.updateCurrentCoins(coinnumber);				    	 
				    	 
				    	 currentLevelIndicator++;
				    	 db.updateCurrentLevel(currentLevelIndicator);
				    	 
				    	  // From 0 the skip level always passes this check, so 1 is stored.
				    	  if(skiplevelindicator < 10)
				    	  {
				    		  skiplevelindicator++;
								db.updateCurrentSkipLevel(skiplevelindicator);
								
				    	  }
				    	  
				    	  if(coinlevelindicator<5)
						  {
							  //Increase the coin level Indicator and send it to Db. If level indicator == 5, then equate it to 0 and increase the coin number
							  coinlevelindicator++;
							  db.updateCurrentCoinLevel(coinlevelindicator);
						  }
				    	  // A coin level of 5 wraps to 0 and adds 2 coins; after the increment
				    	  // above it is 1 here, so this branch does not run.
				    	  if(coinlevelindicator == 5)
						  {
							//Reset the coin level indicator
							  coinlevelindicator = 0;
							  db.updateCurrentCoinLevel(coinlevelindicator);
							  coinnumber = coinnumber + 2;
							  db.updateCurrentCoins(coinnumber);
						  }
				    
				    	 	Toast.makeText(getApplicationContext(), "Game Reset successfully", Toast.LENGTH_SHORT).show();
				    	 	// The completion flag is cleared too, so the next Play press starts at
				    	 	// level 1 instead of advancing past it.
				    	 	e1.putInt("gamecompleted", 0);
							e1.commit();
				    
				    }})
				 .setNegativeButton("No", null).show();
			}
		});
		
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
		    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// marketLink is assigned later in onCreate, before any click can arrive, so the
				// shared text carries the store web address.
				String shareBody = "Word Next - Picture Quiz on Google Play \n"+marketLink;
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Word Next - Picture Quiz");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		 marketLink = "https://play.google.com/store/apps/details?id="+getPackageName();
		
		rate.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Tries the market: URI first and then the web link; the Toast appears only when
				// neither intent finds an activity.
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				if (!MyStartActivity(intent)) {
					intent.setData(Uri.parse(marketLink));
					if (!MyStartActivity(intent)) {
						Toast.makeText(HomeActivity.this, "Could not open Android market, please install the Google Play Store app.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		howtoplay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent inten = new Intent(HomeActivity.this, HowToPlay.class);
				startActivity(inten);
			}
		});
		faq.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent inten = new Intent(HomeActivity.this, FAQ.class);
				startActivity(inten);
			}
		});
		aboutus.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				// Shows the about layout in a cancelable dialog with no title and a transparent
				// window, closed by its proceed button or Back.
				final Dialog dialog = new Dialog(HomeActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.aboutdialog);
				final Button proceedButton = (Button) dialog.findViewById(R.id.proceedButton);
				dialog.show();
				proceedButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
			}
		});
	}


	/**
	 * Asks before leaving; only Yes finishes the activity, and No just closes the dialog.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		 .setIcon(R.drawable.success)
		 .setTitle("Closing Game")
		 .setMessage("Are you sure you want to quit the game?")
		 .setPositiveButton("Yes", new DialogInterface.OnClickListener()
		 {
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		         finish();    
		    }

		 })
		 .setNegativeButton("No", null)
		 .show();
	}

	public void onDestroy() {
		super.onDestroy();
		finish();
		// Closes the database opened in onCreate.
		db.close();
	}

	/**
	 * Starts the intent and reports whether any activity handled it, turning
	 * ActivityNotFoundException into false for the rate handler's fallback chain.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
