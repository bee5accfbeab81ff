/*
 * Builds the full set of powers from one JSON object that has one sub-object per power. Each power
 * is kept in a named field for direct access and also in the powers list, in the fixed order
 * burst, freez, gravity, net_lenght, lightspider, magneto, gold.
 */
package com.zalrivel.spidy.objects;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SystemPowers {

	public List<PowerType> powers;

	public PowerType burst;
	public PowerType freez;
	public PowerType gravity;
	public PowerType net_lenght;
	public PowerType lightspider;
	public PowerType magneto;
	public PowerType gold;

	/**
	 * This constructor leaves the list and every power field null.
	 */
	public SystemPowers() {

	}

	/**
	 * Each named key must be present as an object, and the list and the fields share the same
	 * PowerType instances, so a level changed through one is seen through the other.
	 */
	public SystemPowers(JsonObject json) {
		this.powers = new ArrayList<PowerType>();

		burst = new PowerType(json.get("burst").getAsJsonObject());
		this.powers.add(burst);
		freez = new PowerType(json.get("freez").getAsJsonObject());
		this.powers.add(freez);
		gravity = new PowerType(json.get("gravity").getAsJsonObject());
		this.powers.add(gravity);
		net_lenght = new PowerType(json.get("net_lenght").getAsJsonObject());
		this.powers.add(net_lenght);
		lightspider = new PowerType(json.get("lightspider").getAsJsonObject());
		this.powers.add(lightspider);
		 magneto = new PowerType(json.get("magneto").getAsJsonObject());
		this.powers.add(magneto);
		gold = new PowerType(json.get("gold").getAsJsonObject());
		this.powers.add(gold);

	}
}
