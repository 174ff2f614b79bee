package com.huawei.sns.logic.push;

import java.io.Serializable;

/**
 * PushMessage class
 *
 */
public class PushMessage implements Serializable {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 2137831998347499723L;

    /**
     * Both fields default to 0 when the no-arg constructor is used.
     */
    private long id;

    private long expireDate;

    /**
     * constructor
     */
    public PushMessage() {

    }

    /**
     * PushMessage Constructor method
     * 
     * @param id
     *            id
     * @param expireDate
     *            expireDate
     */
    public PushMessage(long id, long expireDate) {
        super();
        this.id = id;
        this.expireDate = expireDate;
    }

    /**
     * return expireDate
     * 
     * @return expireDate
     */
    public long getExpireDate() {
        return expireDate;
    }

    /**
     * return id
     * 
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * set expireDate
     * 
     * @param expireDate
     *            expireDate
     */
    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * set id
     * 
     * @param id
     *            id
     */
    public void setId(long id) {
        this.id = id;
    }
}
