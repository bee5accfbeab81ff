/*
 * Runs GameActivity under Robolectric and drives it through the SpidyGame it hosts. It checks the
 * Android answer to each game request: the game view's layout, the wait dialog, the banner and
 * Facebook sharing. Every call on the game is followed by idle(), and only then are views, dialogs
 * and toasts checked, so the activity's reply must have run from the main looper's queue.
 */
package com.talvoro.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.opengl.GLSurfaceView;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.zalrivel.spidy.logik.SpidyGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;
    private SpidyGame game;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the game view is in
        // place before each test.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The activity's application listener is the game itself, so the tests call the game just
        // as the libGDX side would.
        game = (SpidyGame) activity.getApplicationListener();
    }

    private void idle() {
        // Runs all the work queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLaysOutTheGameViewAndHidesTheBanner() {
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.game_conteiner);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void loadingShowsAndDismissesThePleaseWaitDialog() {
        game.setLoading(true);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        game.setLoading(false);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsAtTheBottomOrTopAndHides() {
        View banner = activity.findViewById(R.id.adView);
        game.showAdMob(true, true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A rule value of 0 means the rule is cleared. showAdMob(true, true) sets only the bottom
        // rule and showAdMob(true, false) sets only the top one, so the second argument picks the
        // edge.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        game.showAdMob(true, false);
        idle();
        rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        game.showAdMob(false, false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    private String feedText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The feed dialog's text is read from the first child of its content view.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void shareLogsInOnceThenOpensTheFeedOrToastsWithoutNetwork() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the share stops at a toast and never opens a session.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        game.sendToFBrun("Ran 3 rooms!");
        idle();
        assertEquals("Network not available.", ShadowToast.getTextOfLatestToast());
        assertNull(Session.getActiveSession());

        // Putting back the saved NetworkInfo makes the same call log in and open the feed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        game.sendToFBrun("Ran 3 rooms!");
        idle();
        Session session = Session.getActiveSession();
        assertTrue(session.isOpened());
        assertTrue(feedText().contains("Ran 3 rooms!"));

        game.sendToFBrecords("My records!");
        idle();
        // The second share finds the same open session, so it does not log in again.
        assertSame(session, Session.getActiveSession());
        assertTrue(feedText().contains("My records!"));
    }
}
