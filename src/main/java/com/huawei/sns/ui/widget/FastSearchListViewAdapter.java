/*
 * Backs a list with either the full user list or a set of search results, switching on the
 * isSearch flag. setSearchData enters search mode, and resetUserList or setUserList leaves it.
 * Leaving search mode also sorts the user list in place with ComparatorImpl and hands the sorted
 * list to every registered DataChangeListener, which is how listeners learn of new data.
 * getSelectUser maps a search result back to the matching user-list entry by user id.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.ComparatorImpl;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * this FastSearchListViewAdapter is a BaseAdapter that notifies
 * its DataChangeListeners when the user list changes.
 *
 */
public class FastSearchListViewAdapter extends BaseAdapter implements DataChangeSource {
    /**
     * mContext
     */
    protected Context mContext;

    /**
     * userList
     */
    protected List<User> userList;

    /**
     * Search results are returned as User, so each SNSSearchBean is a User subtype; the list is
     * kept after search mode ends until it is replaced.
     */
    private List<SNSSearchBean> searchList;
    /**
     * dataChangeListener Callback
     */
    private ArrayList<DataChangeListener> dataChangeCallbacks = new ArrayList<DataChangeListener>();

    private boolean isSearch = false;
    private boolean isContact = false;

    /**
     * FastSearchListViewAdapter
     * 
     * @param context context
     * @param userList 数据
     * @param isContact 是否为联系人
     */
    public FastSearchListViewAdapter(Context context, List<User> userList, boolean isContact) {
        super();
        this.mContext = context;
        this.userList = userList;
        this.isContact = isContact;
    }

    private User getSearchItem(int position) {
        if (null == searchList) {
            return null;
        }
        // Out-of-range positions, including any position on an empty list, give null rather than
        // an exception.
        if (position < 0 || position > searchList.size() - 1) {
            return null;
        }
        return searchList.get(position);
    }

    private User getUserItem(int position) {
        if (null == userList) {
            return null;
        }
        if (position < 0 || position > userList.size() - 1) {
            return null;
        }
        return userList.get(position);
    }

    @Override
    public int getCount() {
        if (isSearch) {
            return searchList != null ? searchList.size() : 0;
        }
        return userList != null ? userList.size() : 0;
    }

    @Override
    public User getItem(int position) {
        if (isSearch) {
            return getSearchItem(position);
        }
        return getUserItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * get selectUser by chatSearchFragment.
     * 
     * @param position item position in ListView
     * @return User
     */
    public User getSelectUser(int position) {
        if (isSearch) {
            User searchUser = getSearchItem(position);
            if (searchUser == null) {
                return null;
            }
            // Entries are matched on getUserId with ==, so the returned object comes from
            // userList, not the search bean; null when no id matches.
            for (User user : userList) {
                if (user.getUserId() == searchUser.getUserId()) {
                    return user;
                }
            }
            return null;
        }
        return getUserItem(position);
    }

    /**
     * returns the given convertView unchanged.
     * 
     * @param position item position in ListView
     * @param view convertView of position
     * @param vp parent view group
     * @return convertView
     */
    @Override
    public View getView(int position, View view, ViewGroup vp) {
        return view;
    }

    /**
     * registerDataChangeListener
     * 
     * @param dataListener
     */
    @Override
    public void registerDataChangeListener(DataChangeListener dataListener) {
        // Duplicate registrations are ignored, so each listener is notified once per change.
        if (!dataChangeCallbacks.contains(dataListener)) {
            dataChangeCallbacks.add(dataListener);
        }
    }

    /**
     * resetUserList 退出搜索状态并重新排序用户列表
     */
    public void resetUserList() {
        isSearch = false;
        // The adapter refreshes before sorting; with a null or empty list the method stops here
        // and listeners are not told.
        notifyDataSetChanged();

        if (CollectionUtils.isCollectionEmpty(userList)) {
            return;
        }
        // Sorting happens in place, so the list given to the constructor or to setUserList is also
        // reordered for the caller.
        Collections.sort(userList, new ComparatorImpl());
        notifyDataChanged(userList, isContact);
    }

    /**
     * setSearchData
     * 
     * @param list 搜索结果列表
     */
    public void setSearchData(List<SNSSearchBean> list) {
        isSearch = true;
        this.searchList = list;
        notifyDataSetChanged();
    }

    /**
     * setUserList
     * 
     * @param userList
     */
    public void setUserList(List<User> userList) {
        this.userList = userList;
        resetUserList();
    }

    /**
     * unregisterDataChangeListener
     * 
     * @param dataListener
     */
    @Override
    public void unregisterDataChangeListener(DataChangeListener dataListener) {
        synchronized (dataChangeCallbacks) {
            if (dataChangeCallbacks.contains(dataListener)) {
                dataChangeCallbacks.remove(dataListener);
            }
        }
    }

    private synchronized void notifyDataChanged(List<User> users, boolean isContect) {
        synchronized (dataChangeCallbacks) {
            // Iterates under the list's lock, the same one unregisterDataChangeListener takes, and
            // skips null entries.
            for (DataChangeListener dataChangeListener : dataChangeCallbacks) {
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged(users, isContect);
                }
            }
        }
    }
}
