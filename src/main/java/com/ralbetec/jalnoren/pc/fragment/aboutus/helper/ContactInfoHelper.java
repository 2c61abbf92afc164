/*
 * Supplies the contact entries shown on the about page and the bundled icon for each. getContacts
 * reads the configured list from AboutUsUnit. When nothing is configured, it builds Email,
 * Facebook and Instagram defaults; otherwise it filters the configured entries. The static block
 * resolves the three asset icon paths once, and both the defaults and getContactIconPath reuse
 * them.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoHelper {
    /**
     * Upper bound on entries kept from a configured list; the default list also holds exactly
     * three.
     */
    private static final int maxContactCount = 3;
    private static final String emailIconPath;
    private static final String facebookIconPath;
    private static final String instagramIconPath;

    static {
        emailIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png");
        facebookIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png");
        instagramIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png");
    }

    /**
     * 根据联系类型获取默认图标地址
     */
    public static String getContactIconPath(ContactBean contact) {
        // Matching is exact and case-sensitive; any type other than the two named ones, Email
        // included, gets the email icon.
        switch (contact.getType()) {
            case "Facebook":
                return facebookIconPath;
            case "Instagram":
                return instagramIconPath;
            default:
                return emailIconPath;
        }
    }

    /**
     * 联系方式，最多3条，未配置时默认邮箱、facebook、instagram
     */
    public static List<ContactBean> getContacts() {
        List<ContactBean> list=AboutUsUnit.getContactInfo();
        // Null means nothing is configured, so the defaults appear; an empty list is instead
        // returned as is, and the page then shows no contacts.
        if(list==null){
            ArrayList<ContactBean> arrayList=new ArrayList<>();
            arrayList.add(createEmailContact());
            arrayList.add(createFacebookContact());
            arrayList.add(createInstagramContact());
            return arrayList;
        }
        if(list.isEmpty()){
            return list;
        }
        //过滤掉重复和非法类型，并且不超过3条
        LinkedTreeMap<String, ContactBean> result = new LinkedTreeMap<>();
        // The first entry per type wins and unsupported open types are dropped. For example,
        // Email, Email, Facebook, a type with open type 2, Instagram, YouTube keeps Email,
        // Facebook and Instagram, and the size check then ends the loop before YouTube is read.
        for (ContactBean l : list) {
            if (!result.containsKey(l.getType())) {
                if (isSupportedContact(l)) {
                    result.put(l.getType(), l);
                }
            }
            if (result.size() >= maxContactCount) {
                break;
            }
        }
        return new ArrayList<>(result.values());
    }

    private static ContactBean createFacebookContact() {
        ContactBean item = new ContactBean();
        item.setType("Facebook");
        item.setName("Facebook");
        item.setImage(facebookIconPath);
        item.setOpenType(1);
        item.setUrl(BBHelper.getAppContext().getString(R.string.about_us_fb_url));
        return item;
    }

    private static ContactBean createEmailContact() {
        ContactBean item = new ContactBean();
        item.setType("Email");
        item.setName("Email");
        item.setImage(emailIconPath);
        item.setOpenType(0);
        item.setUrl("mailto:support@contact.example");
        return item;
    }

    /**
     * 是否是支持的联系方式，目前只支持邮件和网页
     */
    private static boolean isSupportedContact(ContactBean contact) {
        // AboutUsFragment handles open type 0 as an email link and 1 as a browser link; other
        // values would open nothing there.
        return contact.getOpenType() == 0 || contact.getOpenType() == 1;
    }

    private static ContactBean createInstagramContact() {
        ContactBean item = new ContactBean();
        item.setType("Instagram");
        item.setName("Instagram");
        item.setImage(instagramIconPath);
        item.setOpenType(1);
        item.setUrl(BBHelper.getAppContext().getString(R.string.about_us_ig_url));
        return item;
    }
}
