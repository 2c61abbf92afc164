/*
 * Resolves the effective channel from a persisted override, falling back to the app's built-in
 * channel.
 */
package com.jalnoren.channel;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * 渠道：清单中的渠道号，可被修改后的渠道（SpUtil "MODIFICATION_CHANNEL"）覆盖
 */
public class ChannelUtil {

    public static final String KEY_MODIFICATION_CHANNEL = "MODIFICATION_CHANNEL";

    /**
     * 当前渠道：有修改过的渠道时用它，否则用清单渠道
     */
    public static String getModificationChannel() {
        String channel = SpUtil.getString(KEY_MODIFICATION_CHANNEL, "");
        // A missing stored value and an empty one both fall back.
        return TextUtils.isEmpty(channel) ? App.get().channel : channel;
    }
}
