/*
 * Process-wide registry mapping a broadcast action to its registered receivers.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态Receiver注册监听
 */
public class ReceiverRegistry {
    //String action => List<BroadcastReceiver>
    public Map<String, List<BroadcastReceiver>> receiversByAction = new HashMap<>();

    /**
     * The nested holder creates the instance on first access of Holder.instance.
     */
    public static class Holder {
        public static final ReceiverRegistry instance = new ReceiverRegistry();
    }

}
