// Stand-in for the HMS base SDK's "no options" type of an API (the code names it by its minified name): an API
// client built without options.
package com.huawei.hms.api.a.a_2;

public final class b {
}
