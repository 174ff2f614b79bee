package com.huawei.hmf.orb.exception;

/**
 * The component offers no API, or no method, for the requested name.
 */
public class ApiNotExistException extends RuntimeException {
}
