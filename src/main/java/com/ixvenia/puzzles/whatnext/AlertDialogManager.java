package com.ixvenia.puzzles.whatnext;

/** The game creates one and calls nothing on it. */
public class AlertDialogManager {
}
