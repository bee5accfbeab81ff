/*
 * Hosts a libGDX game inside an Android activity layout, together with a banner ad and a
 * score-sharing flow built on the Facebook SDK. onCreate embeds the game view in its container and
 * hands the game a BackFaceClass callback object. UI changes the game asks for are posted through
 * the uiThread Handler. Sharing stores the score text, then opens the feed dialog if a session is
 * already open, or starts login first and shares from onLogin. Stop, saved-state and
 * activity-result events reach the login helper only once it has been created.
 */
package com.talvoro.spider;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.ads.AdView;
import com.zalrivel.spidy.logik.SpidyGame;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

public class GameActivity extends AndroidApplication implements FacebookAuthorization.LoginCallback
{
    private static final String FB_APP_KEY = "YOUR_FACEBOOK_APP_ID";
    private FacebookAuthorization mFB;
    private SpidyGame mGame;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);

        // The banner stays hidden until the game calls showAdMob.
        mAdMob = findViewById(R.id.adView);
        mAdMob.setVisibility(View.GONE);

        FrameLayout conteiner = findViewById(R.id.game_conteiner);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mGame = new SpidyGame(new BackFaceClass());

        // The game renders into a view made with the default configuration, which is added to fill
        // the container.
        View game = initializeForView(mGame, new AndroidApplicationConfiguration());
        conteiner.addView(game, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One dialog is built here and reused by every setLoad call; touching outside it does not
        // close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.plz_wait));
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The Handler is created in onCreate, so it posts to the UI thread; every posting callback
        // depends on onCreate having run first.
        uiThread = new Handler();
    }

    protected ByteBuffer buffer;
    protected List<BluetoothDevice> mDevList;
    public String mScoreValue;

    private AdView mAdMob;
    private Handler uiThread;

    public static boolean MAP = false;

    private class BackFaceClass implements SpidyGame.AndroidListener
    {
        @Override
        public HashMap<String, String> getStringValues()
        {
            // A new empty map is returned on each call, so the game receives no string values from
            // here.
            return new HashMap<String, String>();
        }

        public BackFaceClass()
        {
        }

        @Override
        public void setLoading(final boolean loading)
        {
            uiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    GameActivity.this.setLoad(loading);
                }
            });
        }


        @Override
        public void sendRecordToFB(String text)
        {
            // The score is stored before branching so both the direct share and the share after
            // login read the same text.
            mScoreValue = text;
            if ((Session.getActiveSession() == null) ||
                    (!Session.getActiveSession().isOpened()))//if FB not auth
                FBAuth();
            else//else share to facebook
            {
                uiThread.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        shareFBDialog();
                    }
                });
            }
        }

        @Override
        public void showAdMob(final boolean show, final boolean bottom)
        {
            uiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // For bottom true the rules become BOTTOM 1 and TOP 0, and for false the
                    // reverse, so repeated calls move the ad between edges without both rules
                    // staying set.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdMob.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottom ? 1 : 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, bottom ? 0 : 1);
                    mAdMob.setLayoutParams(params);
                    mAdMob.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public double[] getScreen()
        {
            Display display = getWindowManager().getDefaultDisplay();
            // The default display size is returned as {width, height}.
            return new double[]{display.getWidth(), display.getHeight()};
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Returns true whenever any active network info exists; its connected state is not
        // checked.
        return netInfo != null;
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (mFB != null)
            mFB.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mFB != null)
            mFB.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are passed on so the login flow can finish; they are dropped if login was never
        // started.
        if (mFB != null)
            mFB.onActivityResult(requestCode, resultCode, data);
    }

    ///////////Facebook///////////
    private void FBAuth()
    {
        if(isNetworkAvailable()) {
            // The login helper is created on the first login attempt and reused after that.
            if (mFB == null)
                mFB = new FacebookAuthorization(this, null);
            mFB.onClickLoginFB();
        }
        else
        {
            // When offline, the toast is posted to the UI thread because this can be reached from
            // the game's callbacks.
            uiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(GameActivity.this, "Network not available.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    private void shareFBDialog()
    {
        // When offline, nothing happens and no message is shown.
        if(isNetworkAvailable()){
            Bundle feedParams = new Bundle();
            feedParams.putString("app_id", FB_APP_KEY);
            feedParams.putString("name", getString(R.string.app_name));
            feedParams.putString("caption", getString(R.string.who_can_better));
            feedParams.putString("description", mScoreValue);
            feedParams.putString("picture", "http://game.example/ic_launcher.png");

            // The dialog uses the currently active session and is shown right away.
            WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), feedParams);
            feedDialogBuilder.build().show();
        }
    }

    protected void setLoad(boolean value)
    {
        // true always shows the dialog; false dismisses it only if it is showing.
        if (value)
            mProgressDialog.show();
        else
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onLogin()
    {
        // Network is checked again after login, because the state may have changed while the user
        // was logging in.
        if(isNetworkAvailable()) {
            shareFBDialog();
        }
    }
}
