/*
 * Holds ad style settings that Gson reads from JSON, with each field bound to the key in its
 * SerializedName, so a Java field can be renamed but a JSON key cannot be changed alone. Fields
 * whose key is missing from the JSON keep their initial values, because Gson builds the object
 * through the implicit no-argument constructor.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdStyleConfig {
    /**
     * One weighted colour entry of the list read from the JSON key bgId.
     */
    public class BgIdItem {
        @SerializedName("weight")
        public int weight;

        @SerializedName("color")
        public int color;
    }

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("isShowCloseButtonForNormal")
    public int isShowCloseButtonForNormal;

    @SerializedName("dislikeButton")
    public int dislikeButton;

    @SerializedName("closeButtonSize")
    public int closeButtonSize;

    @SerializedName("closeAction")
    public int closeAction;

    @SerializedName("midPrice")
    public float midPrice;

    @SerializedName("midPriceAutoRefresh")
    public int midPriceAutoRefresh;

    @SerializedName("highPrice")
    public float highPrice;

    @SerializedName("highPriceAutoRefresh")
    public int highPriceAutoRefresh;

    /**
     * Read from the key bgId, not bgIdList, and starts empty rather than null when that key is
     * absent.
     */
    @SerializedName("bgId")
    public List<BgIdItem> bgIdList = new ArrayList<>();

    @SerializedName("showDelayTime")
    public float showDelayTime = 3f;

    @SerializedName("showDirection")
    public int showDirection;

    @SerializedName("clickButtonType")
    public int clickButtonType = 0;

    @SerializedName("isShowClickButton")
    public int isShowClickButton = 0;

    @SerializedName("nativeClickAvailableView")
    public int nativeClickAvailableView = 0;

    @SerializedName("nativeClickAction")
    public int nativeClickAction = 1;

    @SerializedName("isShowCloseButtonForNative")
    public int isShowCloseButtonForNative = 1;

    @SerializedName("showTime")
    public int showTime = 3;
}
