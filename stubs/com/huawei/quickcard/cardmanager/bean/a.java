// Stand-in for the quick-card manager's bean a (named so by the SDK): the options a card is created
// and validated with.
package com.huawei.quickcard.cardmanager.bean;

public class a {
}
