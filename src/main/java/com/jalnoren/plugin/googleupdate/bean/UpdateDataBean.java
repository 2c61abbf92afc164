package com.jalnoren.plugin.googleupdate.bean;

/**
 * 强制更新配置（v4/get_force_update 的 data 元素）：是否更新、是否强制
 */
public class UpdateDataBean {

    public boolean isUpdate;
    public boolean isForce;
}
