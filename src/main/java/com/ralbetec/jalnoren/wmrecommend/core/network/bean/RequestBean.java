package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

/** The body of a recommend request: the places (ids, comma separated), the child's age, algorithms to leave out. */
public class RequestBean {
    public String placeIDs;
    public int adAge;
    public String excludeAlgo;

    public void setPlaceIDs(String placeIDs) { this.placeIDs = placeIDs; }
    public void setAdAge(int adAge) { this.adAge = adAge; }
    public void setExcludeAlgo(String excludeAlgo) { this.excludeAlgo = excludeAlgo; }
}
