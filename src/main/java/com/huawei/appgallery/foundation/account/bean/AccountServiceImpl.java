package com.huawei.appgallery.foundation.account.bean;

/**
 * account service implementation.
 */
public class AccountServiceImpl implements AccountService {
}
