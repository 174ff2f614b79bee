// Stand-in for the feedback SDK's entity a (named so by the SDK): the server's answer to rating a
// feedback reply, which carries nothing the app reads.
package com.huawei.phoneservice.feedback.entity;

public class a {
}
