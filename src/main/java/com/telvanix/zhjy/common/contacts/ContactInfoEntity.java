/*
 * Holds one contact's name and phone numbers by kind (mobile, home, work, two faxes, pager, other,
 * main) as write-only fields. There are no getters, so values leave the object only through
 * field-level serialization. Each kind holds a single string, so setting a kind twice keeps only
 * the last value.
 */
package com.telvanix.zhjy.common.contacts;

/**
 * 联系人，由 Gson 转成 json 交给页面
 */
public class ContactInfoEntity {
    /**
     * Receives whatever full name string the caller passes; nothing here splits it into given and
     * family parts.
     */
    private String lastName;
    private String mobile;
    private String home;
    private String work;
    private String workfax;
    private String homefax;
    private String pager;
    private String other;
    private String main;

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setWorkfax(String workfax) {
        this.workfax = workfax;
    }

    public void setHomefax(String homefax) {
        this.homefax = homefax;
    }

    public void setPager(String pager) {
        this.pager = pager;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setMain(String main) {
        this.main = main;
    }
}
