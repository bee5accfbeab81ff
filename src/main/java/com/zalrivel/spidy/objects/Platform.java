/*
 * Stores a numbered point on the map and draws a caller-supplied sprite there. It can be built
 * from a point, from coordinates, or from a JSON object with keys x, y and n.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.google.gson.JsonObject;

/**
 * platform - point in map for attaching spiders web
 */
public class Platform {

    public Vector2 position;
    public int number;

    public Platform() {
        position = new Vector2();
        number = 0;
    }

    public Platform(Vector2 p, int n) {
        // The point is copied, so later changes to the caller's vector don't move the platform.
        position = new Vector2(p);
        number = n;
    }

    public Platform(float x, float y, int n) {
        this(new Vector2(x, y), n);
    }

    public Platform(JsonObject jsonObject) {
        position = new Vector2(jsonObject.get("x").getAsFloat(), jsonObject.get("y").getAsFloat());
        number = jsonObject.get("n").getAsInt();
    }

    public void drawThis(SpriteBatch spriteBatch, Sprite platform) {
        // The sprite is centred only if the caller set its origin to the middle; it is moved on
        // every call, so it can be shared by all platforms.
        platform.setPosition(position.x - platform.getOriginX(), position.y - platform.getOriginY());
        platform.draw(spriteBatch);
    }
}
