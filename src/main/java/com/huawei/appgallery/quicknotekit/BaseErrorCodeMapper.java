package com.huawei.appgallery.quicknotekit;

/**
 * Base of the modules' error code mappers, which register per-method toasts for server return
 * codes with SpecialToastRegistry; it declares no members.
 */
public class BaseErrorCodeMapper {
}
