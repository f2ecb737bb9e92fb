/*
 * Wraps a title-less Dialog whose content is built in code: a vertical, centred layout with a
 * ProgressBar above a TextView. showWithStatus sets the text before showing, so one hud can be
 * shown again with a new message. The dialog cannot be cancelled by the user, so the caller must
 * always call dismiss.
 */
package com.almemex.prophetell.views.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner with a status line.
 */
public class ProgressHud {

    private final Dialog dialog;
    private final TextView statusText;

    public ProgressHud(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 40 on each side, not scaled by screen density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        statusText = new TextView(context);
        layout.addView(statusText);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showWithStatus(String status) {
        statusText.setText(status);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
