/*
 * Routes audio requests to MusicAlbumPao, AudioPlayPao and the config store. These requests open
 * album play pages, check or stop playback, list downloads and read the welcome album setting.
 * startMatchInterface hands the request to the base class first, then dispatches by interface name
 * to one handler, which sets a single result. Invalid input here reports the param-error constant
 * rather than the format-error one.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.plugins.pao.AudioPlayPao;
import com.jalnoren.plugins.pao.MusicAlbumPao;

public class MusicRouteTable extends BBRouteTable {

    public MusicRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "openMusicPlayPage":
                openMusicPlayPage();
                break;
            case "isMusicPlaying":
                isMusicPlaying();
                break;
            case "stopMusicPlay":
                stopMusicPlay();
                break;
            case "getDownloadedList":
                getDownloadedList();
                break;
            case "getWelcomeAlbumID":
                getWelcomeAlbumID();
                break;
            case "openWelcomeAudioPlayPage":
                openWelcomeAudioPlayPage();
                break;
        }
    }

    /***
     * 打开音频播放详情页面
     */
    private void openMusicPlayPage() {
        String albumId = getStringParame("albumId");
        // albumName and specifyId are optional and are forwarded even when empty; only albumId is
        // required.
        String albumName = getStringParame("albumName");
        String specifyId = getStringParame("specifyId");
        if (TextUtils.isEmpty(albumId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        MusicAlbumPao.toMusicAlbum(albumId, albumName, specifyId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否在播放音频中
     */
    private void isMusicPlaying() {
        setResult(MusicAlbumPao.isMusicPlaying());
    }

    /**
     * 停止音频播放
     */
    private void stopMusicPlay() {
        MusicAlbumPao.stopMusicPlay();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取下载过的音频
     */
    public void getDownloadedList() {
        setResult(MusicAlbumPao.getMusicDownloadList());
    }

    /**
     * 获取欢迎界音频
     */
    private void getWelcomeAlbumID() {
        // Reads key "audioAlbum" from the HOME_AUDIO_ALBUM config, with an empty string as the
        // fallback.
        String json = ConfigManager.getInstance().getConfig(ConfigConstants.HOME_AUDIO_ALBUM, "audioAlbum", "");
        if (TextUtils.isEmpty(json)) {
            // With no configured album the caller gets the generic success constant instead of
            // JSON, so it must tell the two result shapes apart.
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        setResult(json);
    }

    /**
     * 打开欢迎界播放音频详情页面
     */
    private void openWelcomeAudioPlayPage() {
        String albumId = getStringParame("albumId");
        if (TextUtils.isEmpty(albumId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int lliId = 0;
        try {
            // The id must be a positive decimal int. For example, "12" opens album 12, "abc" fails
            // parsing here, and "0" or "-5" fail the check below, all as param errors.
            lliId = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        if (lliId <= 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Companion is the Kotlin companion object of AudioPlayPao, reached from Java through this
        // field.
        AudioPlayPao.Companion.openAudioPlayPage(lliId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
