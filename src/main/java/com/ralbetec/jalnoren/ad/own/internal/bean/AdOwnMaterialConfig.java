/*
 * Gson-mapped material entry for an own ad. Its materialValue does double duty: it is the weight
 * used by WeightHelper, and it is the consumption figure that OwnAdUtil.selectMaterial compares
 * when choosing the lowest.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

public class AdOwnMaterialConfig implements WeightHelper.IWeight {

    @SerializedName("materialID")
    public int materialID;
    @SerializedName("materialUrl")
    public String materialUrl;
    @SerializedName("materialValue")
    public int materialValue;
    @SerializedName("materialDuration")
    public float materialDuration;
    @SerializedName("invokeTypeCode")
    public String invokeTypeCode;//物料投放类型编码
    @SerializedName("adConfig")
    public String adConfig;


    /**
     * A list whose weights sum to zero makes OwnAdUtil fall back to a uniform random choice.
     */
    @Override
    public int getWeight() {
        return materialValue;
    }

    @Override
    public String toString() {
        return "AdOwnMaterialConfig{" +
                "materialID=" + materialID +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialValue=" + materialValue +
                ", materialDuration=" + materialDuration +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", adConfig='" + adConfig + '\'' +
                '}';
    }
}
