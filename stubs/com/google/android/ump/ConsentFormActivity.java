/*
 * The Google UMP stand-in's consent form (the real SDK shows a web form): a message with a consent and a
 * refuse button; the choice is kept by ConsentInformation and the form's listener is told.
 */
package com.google.android.ump;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsentFormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(48, 48, 48, 48);
        TextView message = new TextView(this);
        message.setText("This app asks for your consent to use your personal data to show ads.");
        message.setTextColor(Color.BLACK);
        message.setTextSize(18);
        root.addView(message);
        root.addView(button("Consent", Color.rgb(30, 136, 229), ConsentInformation.CHOICE_CONSENT));
        root.addView(button("Do not consent", Color.rgb(117, 117, 117), ConsentInformation.CHOICE_REFUSE));
        setContentView(root);
    }

    private Button button(String text, int color, int choice) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(v -> choose(choice));
        return button;
    }

    private void choose(int choice) {
        UserMessagingPlatform.getConsentInformation(this).setChoice(choice);
        finish();
        ConsentForm.OnConsentFormDismissedListener listener = UserMessagingPlatform.pendingListener;
        UserMessagingPlatform.pendingListener = null;
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }

    /** 表单必须作答 */
    @Override
    public void onBackPressed() {
    }
}
