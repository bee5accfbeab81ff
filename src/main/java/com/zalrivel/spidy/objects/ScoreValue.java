/*
 * Carries one run's results and formats them into a shareable message.
 */
package com.zalrivel.spidy.objects;

public class ScoreValue {

	public float distance;
	public int fly;
	public float flyRecord;
	public int spins;
	public int score;
	public int stage;
	public int maxbonus;

	public String getForSharing() {

		// Only flyRecord is rounded, to two decimals; distance prints in full float form.
		return String.format("Ran %s rooms!\n" + "Distance %s!\n"
				+ "You caught %s flies!\n" + "Your flying record %.2f seconds!\n"
				+ "Your max bonus: x%s!\n" + "Your total score: %s",  
				stage, distance, fly, flyRecord, maxbonus, score);
	}
}
