/*
 * Holds a configuration reply: common settings plus crypto settings as string pairs, with
 * Lombok-generated accessors.
 */
package com.huawei.wisesecurity.keyindex.remote.entity;

import com.huawei.wisesecurity.keyindex.config.CommonCfg;

import lombok.Data;

import java.util.Map;

@Data
public class ConfigResponse {
    // common config
    private CommonCfg commonCfg;

    // crypto config
    private Map<String, String> cryptoCfg;
}
