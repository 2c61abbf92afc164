// Stand-in for the account SDK's sign-in and password windows (a sign-in service this machine
// lacks). Nobody is signed in until the user taps "Sign in" in this dialog, which signs in a new
// local account that owns nothing and is no member.
package com.ralbetec.jalnoren.account.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralbetec.jalnoren.account.base.bean.AccountBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.interfaces.PasswordListener;

import java.util.UUID;

public class AccountDialogs {

    static void showLogin(Activity activity, int style, ILoginListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.cancel();
            listener.onEnd();
            return;
        }
        listener.onStart();
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setMessage("Sign in to keep your purchases on every device.")
                .setPositiveButton("Sign in", (d, w) -> {
                    AccountManager.signedIn(new AccountBean(UUID.randomUUID().toString(), "", 0));
                    listener.success();
                    listener.onEnd();
                })
                .setNegativeButton("Cancel", (d, w) -> {
                    listener.cancel();
                    listener.onEnd();
                })
                .setCancelable(false)
                .show();
    }

    static void showPassword(Activity activity, boolean modify, PasswordListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.fail("no window");
            return;
        }
        EditText input = new EditText(activity);
        input.setHint("Password");
        listener.show();
        new AlertDialog.Builder(activity)
                .setTitle(modify ? "Change password" : "Set password")
                .setView(input)
                .setPositiveButton("OK", (d, w) -> {
                    if (TextUtils.isEmpty(input.getText())) {
                        listener.fail("empty password");
                    } else {
                        listener.success();
                    }
                })
                .setOnDismissListener(d -> listener.dismiss())
                .show();
    }
}
