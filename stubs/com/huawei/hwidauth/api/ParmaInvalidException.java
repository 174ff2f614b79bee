// Stand-in for the Huawei ID lite SDK's ParmaInvalidException: a call made with invalid arguments.
package com.huawei.hwidauth.api;

public class ParmaInvalidException extends Exception {

    public ParmaInvalidException(String message) {
        super(message);
    }
}
