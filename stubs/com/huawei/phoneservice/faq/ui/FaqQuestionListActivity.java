// Stand-in for the FAQ SDK's question list screen of one category: on the SDK's own page base, it asks
// the FAQ server (through the SDK's server client) for the category's questions and lists their titles.
package com.huawei.phoneservice.faq.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.phoneservice.faq.R;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.response.FaqDetailListResponse;
import com.huawei.phoneservice.faq.response.FaqKnowSearchDetail;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaqQuestionListActivity extends AbstractBaseActivity {
    static final String EXTRA_CATEGORY_ID = "categoryId";

    static final String EXTRA_CATEGORY_TITLE = "categoryTitle";

    private static final String TAG = "FaqQuestionListActivity";

    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.faq_sdk_activity_list;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra(EXTRA_CATEGORY_TITLE));
        listView = findViewById(R.id.faq_sdk_list);
    }

    @Override
    protected void initData() {
        Map<String, String> request = FaqCategoryActivity.sdkRequest();
        request.put("categoryId", getIntent().getStringExtra(EXTRA_CATEGORY_ID));
        FeedbackCommonManager.INSTANCE.getFaqDetailList(this, request,
            new FaqCallback<FaqDetailListResponse>(FaqDetailListResponse.class, this) {
                @Override
                public void onResult(Throwable throwable, FaqDetailListResponse response) {
                    if (throwable != null || response == null || response.getDetailList() == null) {
                        FaqLogger.e(TAG, "no questions: " + throwable);
                        return;
                    }
                    List<String> titles = new ArrayList<>();
                    for (FaqKnowSearchDetail question : response.getDetailList()) {
                        titles.add(question.getResourceTitle());
                    }
                    listView.setAdapter(new ArrayAdapter<>(FaqQuestionListActivity.this,
                        android.R.layout.simple_list_item_1, titles));
                }
            });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getMarginResId() {
        return 0;
    }

    @Override
    protected int getRingConfigId() {
        return 0;
    }
}
