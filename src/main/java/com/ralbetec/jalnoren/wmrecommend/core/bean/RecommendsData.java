package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;

/** One recommended app as handed to a place: the bean and the callback that reports show, click and close. */
public class RecommendsData {
    public RecommendsBean recommendsBean;
    public IRecommendsAppCallback iRecommendsAppCallback;

    public RecommendsBean getRecommendsBean() { return recommendsBean; }
    public void setRecommendsBean(RecommendsBean recommendsBean) { this.recommendsBean = recommendsBean; }
    public IRecommendsAppCallback getIRecommendsAppCallback() { return iRecommendsAppCallback; }
    public void setIRecommendsAppCallback(IRecommendsAppCallback callback) { this.iRecommendsAppCallback = callback; }
}
