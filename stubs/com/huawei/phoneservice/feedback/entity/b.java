// Stand-in for the feedback SDK's entity b (named so by the SDK): one FAQ item listed on the feedback
// page.
package com.huawei.phoneservice.feedback.entity;

public class b {
}
