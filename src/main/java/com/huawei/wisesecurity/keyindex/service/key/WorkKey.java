/*
 * Pairs a work key alias with its key; Lombok generates accessors, equality and toString.
 */
package com.huawei.wisesecurity.keyindex.service.key;

import java.security.Key;

import lombok.Data;

/**
 * 工作密钥
 */
@Data
class WorkKey {

	/**
	 * 工作密钥alias
	 */
	private String alias;

	/**
	 * 工作密钥
	 */
	private Key key;

	public WorkKey(String alias, Key key) {
		this.alias = alias;
		this.key = key;
	}
}
