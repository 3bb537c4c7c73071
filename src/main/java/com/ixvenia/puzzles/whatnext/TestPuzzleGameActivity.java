package com.ixvenia.puzzles.whatnext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.HashMap;

public class TestPuzzleGameActivity extends Activity{
	AlertDialogManager alert = new AlertDialogManager();
	
	TextView posletter1;
	TextView posletter2;
	TextView posletter3;
	TextView posletter4;
	TextView posletter5;
	TextView posletter6;
	TextView posletter7;
	TextView posletter8;
	TextView posletter9;
	TextView posletter10;
	TextView posletter11;
	TextView posletter12;
	TextView posletter13;
	TextView posletter14;
	TextView posletter15;
	TextView posletter16;
	TableLayout answerTable;
	TextView levelstatus;
	TextView coinnumbertxt;
	TableRow answertablerow;
	TableRow answertablerow2;
	ImageView question;
	ImageView remove;
	ImageView goldcoin;
	ImageView skip;
	ImageView backbutton;
	TextView[] tx=null;
	int currentLevelIndicator=0;
	String possibleChar = "";
	String imagename = "";
	String answer = "";
	String possibleLetter = "";
	String answerTextView = "";
	int currentAnswerClicked=0;
	PuzzleDatabaseHandler db;
	int currentTotalRecords=0;
	int progress = 0;
	MediaPlayer mediaPlayer;
	SharedPreferences mSharedPreferences;
	int audioPreview = 0;
	int skiplevelindicator=0;
	int coinlevelindicator=0;
	int coinnumber=0;
	char answerchar = '\0';
	// Maps an answer slot index to the letter tile that filled it
	HashMap hm=new HashMap();
	
	
	String key = "YOUR_API_KEY";
	private InterstitialAd mInterstitial;
	AdView av;
	AdRequest ar;
	
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mSharedPreferences = getApplicationContext().getSharedPreferences("WhatNextPref", Context.MODE_PRIVATE);
		
		av=(AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		av.loadAd(adRequest);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getString(R.string.admob_publisher_id_interstitial));
		mInterstitial.loadAd(new AdRequest.Builder().build());
		
		posletter1=(TextView)findViewById(R.id.posletter1);
		posletter2=(TextView)findViewById(R.id.posletter2);
		posletter3=(TextView)findViewById(R.id.posletter3);
		posletter4=(TextView)findViewById(R.id.posletter4);
		posletter5=(TextView)findViewById(R.id.posletter5);
		posletter6=(TextView)findViewById(R.id.posletter6);
		posletter7=(TextView)findViewById(R.id.posletter7);
		posletter8=(TextView)findViewById(R.id.posletter8);
		posletter9=(TextView)findViewById(R.id.posletter9);
		posletter10=(TextView)findViewById(R.id.posletter10);
		posletter11=(TextView)findViewById(R.id.posletter11);
		posletter12=(TextView)findViewById(R.id.posletter12);
		posletter13=(TextView)findViewById(R.id.posletter13);
		posletter14=(TextView)findViewById(R.id.posletter14);
		posletter15=(TextView)findViewById(R.id.posletter15);
		posletter16=(TextView)findViewById(R.id.posletter16);
		question=(ImageView)findViewById(R.id.question);
		answerTable =(TableLayout)findViewById(R.id.answertable);
		answertablerow=(TableRow)findViewById(R.id.answertablerow);
		answertablerow2=(TableRow)findViewById(R.id.answertablerow2);
		remove=(ImageView)findViewById(R.id.remove);
		levelstatus=(TextView)findViewById(R.id.levelstatus);
		goldcoin=(ImageView)findViewById(R.id.goldcoin);
		skip=(ImageView)findViewById(R.id.skip);
		coinnumbertxt=(TextView)findViewById(R.id.coinnumber);
		backbutton=(ImageView)findViewById(R.id.backbutton);
		db = new PuzzleDatabaseHandler(this);
		
		
		
		try {
			db.createDataBase();
 
		} catch (IOException e) {
 
			throw new Error("Unable to create database");
 
		}
 
		try {
 
			db.openDataBase();
 
		}catch(SQLException sqle){
 
			throw sqle;
			
		}
		
		coinnumber=db.getCurrentCoins();
		coinnumbertxt.setVisibility(View.VISIBLE);
		coinnumbertxt.setText(String.valueOf(coinnumber));
		
