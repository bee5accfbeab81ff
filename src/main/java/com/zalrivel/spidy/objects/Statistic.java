/*
 * Keeps lifetime totals and best single-run values, persisted in the local stat.json. The
 * constructor loads the file when it exists; otherwise every value starts at zero. setScore folds
 * one run's ScoreValue into the totals and records and then saves at once. getAllScore and
 * getRecords turn the values into display text.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Statistic {

	public int MaxScore;
	public int MaxStages;
	public int MaxFly;
	public float MaxFlyTime;
	public int MaxSpins;
	public int MaxBonus;
	public long MaxDistance;
	public long AllDistance;
	public int AllFly;
	public int AllSpins;
	public int AllStages;
	/**
	 * AviableScore is increased together with AllScore in setScore, but it is kept as a separate
	 * field under its own key.
	 */
	public int AviableScore;
	public int AllScore;

	public Statistic() {
		FileHandle file = Gdx.files.local("stat.json");
		// Every key listed below must be present, because a missing one makes its get return null
		// and the conversion call fail.
		if (file.exists()) {
			JsonObject json = new JsonParser().parse(file.readString())
					.getAsJsonObject();
			this.AllDistance = json.get("AllDistance").getAsLong();
			this.MaxDistance = json.get("MaxDistance").getAsLong();
			this.AllFly = json.get("AllFly").getAsInt();
			this.MaxFly = json.get("MaxFly").getAsInt();
			this.MaxFlyTime = json.get("MaxFlyTime").getAsFloat();
			this.AllSpins = json.get("AllSpins").getAsInt();
			this.MaxSpins = json.get("MaxSpins").getAsInt();
			this.MaxStages = json.get("MaxStages").getAsInt();
			// AllStages is stored under the key Stages, which saveData writes back under the same
			// name.
			this.AllStages = json.get("Stages").getAsInt();
			this.MaxScore = json.get("MaxScore").getAsInt();
			this.MaxBonus = json.get("MaxBonus").getAsInt();
			this.AviableScore = json.get("AviableScore").getAsInt();
			this.AllScore = json.get("AllScore").getAsInt();
		}

	}

	public String getAllScore() {
		return String
				.format("Travel distance: %s!\n"
						+ "All score: %s!\n" + "All flyes: %s!\n"
						+ "All spins: %s!\n" + "Travel rooms: %s!",

						this.AllDistance, this.AllScore, this.AllFly,
						this.AllSpins, this.AllStages);
	}

	/**
	 * The keys mirror those the constructor reads, and writing with false replaces the previous
	 * file.
	 */
	public void saveData() {
		FileHandle file = Gdx.files.local("stat.json");
		JsonObject json = new JsonObject();
		json.addProperty("AllDistance", this.AllDistance);
		json.addProperty("MaxDistance", this.MaxDistance);
		json.addProperty("AllFly", this.AllFly);
		json.addProperty("MaxFly", this.MaxFly);
		json.addProperty("MaxFlyTime", this.MaxFlyTime);
		json.addProperty("AllSpins", this.AllSpins);
		json.addProperty("MaxSpins", this.MaxSpins);
		json.addProperty("Stages", this.AllStages);
		json.addProperty("MaxStages", this.MaxStages);
		json.addProperty("MaxScore", this.MaxScore);
		json.addProperty("MaxBonus", this.MaxBonus);
		json.addProperty("AviableScore", this.AviableScore);
		json.addProperty("AllScore", this.AllScore);
		file.writeString(json.toString(), false);
	}

	public String getRecords() {
		return String.format(
				"My records!\n" + "Score: %s!\n" + "Travel distance: %s!\n"
						+ "Flies caught: %s!\n" + "Fly time: %.2f!\n"
						+ "Spins in one game: %s!\n" + "Score bonus: %s!",
				this.MaxScore, this.MaxDistance, this.MaxFly, this.MaxFlyTime,
				this.MaxSpins, this.MaxBonus);
	}

	public void setScore(ScoreValue value) {
		// The compound assignment truncates the float sum to a long, e.g. a total of 10 plus 12.9
		// gives 22, and the record keeps only the whole part, so 12.9 is stored as 12.
		AllDistance += value.distance;
		if(value.distance > MaxDistance)MaxDistance = (long) value.distance;
		AllFly += value.fly;
		if(value.fly > MaxFly)MaxFly = value.fly; 
		if(value.flyRecord > MaxFlyTime)MaxFlyTime = value.flyRecord;
		AllSpins += value.spins;
		if(value.spins > MaxSpins)MaxSpins = value.spins;
		AllStages += value.stage; 
		if(value.stage > MaxStages)MaxStages = value.stage;
		// AviableScore and AllScore both grow by the run's score, while MaxScore keeps only the
		// best single run.
		AviableScore += value.score;
		if(value.score > MaxScore)MaxScore = value.score;
		AllScore += value.score;
		if(value.maxbonus > MaxBonus)MaxBonus = value.maxbonus;
		// Every call rewrites stat.json, so the totals are on disk as soon as a run is recorded.
		this.saveData();
	}

	
}
