/*
 * Contract for batch and single DomainResult lookups, a count, and a URL validity check.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.List;

public interface CourseRequestApi {
    HashMap<String, DomainResult> batchRequest(String key, List<String> targetIds, String alias, int maxLength);
    
    int getCount();
    
    DomainResult createTask(String key, String targetId, int length);
    
    boolean isValid(String url);
}
