// Stand-in for the quick-card manager's class b.a (named so by the SDK): the view the manager built
// for a card.
package com.huawei.quickcard.cardmanager.b;

public class a {
}
