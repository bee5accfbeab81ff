/*
 * Stand-in for the Facebook SDK's WebDialog (sign-in and sharing service, not rebuilt). The feed
 * dialog posts nothing: it shows the name, caption and description it was given.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;

public class WebDialog extends Dialog {

    private WebDialog(Context context, Bundle params) {
        super(context);
        TextView text = new TextView(context);
        text.setText(params.getString("name") + "\n" + params.getString("caption") + "\n"
                + params.getString("description"));
        setContentView(text);
    }

    public static class FeedDialogBuilder {
        private final Context mContext;
        private final Bundle mParams;

        /**
         * The session is ignored here; the SDK takes the access token from it.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            mContext = context;
            mParams = parameters;
        }

        public WebDialog build() {
            return new WebDialog(mContext, mParams);
        }
    }
}
