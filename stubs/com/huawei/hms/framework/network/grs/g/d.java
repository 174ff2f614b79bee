// Stand-in for the GRS SDK's minified server answer type: the project keeps Futures of it (TimedFuture) and
// calls no member of it.
package com.huawei.hms.framework.network.grs.g;

public class d {
}
