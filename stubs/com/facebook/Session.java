/*
 * Stand-in for the Facebook SDK's Session (sign-in service, not rebuilt). It reaches no network:
 * opening a session succeeds at once, and the status callback is posted to the main thread, as the
 * SDK delivers it after its login screen.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String SAVED_STATE = "com.facebook.Session.state";
    private static Session sActive;

    private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
    private SessionState mState = SessionState.CLOSED;

    public static Session getActiveSession() {
        return sActive;
    }

    /**
     * activity and allowLoginUI are ignored here; the SDK, with no login UI and no cached token,
     * returns null instead.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        final Session session = new Session();
        sActive = session;
        session.mCallbacks.add(callback);
        session.mState = SessionState.OPENED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback c : new ArrayList<StatusCallback>(session.mCallbacks)) {
                    c.call(session, session.mState, null);
                }
            }
        });
        return session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null) {
            // Keeps only the state name, where the SDK keeps the session itself.
            bundle.putString(SAVED_STATE, session.mState.name());
        }
    }

    public boolean isOpened() {
        return mState == SessionState.OPENED;
    }

    public void removeCallback(StatusCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * No login screen is started, so no result belongs to this session.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
