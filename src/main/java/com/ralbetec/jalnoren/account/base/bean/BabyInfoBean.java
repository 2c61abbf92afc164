/*
 * Mutable baby profile stored locally and sent to the account server. Boxed types let a missing
 * birthday or sex stay null instead of becoming 0.
 */
package com.ralbetec.jalnoren.account.base.bean;

/**
 * 宝宝信息：昵称、生日（毫秒）、性别
 */
public class BabyInfoBean {

    private String name;
    private Long birthday;
    private Integer sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
