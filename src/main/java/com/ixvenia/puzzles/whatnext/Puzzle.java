/*
 * An immutable value that PuzzleDatabaseHandler.getPuzzle builds from one row of the puzzle table;
 * each getter returns exactly what the constructor stored.
 */
package com.ixvenia.puzzles.whatnext;

/** One puzzle: its picture's drawable name, its answer and the 16 letters of its tiles. */
public class Puzzle {
	private final String possiblechar;
	private final String answer;
	private final String image;

	public Puzzle(String possiblechar, String answer, String image) {
		this.possiblechar = possiblechar;
		this.answer = answer;
		this.image = image;
	}

	public String getPossiblechar() {
		return possiblechar;
	}

	public String getAnswer() {
		return answer;
	}

	public String getImage() {
		return image;
	}
}
