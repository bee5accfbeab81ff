/*
 * Manages toast messages at the bottom edge through static state shared by the whole program. init
 * must run before showToast, because each message reads the style and the stage when it is built.
 * Each message goes both into the list and onto the stage. updateToasts, called with the frame
 * delta, moves every message through slide-up, wait and slide-down, and calls the optional
 * listener on show and on hide.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zalrivel.spidy.res.Assets;

import java.util.ArrayList;
import java.util.List;

public class ToastBottomManager extends Actor {

	private static List<ToastBottomMessage> Toasts_Bottom;
	private static Stage STAGE_BOTTOM;
	private static ToastShowListener sListener;
	private static Label.LabelStyle sStyle;

	public static void init(Stage stage) {
		sStyle = new Label.LabelStyle(Assets.FONT, Color.WHITE);
		sStyle.background = Assets.MAINSKIN.getDrawable("ramka_toast_bottom"); //$NON-NLS-1$
		STAGE_BOTTOM = stage;
		Toasts_Bottom = new ArrayList<ToastBottomMessage>();
	}

	public static void showToast(String text, int time) {
		ToastBottomMessage msg = new ToastBottomMessage(text, time);
		Toasts_Bottom.add(msg);
		STAGE_BOTTOM.addActor(msg);
	}

	public static void setListener(ToastShowListener listener) {
		sListener = listener;
	}

	public enum StatusStay {
		DOWN, STAY, UP, END
	}

	public static void updateToasts(float delta) {
		// Finished messages leave the list and the stage only once more than 20 are held. Below
		// that they stay, and update does nothing for END.
		if (Toasts_Bottom.size() > 20) {
			List<ToastBottomMessage> tm = new ArrayList<ToastBottomMessage>();
			for (ToastBottomMessage msg : Toasts_Bottom) {
				msg.update(delta);
				if (msg.mStatus != StatusStay.END)
					tm.add(msg);
				else
					msg.remove();
			}
			Toasts_Bottom = tm;
		} else {
			for (ToastBottomMessage msg : Toasts_Bottom) {
				msg.update(delta);
			}
		}
	}

	private static class ToastBottomMessage extends LabelWithShadow {
		private int mShowTime;
		private float mHeight;
		private float mY, mX;
		private float mTimeMove,mTimeWait;
		public StatusStay mStatus = StatusStay.UP;;
		public ToastBottomMessage(CharSequence text, int showtime) {
			super(text, sStyle);
			mHeight = getHeight();
			mY = -mHeight;
			mX = STAGE_BOTTOM.getWidth() / 2 - getWidth() / 2;
			mShowTime = showtime;
			setPosition(mX, mY);
		}

		public void update(float delta) {
			switch (mStatus) {
			case UP:
				mTimeMove += delta;
				float koef2 = mTimeMove / 0.5f;
				// Rises from -height to 0 over 0.5 time units. With height 40, after 0.25 the
				// factor is 0.5 and y is -20.
				mY = -mHeight + mHeight*koef2;
				setY(mY);
				if (koef2 > 1) {
					if (sListener != null) {
						sListener.onShow();
					}
					mTimeMove = 0;
					mStatus = StatusStay.STAY;
				}
				break;
			case STAY:
				mTimeWait+=delta;
				// mShowTime is compared with the summed deltas, so it is in the same units.
				if (mTimeWait>mShowTime) {
					mTimeWait = 0;
					mStatus = StatusStay.DOWN;
				}
				break;
			case DOWN:
				mTimeMove += delta;
				float koef = mTimeMove / 0.5f;
				mY = -mHeight*koef;
				setY(mY);
				if (koef >= 0.98f) {
					if (sListener != null) {
						sListener.onHide();
					}
					mTimeMove = 0;
					mStatus = StatusStay.END;
				}
				break;
			default:
				break;
			}

		}
	}

	public interface ToastShowListener {
		public void onShow();

		public void onHide();
	}
}
