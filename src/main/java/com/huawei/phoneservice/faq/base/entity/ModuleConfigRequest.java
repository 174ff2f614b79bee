package com.huawei.phoneservice.faq.base.entity;

/**
 * The body of the module list query, sent as JSON.
 */
public class ModuleConfigRequest {
}
