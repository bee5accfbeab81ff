/*
 * Slides short messages down from just above the stage's top edge, holds them for one time unit
 * and slides them back up. It uses static state that init must set before showToast. updateToasts,
 * called with the frame delta, advances every message. Unlike the bottom toasts, these messages
 * have no listener and no show time of their own.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zalrivel.spidy.res.Assets;

import java.util.ArrayList;
import java.util.List;

public class ToastTopManager extends Actor {

	private static List<ToastTopMessage> sToasts;
	private static Stage sStage;
	private static Label.LabelStyle sStyle;

	public static void init(Stage stage) {
		sStyle = new Label.LabelStyle(Assets.FONT, Color.WHITE);
		sStyle.background = Assets.MAINSKIN.getDrawable("ramka_toast"); //$NON-NLS-1$
		sStage = stage;
		sToasts = new ArrayList<ToastTopMessage>();
	}

	public static void showToast(String text) {
		ToastTopMessage msg = new ToastTopMessage(text);
		sToasts.add(msg);
		sStage.addActor(msg);
	}

	public enum StatusStay {
		DOWN, STAY, UP, END
	}

	public static void updateToasts(float delta) {
		// Ended messages leave the list and the stage only when more than 20 are held.
		if (sToasts.size() > 20) {
			List<ToastTopMessage> tm = new ArrayList<ToastTopMessage>();
			for (ToastTopMessage msg : sToasts) {
				msg.update(delta);
				if (msg.mStatus != StatusStay.END)
					tm.add(msg);
				else
					msg.remove();
			}
			sToasts = tm;
		} else {
			for (ToastTopMessage msg : sToasts) {
				msg.update(delta);
			}
		}
	}

	private static class ToastTopMessage extends LabelWithShadow {
		private float mHeight;
		private float mY, mX;
		private float mTimeMove, mTimeBot;
		public StatusStay mStatus = StatusStay.DOWN;;
		public ToastTopMessage(CharSequence text) {
			super(text, sStyle);
			mHeight = getHeight();
			mX = sStage.getWidth() / 2 - getWidth() / 2;
			mY = sStage.getHeight();
			setPosition(mX, mY);
		}

		public void update(float delta) {
			switch (mStatus) {
			case DOWN:
				mTimeMove += delta;
				float koef = mTimeMove / 0.5f;
				// Starts at the stage height, just out of view, and drops by one message height
				// over 0.5. With stage height 480 and height 40, after 0.25 y is 460.
				mY = sStage.getHeight() - mHeight*koef;
				setY(mY);
				if (koef >= 0.98f) {
					mTimeMove = 0;
					mStatus = StatusStay.STAY;
				}
				break;
			case STAY:
				mTimeBot+=delta;
				if (mTimeBot>1) {
					mTimeBot = 0;
					mStatus = StatusStay.UP;
				}
				break;
			case UP:
				mTimeMove += delta;
				float koef2 = mTimeMove / 0.5f;
				// Climbs back from the stage height minus the message height to the stage height,
				// and ends once the factor passes 1.
				mY = sStage.getHeight() - mHeight + mHeight*koef2;
				setY(mY);
				if (koef2 > 1) {
					mTimeMove = 0;
					mStatus = StatusStay.END;
				}
				break;
			default:
				break;
			}

		}
	}
}