		skiplevelindicator=db.getCurrentSkipLevel();
		coinlevelindicator=db.getCurrentCoinLevel();
		
		if(skiplevelindicator==10){
			skip.setVisibility(View.VISIBLE);
		}else{
			skip.setVisibility(View.GONE);
		}
		
		currentTotalRecords=db.getTotalNumberofPuzzle();
		currentLevelIndicator=db.getCurrentLevel();
		if(currentLevelIndicator==1){
			coinnumber=5;
			db.updateCurrentCoins(coinnumber);
			coinnumbertxt.setText(String.valueOf(coinnumber));
		}
		levelstatus.setText("Level "+currentLevelIndicator);
		Puzzle pu1 = db.getPuzzle(currentLevelIndicator);
		if (pu1 != null){
			possibleChar = pu1.getPossiblechar();
			answer = pu1.getAnswer();
			imagename = pu1.getImage();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inSampleSize = 8;
		    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			final int imagePreview = getResources().getIdentifier(imagename, "drawable", getPackageName());
			question.setImageResource(imagePreview);
			
			tx= new TextView[answer.length()];
			for(int j=0;j<answer.length();j++){
				tx[j]=new TextView(this);
				tx[j].setId(j);
				
				int dimpixelsize = getResources().getDimensionPixelSize(R.dimen.answer_text_width);
				if(dimpixelsize==0){
					tx[j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}else{
					tx[j].setLayoutParams(new TableRow.LayoutParams(getResources().getDimensionPixelSize(R.dimen.answer_text_width), getResources().getDimensionPixelSize(R.dimen.answer_text_height)));
				}
				
				tx[j].setTextSize(25);
				tx[j].setTypeface(Typeface.DEFAULT_BOLD);
				tx[j].setGravity(Gravity.CENTER);
				tx[j].setTextColor(Color.parseColor("#ffffff"));
				tx[j].setBackgroundResource(R.drawable.greenbuttonsmall2);
				final int index=j;
				// Tapping the last filled slot gives its letter back to the tile it came from
				tx[j].setOnClickListener(new View.OnClickListener() {
					 public void onClick(View arg0) {
							 if(tx[index].getText().toString().trim().length()>0){
								 Object tv = hm.get(index);
								 if(tv instanceof TextView){
									 if(((TextView)tv).getText().toString().trim().length()==0){
										 if(index>0 && index<answer.length()-1){
											 if(tx[index+1].getText().toString().trim().length()==0 && tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==0){
											 if(tx[index+1].getText().toString().trim().length()==0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==answer.length()-1){
											 if(tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }
									 }
							 }
						 }
					 } 
				});
				if(j<8){
					answertablerow.addView(tx[j]);
				}else{
					answertablerow2.addView(tx[j]);
				}
			}
			setPossibleChars();
			
			posletter1.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter1.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter1.getText());
						 posletter1.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter1);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Congrats","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("You lose");
							 }
						 }
					 }
				 }	
			});
			
			posletter2.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter2.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter2.getText());
						 posletter2.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter2);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								 showEndDialogWin("Fantastic","Go to Level "+(currentLevelIndicator+1));
							 }else{
								 showEndDialogLose("Sorry");
							 }
						 }
					 }
				 }	
			});
			
			posletter3.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter3.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter3.getText());
						 posletter3.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter3);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Well Done","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Oops");
							 }
						 }
					 }
				 }	
			});
			
			posletter4.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter4.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter4.getText());
						 posletter4.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter4);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Good Job","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Not enough");
							 }
						 }
					 }
				 }	
			});
			
			posletter5.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter5.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter5.getText());
						 posletter5.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter5);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Great","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Good try");
							 }
						 }
					 }
				 }	
			});
			
			posletter6.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter6.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter6.getText());
						 posletter6.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter6);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								 showEndDialogWin("Congrats","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("You lose");
							 }
						 }
					 }
				 }	
			});
			
			posletter7.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter7.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter7.getText());
						 posletter7.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter7);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Fantastic","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Oops");
							 }
						 }
					 }
				 }	
			});
			
			posletter8.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter8.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter8.getText());
						 posletter8.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter8);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Great","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Good try");
							 }
						 }
					 }
				 }	
			});
			
			posletter9.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter9.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter9.getText());
						 posletter9.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter9);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Good Job","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Better Luck Next Time");
							 }
						 }
					 }
				 }	
			});
			
			posletter10.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter10.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter10.getText());
						 posletter10.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter10);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Awesome","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Oops");
							 }
						 }
					 }
				 }	
			});
			
			posletter11.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter11.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter11.getText());
						 posletter11.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter11);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								 showEndDialogWin("Awesome","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Good try");
							 }
						 }
					 }
				 }	
			});
			
			posletter12.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter12.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter12.getText());
						 posletter12.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter12);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Great","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Not enough");
							 }
						 }
					 }
				 }	
			});
			
			posletter13.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter13.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter13.getText());
						 posletter13.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter13);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								 showEndDialogWin("Fantastic","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Once more");
							 }
						 }
					 }
				 }	
			});
			
			posletter14.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter14.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter14.getText());
						 posletter14.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter14);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Awesome","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("You lose");
							 }
						 }
					 }
				 }	
			});
			
			posletter15.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter15.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter15.getText());
						 posletter15.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter15);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								showEndDialogWin("Well Done","Go to Level "+(currentLevelIndicator+1));
							 }else{
								showEndDialogLose("Sorry");
							 }
						 }
					 }
				 }	
			});
			
			posletter16.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(tx[currentAnswerClicked].getText().toString().trim().length()==0 && posletter16.getText().toString().length()>0){
						 tx[currentAnswerClicked].setText(posletter16.getText());
						 posletter16.setText("");
						 if(currentAnswerClicked<answer.length()-1){
							 hm.put(currentAnswerClicked, posletter16);
							 currentAnswerClicked=currentAnswerClicked+1;
						 }else if(currentAnswerClicked==answer.length()-1){
							 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
								 showEndDialogWin("Great","Go to Level "+(currentLevelIndicator+1));
								
							 }else{
								showEndDialogLose("Oops");
							 }
						 }
					 }
				 }	
			});
			
			remove.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 currentAnswerClicked=0;
					for(int k=0;k<answer.length();k++){
						tx[k].setText("");
					}
					setPossibleChars();
				 }	
			});
			
			backbutton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 onBackPressed();
				 }	
			});
			
			// Spends a coin to reveal the first empty answer slot
			goldcoin.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 if(coinnumber>0){
					for(int k=0;k<answer.length();k++){
						if(tx[k].getText().toString().length()==0){
							tx[k].setText(String.valueOf(answer.charAt(k)));
							coinnumber=coinnumber-1;
							db.updateCurrentCoins(coinnumber);
							coinnumbertxt.setText(String.valueOf(coinnumber));
							if(currentAnswerClicked<answer.length()-1){
								
								 currentAnswerClicked=currentAnswerClicked+1;
							 }
							
							if(posletter1.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter1.setText("");
							}else if(posletter2.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter2.setText("");
							}else if(posletter3.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter3.setText("");
							}else if(posletter4.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter4.setText("");
							}else if(posletter5.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter5.setText("");
							}else if(posletter6.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter6.setText("");
							}else if(posletter7.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter7.setText("");
							}else if(posletter8.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter8.setText("");
							}else if(posletter9.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter9.setText("");
							}else if(posletter10.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter10.setText("");
							}else if(posletter11.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter11.setText("");
							}else if(posletter12.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter12.setText("");
							}else if(posletter13.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter13.setText("");
							}else if(posletter14.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter14.setText("");
							}else if(posletter15.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter15.setText("");
							}else if(posletter16.getText().toString().equalsIgnoreCase(String.valueOf(answer.charAt(k)))){
								posletter16.setText("");
							}
							
							if(currentAnswerClicked==answer.length()-1){
								 if(getAnswerEntered().trim().equalsIgnoreCase(answer)){
									showEndDialogWin("Great","Go to Level "+(currentLevelIndicator+1));
									return;
								 }else if(k==answer.length()-1){
									showEndDialogLose("Oops");
								 }
							 }
							break;
						}
					}
					}
				 }	
			});
			
			skip.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View arg0) {
					 new AlertDialog.Builder(TestPuzzleGameActivity.this).setIcon(R.drawable.success).setTitle("Skipping Level").setMessage("Are you sure you want to use this option to skip this level?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	skiplevelindicator=0;
				        	db.updateCurrentSkipLevel(skiplevelindicator);
				        	skip.setVisibility(View.GONE);
				        	skipLevel();
				        }
				    }).setNegativeButton("No", null).show();
					 
				 }	
			});
			
		}
	}
	
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		finish();
		db.close();
		if (mediaPlayer != null)
			mediaPlayer.release();
	}
	@Override 
	public void onBackPressed(){
		finish();
		db.close();
	}
	
	protected void showEndDialogWin(String title,String buttontext) {
		if(mSharedPreferences.getInt("sound", 1)==1){
			audioPreview = getResources().getIdentifier("youwin", "raw", getPackageName());
			if (audioPreview != 0) {
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(this, audioPreview );
				mediaPlayer.start();
	        }
		}
		
		String message="Right Answer";
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog);
		TextView winhelp = (TextView)dialog.findViewById(R.id.winhelp);
		winhelp.setText(title);
		TextView additionalinfo = (TextView)dialog.findViewById(R.id.additionalinfo);
		additionalinfo.setText(message);
		ImageView winicon = (ImageView)dialog.findViewById(R.id.winicon);
		winicon.setImageResource(R.drawable.win);
		final Button proceedButton = (Button)dialog.findViewById(R.id.proceedButton);
		proceedButton.setText(buttontext);
		dialog.show();
		proceedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				goToNextLevel();
			}
		});
		
	} 
	
	protected void showEndDialogLose(String title) {
		if(mSharedPreferences.getInt("sound", 1)==1){
			audioPreview = getResources().getIdentifier("swipp", "raw", getPackageName());
			if (audioPreview != 0) {
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(this, audioPreview );
				mediaPlayer.start();
	        }
		}
		
		String message="Wrong Answer";
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog);
		TextView winhelp = (TextView)dialog.findViewById(R.id.winhelp);
		winhelp.setText(title);
		TextView additionalinfo = (TextView)dialog.findViewById(R.id.additionalinfo);
		additionalinfo.setText(message);
		ImageView winicon = (ImageView)dialog.findViewById(R.id.winicon);
		winicon.setImageResource(R.drawable.lose);
		final Button proceedButton = (Button)dialog.findViewById(R.id.proceedButton);
		proceedButton.setText("Try again");
		dialog.show();
		proceedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				currentAnswerClicked=0;
				for(int k=0;k<answer.length();k++){
					tx[k].setText("");
				}
				setPossibleChars();
			}
		});
		
	} 
	
	public void setPossibleChars(){
		if(possibleChar!=null && possibleChar.trim().length()>0){
			for(int i=0;i<possibleChar.length();i++){
				possibleLetter = String.valueOf(possibleChar.charAt(i));
				
				if(i==0){
					posletter1.setText(possibleLetter);
				} 
				
				if(i==1){
					posletter2.setText(possibleLetter);
				} 
				
				if(i==2){
					posletter3.setText(possibleLetter);
				} 
				if(i==3){
					posletter4.setText(possibleLetter);
				} 
				if(i==4){
					posletter5.setText(possibleLetter);
				} 
				if(i==5){
					posletter6.setText(possibleLetter);
				} 
				if(i==6){
					posletter7.setText(possibleLetter);
				} 
				if(i==7){
					posletter8.setText(possibleLetter);
				} 
				if(i==8){
					posletter9.setText(possibleLetter);
				} 
				if(i==9){
					posletter10.setText(possibleLetter);
				} 
				if(i==10){
					posletter11.setText(possibleLetter);
				} 
				if(i==11){
					posletter12.setText(possibleLetter);
				} 
				if(i==12){
					posletter13.setText(possibleLetter);
				}
				if(i==13){
					posletter14.setText(possibleLetter);
				} 
				if(i==14){
					posletter15.setText(possibleLetter);
				} 
				if(i==15){
					posletter16.setText(possibleLetter);
				}
			}
		}
	}
	
	public void setPossibleCharsVisibility(){
		
					posletter1.setVisibility(View.VISIBLE);
					posletter2.setVisibility(View.VISIBLE);
					posletter3.setVisibility(View.VISIBLE);
					posletter4.setVisibility(View.VISIBLE);
					posletter5.setVisibility(View.VISIBLE);
					posletter6.setVisibility(View.VISIBLE);
					posletter7.setVisibility(View.VISIBLE);
					posletter8.setVisibility(View.VISIBLE);
					posletter9.setVisibility(View.VISIBLE);
					posletter10.setVisibility(View.VISIBLE);
					posletter11.setVisibility(View.VISIBLE);
					posletter12.setVisibility(View.VISIBLE);
					posletter13.setVisibility(View.VISIBLE);
					posletter14.setVisibility(View.VISIBLE);
					posletter15.setVisibility(View.VISIBLE);
					posletter16.setVisibility(View.VISIBLE);

	}
	
	public String getAnswerEntered(){
		String answerEntered="";
		for(int i=0;i<answer.length();i++){
			answerEntered=answerEntered+tx[i].getText();
		}
		return answerEntered;
	}
	
	public void goToNextLevel(){
		
		if(currentTotalRecords==currentLevelIndicator){
			
			db.updateCurrentLevel(currentLevelIndicator);
			Intent inten=new Intent(this,LevelCompletedActivity.class);
			startActivity(inten);
			finish();
			db.close();
			
		}else{
			hm.clear();
			for(int k=0;k<answer.length();k++){
				if(k<8){
					answertablerow.removeView(tx[k]);
				}else{
					answertablerow2.removeView(tx[k]);
				}
			}
			currentAnswerClicked=0;
			if(currentLevelIndicator>1 && currentLevelIndicator%10==0){
		        
		        if (mInterstitial.isLoaded()) {
		          mInterstitial.show();
		        } 
		        
		        mInterstitial.setAdListener(new AdListener() {
			          @Override
			          public void onAdClosed() {
			          }
		        });
			}else if(currentLevelIndicator>1 && currentLevelIndicator%11==0){
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}
			currentLevelIndicator=currentLevelIndicator+1;
			
			db.updateCurrentLevel(currentLevelIndicator);
			if(skiplevelindicator<10){
				skiplevelindicator=skiplevelindicator+1;
				db.updateCurrentSkipLevel(skiplevelindicator);
			}
			
			if(skiplevelindicator==10){
				skip.setVisibility(View.VISIBLE);
			}else{
				skip.setVisibility(View.GONE);
			}
			
			if(coinlevelindicator<5){
				coinlevelindicator=coinlevelindicator+1;
				db.updateCurrentCoinLevel(coinlevelindicator);
			}
			
			if(coinlevelindicator==5){
				coinlevelindicator=0;
				db.updateCurrentCoinLevel(coinlevelindicator);
				coinnumber=coinnumber+2;
				db.updateCurrentCoins(coinnumber);
				coinnumbertxt.setText(String.valueOf(coinnumber));
				Toast.makeText(getApplicationContext(), "You have just earned 2 coins", Toast.LENGTH_SHORT).show();
				
			}
			
			levelstatus.setText("Level "+currentLevelIndicator);
			Puzzle pu1 = db.getPuzzle(currentLevelIndicator);
			if (pu1 != null){
				possibleChar = pu1.getPossiblechar();
				answer = pu1.getAnswer();
				imagename = pu1.getImage();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = 8;
			    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    final int imagePreview = getResources().getIdentifier(imagename, "drawable", getPackageName());
				question.setImageResource(imagePreview);
				
				setPossibleChars();
				
				tx= new TextView[answer.length()];
				for(int j=0;j<answer.length();j++){
					tx[j]=new TextView(this);
					tx[j].setId(j);
					
					int dimpixelsize = getResources().getDimensionPixelSize(R.dimen.answer_text_width);
					if(dimpixelsize==0){
						tx[j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}else{
						tx[j].setLayoutParams(new TableRow.LayoutParams(getResources().getDimensionPixelSize(R.dimen.answer_text_width), getResources().getDimensionPixelSize(R.dimen.answer_text_height)));
					}
					tx[j].setTextSize(25);
					tx[j].setTypeface(Typeface.DEFAULT_BOLD);
					tx[j].setGravity(Gravity.CENTER);
					tx[j].setTextColor(Color.parseColor("#ffffff"));
					tx[j].setBackgroundResource(R.drawable.greenbuttonsmall2);
					final int index=j;
					tx[j].setOnClickListener(new View.OnClickListener() {
						 public void onClick(View arg0) {
							 if(tx[index].getText().toString().trim().length()>0){
								 Object tv = hm.get(index);
								 if(tv instanceof TextView){
									 if(((TextView)tv).getText().toString().trim().length()==0){
										 if(index>0 && index<answer.length()-1){
											 if(tx[index+1].getText().toString().trim().length()==0 && tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==0){
											 if(tx[index+1].getText().toString().trim().length()==0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==answer.length()-1){
											 if(tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }
									 }
								 }
							 }
						 } 
					 });
					
				if(j<8){
					answertablerow.addView(tx[j]);
				}else{
					answertablerow2.addView(tx[j]);
				}
				}
				
				
			}
		}
	}
	
	
	
	public void skipLevel(){
		if(currentTotalRecords==currentLevelIndicator){
			
			db.updateCurrentLevel(currentLevelIndicator);
			Intent inten=new Intent(this,LevelCompletedActivity.class);
			startActivity(inten);
			finish();
			db.close();
			
		}else{
			hm.clear();
			for(int k=0;k<answer.length();k++){
				if(k<8){
					answertablerow.removeView(tx[k]);
				}else{
					answertablerow2.removeView(tx[k]);
				}
			}
			currentAnswerClicked=0;
			if(currentLevelIndicator>1 && currentLevelIndicator%10==0){
		        
		        if (mInterstitial.isLoaded()) {
		          mInterstitial.show();
		        } 
		        
		        mInterstitial.setAdListener(new AdListener() {
			          @Override
			          public void onAdClosed() {
			          }
		        });
			}else if(currentLevelIndicator>1 && currentLevelIndicator%11==0){
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}
			currentLevelIndicator=currentLevelIndicator+1;
			
			db.updateCurrentLevel(currentLevelIndicator);
			
			levelstatus.setText("Level "+currentLevelIndicator);
			Puzzle pu1 = db.getPuzzle(currentLevelIndicator);
			if (pu1 != null){
				possibleChar = pu1.getPossiblechar();
				answer = pu1.getAnswer();
				imagename = pu1.getImage();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = 8;
			    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    final int imagePreview = getResources().getIdentifier(imagename, "drawable", getPackageName());
				question.setImageResource(imagePreview);
				
				setPossibleChars();
				
				tx= new TextView[answer.length()];
				for(int j=0;j<answer.length();j++){
					tx[j]=new TextView(this);
					tx[j].setId(j);
					
					int dimpixelsize = getResources().getDimensionPixelSize(R.dimen.answer_text_width);
					if(dimpixelsize==0){
						tx[j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}else{
						tx[j].setLayoutParams(new TableRow.LayoutParams(getResources().getDimensionPixelSize(R.dimen.answer_text_width), getResources().getDimensionPixelSize(R.dimen.answer_text_height)));
					}
					tx[j].setTextSize(25);
					tx[j].setTypeface(Typeface.DEFAULT_BOLD);
					tx[j].setGravity(Gravity.CENTER);
					tx[j].setTextColor(Color.parseColor("#ffffff"));
					tx[j].setBackgroundResource(R.drawable.greenbuttonsmall2);
					final int index=j;
					tx[j].setOnClickListener(new View.OnClickListener() {
						 public void onClick(View arg0) {
							 if(tx[index].getText().toString().trim().length()>0){
								 Object tv = hm.get(index);
								 if(tv instanceof TextView){
									 if(((TextView)tv).getText().toString().trim().length()==0){
										 if(index>0 && index<answer.length()-1){
											 if(tx[index+1].getText().toString().trim().length()==0 && tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==0){
											 if(tx[index+1].getText().toString().trim().length()==0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }else if(index==answer.length()-1){
											 if(tx[index-1].getText().toString().trim().length()>0){
												 ((TextView)tv).setText(tx[index].getText());
												 tx[index].setText("");
												 currentAnswerClicked=index;
											 }
										 }
									 }
								 }
							 }
						 } 
					 });
					
					if(j<8){
						answertablerow.addView(tx[j]);
					}else{
						answertablerow2.addView(tx[j]);
					}
				}
			}
		}
	}
}
