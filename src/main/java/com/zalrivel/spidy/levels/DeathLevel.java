/*
 * A level screen that builds a plain Map in the given physics world and stores it in mMap. Its
 * fly, UI, per-frame and room-end hooks are all empty, so those events add nothing in this level.
 */
package com.zalrivel.spidy.levels;

import com.badlogic.gdx.physics.box2d.World;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.Fly;
import com.zalrivel.spidy.objects.Map;

public class DeathLevel extends GameBaseScreen {

    public DeathLevel(SpidyGame g) {
        super(g);
    }

    @Override
    protected Map createMap(World world) {
        mMap = new Map(world);
        return mMap;
    }

    @Override
    protected void onEatFly(Fly fly) {

    }

    @Override
    protected void onDrawUI() {

    }

    @Override
    protected void onGamePerfomance(float delta) {

    }

    @Override
    protected void onEndRoom(int stage) {

    }

}
