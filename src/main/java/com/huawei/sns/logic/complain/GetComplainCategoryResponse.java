package com.huawei.sns.logic.complain;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

import java.util.List;

/**
 * Answer to "/get_complain_category": the complaint categories in server order.
 */
public class GetComplainCategoryResponse extends AssistResponseBean {
    /**
     * One category: the text shown and the value sent back with the complaint.
     */
    public static class ComplainCategory extends JsonBean {
        public String name_;

        public int value_;

        public String getName() {
            return name_;
        }

        public int getValue() {
            return value_;
        }
    }

    public List<ComplainCategory> category_list_;

    public List<ComplainCategory> getComplainCategory() {
        return category_list_;
    }

    @Override
    public String getRespLog() {
        return "GetComplainCategoryResponse errcode_:" + errcode_;
    }
}
