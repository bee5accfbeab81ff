/*
 * Opens the active Facebook session when the player asks, and calls the activity's LoginCallback
 * whenever the session reports a state while open. The activity must pass its onActivityResult,
 * onSaveInstanceState and onStop calls through here, so that login can finish, survive a restart
 * and stop calling back.
 */
package com.talvoro.spider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Logs the player in to Facebook and tells the activity, through LoginCallback, once the
 * session is open.
 */
public class FacebookAuthorization implements Session.StatusCallback {

    public interface LoginCallback {
        public void onLogin();
    }

    private final Activity mActivity;
    private final LoginCallback mCallback;

    /**
     * The activity must implement LoginCallback. The session itself lives in Session, so the
     * saved state is not needed here.
     */
    public FacebookAuthorization(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // LoginCallback.
        mCallback = (LoginCallback) activity;
    }

    public void onClickLoginFB() {
        // Passing true lets the SDK show its login screen, and this object becomes the session's
        // status callback.
        Session.openActiveSession(mActivity, true, this);
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            // Runs on every status change that finds the session open, not only the first.
            mCallback.onLogin();
        }
    }

    public void onStop() {
        if (Session.getActiveSession() != null) {
            // Without this the session would keep calling back into a stopped activity.
            Session.getActiveSession().removeCallback(this);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        Session.saveSession(Session.getActiveSession(), outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Session.getActiveSession() != null) {
            // Hands the login screen's result to the session so it can finish opening.
            Session.getActiveSession().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }
}
