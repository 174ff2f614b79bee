/*
 * A plain constant holder with no behaviour. Bindings and view models compare these ids by value
 * to tell which bound property changed, so a changed number breaks the match with every place that
 * uses it.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Data-binding property ids, as notifyPropertyChanged and onFieldChange pass them. _all (0) stands for
 * every property; the others are numbered in name order (details, added later, comes last), the same
 * numbers in each package's BR.
 */
public class BR {
    public static final int _all = 0;
    /**
     * The ids run from 1 to 47 with no gaps, which gives 47 named properties besides _all.
     */
    public static final int actionModel = 1;
    public static final int cameraSwitcherIcon = 2;
    public static final int clickListener = 3;
    public static final int conferenceFragment = 4;
    public static final int controller = 5;
    public static final int data = 6;
    public static final int detailInfo = 7;
    public static final int endFlag = 8;
    public static final int firstModel = 9;
    public static final int handler = 10;
    public static final int headerData = 11;
    public static final int homeWorkItems = 12;
    public static final int info = 13;
    public static final int item = 14;
    public static final int itemData = 15;
    public static final int itemPresenter = 16;
    public static final int itemViewModel = 17;
    public static final int listener = 18;
    public static final int loading = 19;
    public static final int logicDetail = 20;
    public static final int logicDetailInfo = 21;
    public static final int loudspeakerIcon = 22;
    public static final int mikeIcon = 23;
    public static final int model = 24;
    public static final int moreIcon = 25;
    public static final int presenter = 26;
    public static final int role = 27;
    public static final int roomListModel = 28;
    public static final int secondModel = 29;
    public static final int sectionViewModel = 30;
    public static final int selected = 31;
    public static final int seriesInfo = 32;
    public static final int signalValue = 33;
    public static final int signalVisibility = 34;
    public static final int stateFlag = 35;
    public static final int stateIcon = 36;
    public static final int stateModel = 37;
    public static final int stateText = 38;
    public static final int statusText = 39;
    public static final int statusVisibility = 40;
    public static final int text = 41;
    public static final int textResId = 42;
    public static final int ui = 43;
    public static final int value = 44;
    public static final int videoIcon = 45;
    public static final int viewModel = 46;
    /**
     * details has 47, after viewModel's 46, rather than its name-order slot between detailInfo (7)
     * and endFlag (8); putting it in that slot would shift every id after it by one.
     */
    public static final int details = 47;
}
