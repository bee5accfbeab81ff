/*
 * Owns four short sound effects and one looping background track, each gated on a level in
 * Settings. A level of 0 or less keeps the sound silent; a positive level is passed straight to
 * libGDX as the volume. The effect methods read the setting on every call, so a change applies to
 * the next play.
 */
package com.zalrivel.spidy.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.zalrivel.spidy.logik.Settings;

public class MusicResource {

    private Sound mShotSound;
    private Sound mEatSound;
    private Sound mFlyClose;
    private Sound mLaugh;
    private Music mMusicGame;

    public MusicResource() {
        mShotSound = Gdx.audio.newSound(Gdx.files.internal("shot.mp3"));
        mEatSound = Gdx.audio.newSound(Gdx.files.internal("nom.mp3"));
        mFlyClose = Gdx.audio.newSound(Gdx.files.internal("fly_close.mp3"));
        mLaugh = Gdx.audio.newSound(Gdx.files.internal("laugh.mp3"));

        mMusicGame = Gdx.audio.newMusic(Gdx.files.internal("mus_game.mp3"));
        mMusicGame.setLooping(true);
    }

    public void pauseMusic(){
        if(mMusicGame.isPlaying())
            mMusicGame.pause();
    }

    public void playMusic(){
        // The isPlaying check stops a second call from restarting the track. Volume is read only
        // when playback starts, so changing Settings.Music later does not alter music already
        // playing.
        if(Settings.Music > 0 && !mMusicGame.isPlaying()) {
            mMusicGame.setVolume(Settings.Music);
            mMusicGame.play();
        }
    }

    public void stopMusic(){
        mMusicGame.stop();
    }

    /**
     * The track is paused before it is disposed; after this call none of the play methods may be
     * used.
     */
    public void dispose() {
        mLaugh.dispose();
        mFlyClose.dispose();
        mMusicGame.pause();
        mMusicGame.dispose();
        mShotSound.dispose();
        mEatSound.dispose();
    }

    public void playLaugh() {
        if(Settings.Sounds > 0)
            mLaugh.play(Settings.Sounds);
    }

    public void playShot(){
        if(Settings.Sounds > 0)
            mShotSound.play(Settings.Sounds);
    }

    public void playFlyClose(){
        if(Settings.Sounds > 0)
            mFlyClose.play(Settings.Sounds);
    }

    public void playEat(){
        if(Settings.Sounds > 0)
            mEatSound.play(Settings.Sounds);
    }
}
