package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/** What a place reports about one recommended app: shown, clicked, closed, and the next step or cancel after a click. */
public interface IRecommendsAppCallback {
    void onShow(RecommendsBean bean);
    void onClick(RecommendsBean bean, IClickActionCallback callback);
    void onClose(RecommendsBean bean);
    void next();
    void cancel();
}
