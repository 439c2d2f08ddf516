/*
 * Builds a small message dialog entirely in code: a vertical layout holding a title, a message and
 * one button. Callers fill the text with setContent and choose what the button does with
 * setCloseAction or setLogoutAction. None of these methods calls show, so the caller shows the
 * dialog after configuring it.
 */
package com.fennomex.topup.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennomex.topup.auth.step.LoginActivity;

/** A title, a message and a button with the caller's action. */
public class MessageDialog extends Dialog {

    /**
     * These are kept as fields so the setters can change the views after construction.
     */
    private final TextView title, message;
    private final Button button;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
        message = new TextView(context);
        button = new Button(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels: 48 on the left, top and right, and 24 below the button.
        layout.setPadding(48, 48, 48, 24);
        layout.addView(title);
        layout.addView(message);
        layout.addView(button);
        setContentView(layout);
    }

    public void setContent(String title, String message) {
        this.title.setText(title);
        this.message.setText(message);
    }

    /** The button closes the dialog. */
    public void setCloseAction() {
        button.setText("Close");
        button.setOnClickListener(v -> dismiss());
    }

    /** The button ends the session: the login opens in a fresh task. */
    public void setLogoutAction(Activity activity, Dialog loadingDialog) {
        button.setText("Login");
        button.setOnClickListener(v -> {
            dismiss();
            loadingDialog.dismiss();
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot return to the dashboard.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        });
    }
}
