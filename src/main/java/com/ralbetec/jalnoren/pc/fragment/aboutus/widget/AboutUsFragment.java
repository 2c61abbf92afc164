/*
 * Builds the about page by inflating the view binding, listing the contact entries from
 * ContactInfoHelper as tappable rows, and wiring the privacy and service links to AgreementHelper.
 * Row taps go through onContactClick, which reports the tap and then opens either a mail chooser
 * or the browser, depending on the contact's open type. Every click path first checks
 * CommonHelper's fast-click guard, so rapid repeated taps are ignored.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsLayoutContactItemBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.PcFragmentAboutUsBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AgreementHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.ContactInfoHelper;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.util.List;

public class AboutUsFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {
    private PcFragmentAboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The binding must exist before initViews runs, because initViews reads its child views.
        binding= PcFragmentAboutUsBinding.inflate(inflater);
        initViews();
        return binding.getRoot();
    }

    /**
     * 点击联系
     * @param contact 联系信息
     */
    private void onContactClick(ContactBean contact) {
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        // Entries without a URL are ignored before any report is sent.
        if (contact == null || TextUtils.isEmpty(contact.getUrl())) {
            return;
        }
        AboutUsAnalysisHelper.reportClick(contact.getType());
        // Open types other than 0 and 1 fall through with nothing opened, although the click has
        // already been reported.
        switch (contact.getOpenType()) {
            case 0:
                sendEmail(contact.getUrl());
                break;
            case 1:
                CommonHelper.INSTANCE.openBrowser(contact.getUrl());
                break;
        }
    }

    /**
     * 增加联系项
     * @param contact 联系信息
     * @param inflater 布局
     */
    private void addContactItem(ContactBean contact, LayoutInflater inflater){
        AboutUsLayoutContactItemBinding itemBinding = AboutUsLayoutContactItemBinding.inflate(inflater);
        // If the configured image fails to load, the row falls back to the bundled icon chosen by
        // contact type.
        BBImageLoader.loadImage(itemBinding.ivIcon, contact.getImage(), new ImageLoaderListener() {
            @Override
            public void onError() {
                //显示本地图
                BBImageLoader.loadImage(itemBinding.ivIcon, ContactInfoHelper.getContactIconPath(contact));
            }

            @Override
            public void onSuccess() {

            }
        });
        itemBinding.tvName.setText(contact.getName());
        itemBinding.getRoot().setOnClickListener(v -> onContactItemClick(contact, v));
        itemBinding.getRoot().setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        binding.contactLayout.addView(itemBinding.getRoot());
    }

    /**
     * 点击联系按钮
     * @param contact 联系信息
     * @param v 点击的View
     */
    private void onContactItemClick(ContactBean contact, View v) {
        onContactClick(contact);
    }

    /**
     * 打开邮件客户端，有预设内容时附带为正文
     */
    private void sendEmail(String mailTo) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            Uri mailUri = Uri.parse(mailTo);
            String text = AboutUsUnit.getEmailContent();
            if (!TextUtils.isEmpty(text)) {
                // Appends the preset text as a body query, using & when the address already has a
                // query. For example, mailto:support with the text Hi there becomes
                // mailto:support?body=Hi%20there. The same text also goes into EXTRA_TEXT for apps
                // that read the extra.
                mailUri = Uri.parse(mailTo + (mailTo.contains("?") ? "&" : "?") + "body=" + Uri.encode(text));
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            }
            sendIntent.setData(mailUri);
            // Exceptions from parsing or from starting the chooser are printed and swallowed, so
            // the tap then does nothing.
            startActivity(Intent.createChooser(sendIntent, "Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        AboutUsAnalysisHelper.getInstance().trackPageView();
        binding.privacyText.getPaint().setFlags(8);
        binding.serviceText.getPaint().setFlags(8);
        // On tablets the content is centered and the logo's margins are cleared; the cast assumes
        // the logo sits in a LinearLayout.
        if(CommonHelper.INSTANCE.isTablet()){
            //适配平板
            binding.contentLayout.setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams) binding.logoView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        List<ContactBean> list = ContactInfoHelper.getContacts();
        // Clearing first keeps rows from doubling if initViews runs again on the same binding.
        if(binding.contactLayout.getChildCount()!=0){
            binding.contactLayout.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ContactBean contact : list) {
            addContactItem(contact, inflater);
        }
        binding.privacyText.setOnClickListener(this);
        binding.serviceText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        // Views are matched by identity; each link reports its click label before opening the
        // agreement for the hosting activity.
        if (v == binding.privacyText) {
            AboutUsAnalysisHelper.reportClick("隐私政策");
            AgreementHelper.showPrivacyPolicy(getActivity());
        } else if (v == binding.serviceText) {
            AboutUsAnalysisHelper.reportClick("使用协议");
            AgreementHelper.showUserAgreement(getActivity());
        }
    }
}
