/*
 * Loads and stores the player's power levels and the game settings. The constructor always builds
 * SystemPowers from the bundled powers definition. It then fills the levels and the static
 * Settings from defaults when no local save exists, or from that file when its version field
 * matches. saveSettings writes the same fields back under the same keys, so the next load accepts
 * them.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivel.spidy.logik.Settings;

public class Save {

	public SystemPowers SysPowers;

	public Save() {
		FileHandle file = Gdx.files.local("save.json");
		// Power definitions come from the internal asset rather than the save, so names and costs
		// always follow the shipped JSON.
		JsonElement je = new JsonParser().parse(Gdx.files.internal(
				"json/powers.json").readString());
		SysPowers = new SystemPowers(je.getAsJsonObject());
		// On first run all levels are zero and the settings take defaults; nothing is written
		// until saveSettings is called.
		if (!file.exists()) {
			SysPowers.burst.level = 0;
			SysPowers.net_lenght.level = 0;
			SysPowers.freez.level = 0;
			SysPowers.gravity.level = 0;
			SysPowers.lightspider.level = 0;
			SysPowers.gold.level = 0;
			SysPowers.magneto.level = 0;
			Settings.Sounds = 0.5f;
			Settings.Music = 0.5f;
			Settings.Intro = true;
			Settings.NetHelpOpacity = 0.5f;
		} else {
			JsonObject json = new JsonParser().parse(file.readString())
					.getAsJsonObject();
			// A file that lacks the version key or holds another version is deleted, leaving the
			// levels at their zero initial value and Settings unchanged.
			if (json.has("version") && json.get("version").getAsFloat() == 0.1f) {
				Settings.NetHelpOpacity = json.get("sett_help_net")
						.getAsFloat();
				Settings.Sounds = json.get("sett_sounds").getAsFloat();
				Settings.Music = json.get("sett_music").getAsFloat();
				Settings.Intro = json.get("sett_intro").getAsBoolean();
				SysPowers.burst.level = json.get("burst").getAsInt();
				SysPowers.net_lenght.level = json.get("net_lenght").getAsInt();
				SysPowers.freez.level = json.get("freez").getAsInt();
				SysPowers.gravity.level = json.get("gravity").getAsInt();
				SysPowers.lightspider.level = json.get("lightspider")
						.getAsInt();
				SysPowers.gold.level = json.get("gold").getAsInt();
				SysPowers.magneto.level = json.get("magneto").getAsInt();
			} else {
				file.delete();
			}

		}
	}

	public void saveSettings() {
		FileHandle file = Gdx.files.local("save.json");
		JsonObject jsob = new JsonObject();
		jsob.addProperty("version", 0.1f);
		jsob.addProperty("net_lenght", SysPowers.net_lenght.level);
		jsob.addProperty("burst", SysPowers.burst.level);
		jsob.addProperty("freez", SysPowers.freez.level);
		jsob.addProperty("gravity", SysPowers.gravity.level);
		jsob.addProperty("gold", SysPowers.gold.level);
		jsob.addProperty("magneto", SysPowers.magneto.level);
		jsob.addProperty("lightspider", SysPowers.lightspider.level);
		jsob.addProperty("sett_help_net", Settings.NetHelpOpacity);
		jsob.addProperty("sett_sounds", Settings.Sounds);
		jsob.addProperty("sett_music", Settings.Music);
		jsob.addProperty("sett_intro", Settings.Intro);
		// Passing false overwrites the whole file instead of appending to it.
		file.writeString(jsob.toString(), false);
	}
}
