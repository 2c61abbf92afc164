/*
 * Registers the parent-center help and feedback module. During initSDK it initializes the feedback
 * unit with a callback object that decides which feedback features are active. In that callback
 * only app rating does any work, by delegating to RatePao. The login-out, refund, customer service
 * and recommendation hooks do nothing, refund and contact support report false, and the overseas
 * question option reports true. The IPcFeedback methods themselves all pass this module to the
 * matching static helpers in PcFeedbackDefaultImpls.
 */
package com.jalnoren.plugin.pcfeedback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.IPcFeedback;
import com.jalnoren.plugins.interfaces.PcFeedbackDefaultImpls;
import com.jalnoren.plugins.pao.RatePao;
import com.ralbetec.jalnoren.pc.fragment.feedback.FeedbackUnit;
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean;
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.ICustomServiceLogic;
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.IFeedbackInitCallback;

import java.util.List;

/**
 * Description：家长中心-帮助反馈
 */
public class PluginPcFeedback extends AppModule<IPcFeedback> implements IPcFeedback {

    public PluginPcFeedback(Context context) {
        super(context);
    }

    @Override
    protected IPcFeedback getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "PcFeedback";
    }

    @Override
    public String desc() {
        return "家长中心-帮助反馈。";
    }

    @Override
    public void initSDK() {
        // Base module initialization runs before the feedback unit is set up.
        super.initSDK();
        FeedbackUnit.Companion.init(new IFeedbackInitCallback() {
            @Override
            public void rateTheApp() {
                RatePao.rateApp();
            }

            @Override
            public void gotoLoginOutActivity() {

            }

            @Override
            public void gotoRefundActivity() {

            }

            @Override
            public int feedBackImgClickType() {
                // Always 0. What this value selects is decided inside the feedback unit.
                return 0;
            }

            @Override
            public boolean enableRefund() {
                return false;
            }

            @NonNull
            @Override
            public ICustomServiceLogic getCustomServiceLogic() {
                return null;
            }

            @Override
            public boolean isSupportContact() {
                return false;
            }

            @Nullable
            @Override
            public List<ContactQrcodeBean> getContactQrcodeData() {
                // No contact QR data is supplied, which matches isSupportContact returning false.
                return null;
            }

            @Override
            public boolean isUseOverSeaQuestion() {
                // True selects the overseas question set for the feedback unit.
                return true;
            }

            @Override
            public void updateAdData(boolean isAdChecked) {

            }

            @Override
            public void showCustomerServicePage(@NonNull Activity activity) {

            }

            @Override
            public void showPersonalizedRecommendationsPage(@NonNull Activity activity) {

            }

            @Override
            public void onPersonalizedRecommendationsPageExplore() {

            }
        });
    }

    @Override
    public boolean getAdPersonalizedState() {
        // Behaviour for the interface methods lives in PcFeedbackDefaultImpls. This module only
        // supplies itself as the receiver.
        return PcFeedbackDefaultImpls.getAdPersonalizedState(this);
    }

    @Override
    public boolean getMediaPersonalizedState() {
        return PcFeedbackDefaultImpls.getMediaPersonalizedState(this);
    }

    @Override
    public void openFeedbackPage(Activity activity, String source) {
        PcFeedbackDefaultImpls.openFeedbackPage(this, activity, source);
    }

    @Override
    public void prepareFeedback() {
        PcFeedbackDefaultImpls.prepareFeedback(this);
    }

    @Override
    public void releaseFeedback() {
        PcFeedbackDefaultImpls.releaseFeedback(this);
    }

    @Override
    public void onPersonalizedRecommendationsPageExplore() {
        // This module-level method delegates to the default helper. It is separate from the empty
        // method of the same name in the callback given to the feedback unit.
        PcFeedbackDefaultImpls.onPersonalizedRecommendationsPageExplore(this);
    }
}
