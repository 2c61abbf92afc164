/*
 * An app module for the parent center's About Us section. After SDK init it adds the account menu
 * and gives AboutUsUnit a callback that supplies contacts, banner data and the feedback email
 * body. It also registers the banner request callback and a config request callback that stores a
 * flag once a request succeeds. The contact list is taken from remote config and falls back to
 * built-in defaults only while that flag is absent. When parent-center activities are paused or
 * resumed, it pauses the parent-center interstitial or shows it if it has loaded.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们插件
 */
public class PluginAboutUs extends AppModule<Object> {
    private static final String TAG = "PluginAboutUs";

    /**
     * Only the key's presence is checked, through SpUtil.isContain; it is written as true the
     * first time a config request succeeds.
     */
    private static final String SP_IS_REQUEST = "about_us_is_request";

    public PluginAboutUs(Context mContext) {
        super(mContext);
    }

    @Override
    protected Object getModuleImpl() {
        // The module serves as its own implementation object.
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PC_AboutUs;
    }

    @Override
    public String desc() {
        return "关于我们组件";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        AccountMenuHelper.addAccountCenterMenu();

        AboutUsUnit.init(new AboutUsInitCallback() {
            @Override
            public List<ContactBean> getContactInfo() {
                // A non-null result is returned as is, even when empty; only null triggers the
                // fallback below.
                List<ContactBean> list = ConfigManager.getInstance().getAllConfig(ConfigConstants.PARENT_CENTER_CONTACT, ContactBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                    // Until some config request has succeeded, a null config yields the three
                    // built-in contacts. After that, a null config yields an empty list.
                    if (!SpUtil.isContain(SP_IS_REQUEST)) {
                        list.add(getDefEmail());
                        list.add(getDefFacebook());
                        list.add(getDefInstagram());
                    }
                }
                return list;
            }

            @Override
            public ParentBannerBean getBannerData() {
                return BannerDataManager.getInstance().getBannerData();
            }

            @Override
            public String getEmailContent() {
                // The body is the localized error-code text, then an "errorCode: " line that joins
                // the package name, version code, channel, device model, language and SDK level
                // with a fixed suffix. The channel is appended with no separator. For example,
                // version code 120 and SDK 33 give
                // "<pkg>_120<channel>_<model>_<lang>_33_0_account_domain_0_0_0".
                return BBHelper.getAppContext().getString(R.string.pc_about_us_mail_error_code)
                        + "\nerrorCode: "
                        + BBHelper.getPackageName() + "_" + BBHelper.getAppInfo().getVersionCode()
                        + ChannelUtil.getModificationChannel()
                        + "_" + UIUtil.getDeviceModel() + "_" + LanguageUtil.getLanguage()
                        + "_" + Build.VERSION.SDK_INT
                        + "_0_account_domain_0_0_0\n\n\n";
            }
        });

        BannerDataManager.getInstance().registerRequestCallback();
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean requestSuccess) {
                // A failed request leaves the flag unset, so the defaults are still offered on the
                // next lookup.
                if (requestSuccess) {
                    SpUtil.putBoolean(SP_IS_REQUEST, true);
                }
            }
        });
    }

    /**
     * The email entry uses open type 0 and a mailto URL. The other two defaults use open type 1
     * and take their URLs from string resources.
     */
    private static ContactBean getDefEmail() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Email");
        contactBean.setName("Email");
        contactBean.setImage(AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png"));
        contactBean.setOpenType(0);
        contactBean.setUrl("mailto:support@contact.example");
        return contactBean;
    }

    private static ContactBean getDefFacebook() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Facebook");
        contactBean.setName("Facebook");
        contactBean.setImage(AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png"));
        contactBean.setOpenType(1);
        contactBean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_fb_url));
        return contactBean;
    }

    private static ContactBean getDefInstagram() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Instagram");
        contactBean.setName("Instagram");
        contactBean.setImage(AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png"));
        contactBean.setOpenType(1);
        contactBean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_ig_url));
        return contactBean;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Only activities that implement IParentCenterView affect the interstitial; all other
        // activities only pass through to super.
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "暂停家长中心");
            ParentCenterInsertPao.Companion.onPauseParentCenterInsert(activity);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        LogUtil.d(TAG, "onActivityResumed");
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "展示家长中心插屏");
            // If the interstitial has not loaded yet, resuming shows nothing and makes no load
            // request here.
            if (ParentCenterInsertPao.Companion.isParentCenterInsertLoad()) {
                ParentCenterInsertPao.Companion.showParentCenterInsert();
            }
        }
    }
}
