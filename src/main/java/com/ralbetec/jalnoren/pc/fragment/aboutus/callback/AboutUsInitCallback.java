/*
 * Supplies the contact list, banner data and optional email text that AboutUsUnit's static getters
 * forward; getEmailContent yields null unless overridden.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

public interface AboutUsInitCallback {
    List<ContactBean> getContactInfo();

    ParentBannerBean getBannerData();

    default String getEmailContent() {
        return null;
    }
}
