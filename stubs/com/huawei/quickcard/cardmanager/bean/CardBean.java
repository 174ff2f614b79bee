// Stand-in for the quick-card manager's CardBean: one card as the card manager stores and hands it on.
package com.huawei.quickcard.cardmanager.bean;

public class CardBean {
}
