/*
 * Response to the blacklist query. The outer bean wraps one QueryBlackListRsp, which carries the
 * list of BlkListMbInfo entries and a hasMore flag. Both levels start filled in, with a fresh Rsp
 * and an empty list, so the helper and getRespLog read through them without null checks.
 */
package com.huawei.sns.os.usermanager.queryblacklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class QueryBlackListResponse extends SNSResponseBean {
    private static final String TAG = "QueryBlockListResponse";

    private QueryBlackListRsp QueryBlackListRsp_ = new QueryBlackListRsp();

    /**
     * The inner payload; it can also be parcelled, with the list written first and the int second.
     */
    public static class QueryBlackListRsp extends JsonBean implements Parcelable {
        /**
         * 黑名单列表
         */
        private List<BlkListMbInfo> userBlackList_ = new ArrayList<>();

        /**
         * 是不是有下一页数据
         */
        private int hasMore = 0;

        public QueryBlackListRsp() {

        }

        /**
         * createTypedArrayList rebuilds each entry through BlkListMbInfo.CREATOR, so each entry
         * keeps only the fields that class writes.
         */
        public QueryBlackListRsp(Parcel in) {
            userBlackList_ = in.createTypedArrayList(BlkListMbInfo.CREATOR);
            hasMore = in.readInt();
        }

        public static final Creator<QueryBlackListRsp> CREATOR = new Creator<QueryBlackListRsp>() {
            @Override
            public QueryBlackListRsp createFromParcel(Parcel in) {
                return new QueryBlackListRsp(in);
            }

            @Override
            public QueryBlackListRsp[] newArray(int size) {
                return new QueryBlackListRsp[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only exposed here; nothing in these files requests a further page.
         */
        public int getHasMore() {
            return hasMore;
        }

        public List<BlkListMbInfo> getUserBlackList() {
            return userBlackList_;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(userBlackList_);
            dest.writeInt(hasMore);
        }
    }

    public QueryBlackListRsp getQueryBlackListRsp() {
        return QueryBlackListRsp_;
    }

    @Override
    public String getRespLog() {
        // Logs the tag and entry count, e.g. "QueryBlockListResponse:3".
        return TAG + ":" + QueryBlackListRsp_.getUserBlackList().size();
    }
}
