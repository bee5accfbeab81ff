/*
 * Holds four particle effects loaded from .p files, with their images taken from the maps folder.
 * All four start at the centre of the given size, which uses integer division: 801×600 gives (400,
 * 300). An effect runs once a start method has been called, and the owner must then call
 * drawParticle or drawBurn every frame. ParticleEffect.draw(batch, delta) both advances and
 * renders the effect.
 */
package com.zalrivel.spidy.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class ParticleEffectContainer {

    private ParticleEffect burnEffect;
    private ParticleEffect bombEffect = new ParticleEffect();
    private ParticleEffect spinEffect;
    private ParticleEffect acidEffect;

    public ParticleEffectContainer(int widht, int height) {
        bombEffect.load(Gdx.files.internal("eat.p"), Gdx.files.internal("maps"));
        bombEffect.setPosition(widht / 2, height / 2);

        burnEffect = new ParticleEffect();
        burnEffect.load(Gdx.files.internal("burn.p"), Gdx.files.internal("maps"));
        burnEffect.setPosition(widht / 2, height / 2);


        spinEffect = new ParticleEffect();
        spinEffect.load(Gdx.files.internal("spin.p"), Gdx.files.internal("maps"));
        spinEffect.setPosition(widht / 2, height / 2);

        acidEffect = new ParticleEffect();
        acidEffect.load(Gdx.files.internal("acid.p"), Gdx.files.internal("maps"));
        acidEffect.setPosition(widht / 2, height / 2);
    }

    public void startSpin(){
            // Restarting only after completion keeps repeated calls from cutting a running spin
            // short.
            if (spinEffect.isComplete()) {
                spinEffect.start();
            }
    }

    public void drawBurn(SpriteBatch spriteBatch, float delta, boolean burn){
            // When burn is false, the effect is neither drawn nor advanced, so it resumes from the
            // same moment once it is drawn again.
            if (burn) {
                burnEffect.draw(spriteBatch, delta);
            }
    }

    public void drawParticle(SpriteBatch spriteBatch, float delta) {
        bombEffect.draw(spriteBatch, delta);
        spinEffect.draw(spriteBatch, delta);
        acidEffect.draw(spriteBatch, delta);
    }

    public void dispose() {
        bombEffect.dispose();
        burnEffect.dispose();
        spinEffect.dispose();
        acidEffect.dispose();
    }

    public void startAcid() {
        acidEffect.start();
    }

    public void startBomb() {
        bombEffect.start();
    }

    public void startBurn(float burnTime){
        // The cast drops the fraction, so 2.7 becomes 2.
        burnEffect.setDuration((int) (burnTime));
        burnEffect.start();
    }

    public void stopBurn() {
        // A zero duration ends emission of new particles; nothing is restarted here.
        burnEffect.setDuration(0);
    }

    // Points the flame opposite to the given angle (radians), spreading 15 degrees to each side.
    public void rotateBurnEffect(double locAngle, float burntime) {
        // Example: a locAngle of 0 gives 180 degrees, so the emitters spread between 165 and 195,
        // and a burntime of 1.5 sets each duration to 1500. Only settings change here; startBurn
        // is still needed to emit.
        for (int i = 0; i < burnEffect.getEmitters().size; i++) {
            burnEffect.getEmitters().get(i).getAngle().setLow((float) ((locAngle + Math.PI) * MathUtils.radiansToDegrees - 15));
            burnEffect.getEmitters().get(i).getAngle().setHigh((float) ((locAngle + Math.PI) * MathUtils.radiansToDegrees + 15));
            burnEffect.getEmitters().get(i).duration = 1000f * burntime;
        }
    }
}
