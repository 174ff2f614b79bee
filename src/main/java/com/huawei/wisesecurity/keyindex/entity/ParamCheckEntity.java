/*
 * Base for request entities. checkParam hands the whole object to KfsValidator.validate and
 * rethrows any KfsValidationException as KiException 7458000, prefixing the concrete class's
 * simple name to the message.
 */
package com.huawei.wisesecurity.keyindex.entity;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.validation.KfsValidator;

public abstract class ParamCheckEntity {
    public void checkParam() throws KiException {
        try {
            KfsValidator.validate(this);
        } catch (KfsValidationException e) {
            throw new KiException(7458000,
                    this.getClass().getSimpleName() + " check param fail : " + e.getMessage());
        }
    }
}
