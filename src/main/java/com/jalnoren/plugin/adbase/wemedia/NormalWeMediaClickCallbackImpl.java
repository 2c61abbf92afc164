/*
 * Decides, for each click action state of a we-media item, whether to continue the caller's flow
 * by running its "next" runnable, abort it with the "cancel" runnable, or only show a toast.
 * actionState stores both runnables in fields and then dispatches on the state code. Most states
 * go straight to doWeMediaNext. The download state first checks the network and, on metered
 * traffic, may show a verification whose result picks next or cancel. Keeping the runnables in
 * fields lets the verification listener reach them after actionState has returned.
 */
package com.jalnoren.plugin.adbase.wemedia;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Map;

public class NormalWeMediaClickCallbackImpl implements IWeMediaClickCallback {

    private Runnable mNextRunnable;
    private Runnable mCancelRunnable;
    private WeMediaData mWeMediaData;

    public NormalWeMediaClickCallbackImpl(WeMediaData weMediaData) {
        mWeMediaData = weMediaData;
    }

    @Override
    public void actionState(int actionState, Map<String, String> encryptparams, Runnable nextRunnable, Runnable cancelRunnnable) {
        // Each call replaces both runnables, so a verification listener fires whichever pair is
        // stored when its result arrives, not necessarily the pair from its own call.
        mNextRunnable = nextRunnable;
        mCancelRunnable = cancelRunnnable;

        // State codes other than 1 to 5 store the runnables but run neither of them.
        switch (actionState) {
            case 1://跳转市场
                LogUtil.e("WeMediaClickCallbackImpl", "跳转市场");
                turnToMarket(encryptparams);
                break;
            case 2://安装app
                LogUtil.e("WeMediaClickCallbackImpl", "安装app");
                doWeMediaNext();
                break;
            case 3://打开app
                LogUtil.e("WeMediaClickCallbackImpl", "打开app");
                doWeMediaNext();
                break;
            case 4://下载
                LogUtil.e("WeMediaClickCallbackImpl", "下载");
                downloadApp();
                break;
            case 5://下载中
                LogUtil.e("WeMediaClickCallbackImpl", "下载中");
                // Only a toast is shown here; neither runnable runs, so the caller's flow stays
                // paused.
                downloadIng();
                break;
        }
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    public void doWeMediaNext() {
        if (mNextRunnable != null) {
            mNextRunnable.run();
        }
    }

    public void doWeMediaCancel() {
        if (mCancelRunnable != null) {
            mCancelRunnable.run();
        }
    }

    private void turnToMarket(Map<String, String> encryptparams) {
        // A null or empty map skips the lookup and proceeds straight to the next step.
        if (encryptparams == null || encryptparams.isEmpty()) {
            doWeMediaNext();
            return;
        }
        String isSuppost = encryptparams.get("isSupportSilentDownload");
        if ("1".equals(isSuppost)) {
            doWeMediaNext();
        } else {
            doWeMediaNext();
        }
    }

    private void downloadApp() {
        // 判断有无网
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.no_network);
            return;
        }
        // places 为 16 时直接进行下一步
        if (String.valueOf(16).equals(mWeMediaData.getPlaces())) {
            doWeMediaNext();
            return;
        }
        // 使用流量时需要验证
        if (NetUtil.isUseTraffic() && FlowVerifyLogic.INSTANCE.isShowVerify()) {
            VerifyPao.showVerify(6, 8001, "1", new VerifyListener() {
                @Override
                public void verifyFailure(boolean isRandom) {
                    doWeMediaCancel();
                }

                @Override
                public void verifySuccessful() {
                    // The success is recorded with FlowVerifyLogic before continuing, so the flow
                    // state is updated before the next step runs.
                    FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                    doWeMediaNext();
                }
            });
        } else {
            doWeMediaNext();
        }
    }

    private void downloadIng() {
        int strId = R.string.bb_downloading;
        ToastUtil.showToastShort(strId);
    }

}
