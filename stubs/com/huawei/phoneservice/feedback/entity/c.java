// Stand-in for the feedback SDK's entity c (named so by the SDK): the caller's handle on a rating
// posted for a feedback reply, handed back with its outcome.
package com.huawei.phoneservice.feedback.entity;

public interface c {
}
