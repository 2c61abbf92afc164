package com.jalnoren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnoren.plugin.googlead.R;

/** Tells the child that there is no network (shown when a recommended app needs the network). */
public class CommonUnNetworkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.setting_net);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
