/*
 * Static wrapper over the sound-evaluation plugin registered under
 * ModuleNameConstants.soundEvaluation. Every method finds the plugin through plugin() on each
 * call, so nothing is cached here. When the plugin is missing, commands do nothing, boolean
 * queries return false and getSoundPath returns an empty string. Nothing here enforces an order
 * among init, start, stop, playback and release; each method passes its call on by itself.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 语音评测插件
 */
public class SoundEvaluationPao extends BasePao {

    public interface ISoundEvaluation {
        void init(String config);

        boolean isEnable();

        boolean isHasRecordPermission();

        void requestRecordAudioPermssion();

        void start(String params);

        void stop();

        void cancel();

        void playBack();

        void stopPlayBack();

        void release();

        String getSoundPath();

        void downloadOffLineResource(String appId, String clientInfo);

        boolean isOffLineResourceExist();
    }

    /**
     * Every method uses this single lookup, so changing the module key changes the target of all
     * of them.
     */
    private static ISoundEvaluation plugin() {
        return getPlugin(ModuleNameConstants.soundEvaluation);
    }

    public static void init(String config) {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.init(config);
        }
    }

    /**
     * The && short-circuits, so the plugin's isEnable runs only when the plugin exists. A result
     * of false covers both an absent plugin and a disabled one.
     */
    public static boolean isEnable() {
        ISoundEvaluation plugin = plugin();
        return plugin != null && plugin.isEnable();
    }

    /**
     * Callers cannot tell a missing plugin from a missing permission, because both return false.
     */
    public static boolean isHasRecordPermission() {
        ISoundEvaluation plugin = plugin();
        return plugin != null && plugin.isHasRecordPermission();
    }

    /**
     * Without the plugin no permission request is made, and the caller is not told about it.
     */
    public static void requestRecordAudioPermssion() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.requestRecordAudioPermssion();
        }
    }

    public static void start(String params) {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.start(params);
        }
    }

    public static void stop() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.stop();
        }
    }

    public static void cancel() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.cancel();
        }
    }

    public static void playBack() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.playBack();
        }
    }

    public static void stopPlayBack() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.stopPlayBack();
        }
    }

    /**
     * Without the plugin there is nothing to release, so the call does nothing.
     */
    public static void release() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.release();
        }
    }

    /**
     * Returns an empty string rather than null when the plugin is absent, so an isEmpty test works
     * without a null check. The plugin's own return value, null included, is passed through
     * unchanged.
     */
    public static String getSoundPath() {
        ISoundEvaluation plugin = plugin();
        return plugin != null ? plugin.getSoundPath() : "";
    }

    public static void downloadOffLineResource(String appId, String clientInfo) {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.downloadOffLineResource(appId, clientInfo);
        }
    }

    /**
     * Returns false both when the plugin is absent and when the plugin reports no offline
     * resource.
     */
    public static boolean isOffLineResourceExist() {
        ISoundEvaluation plugin = plugin();
        return plugin != null && plugin.isOffLineResourceExist();
    }
}
