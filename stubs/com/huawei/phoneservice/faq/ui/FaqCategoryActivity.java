// Stand-in for the FAQ SDK's category screen, which the app opens from its help row: on the SDK's own
// page base, it asks the FAQ server (through the SDK's server client) for the categories of the app's
// channel, country and language, lists their titles, and opens a category's questions.
package com.huawei.phoneservice.faq.ui;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.phoneservice.faq.R;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.response.CategoryListResponse;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqCategoryActivity extends AbstractBaseActivity {
    private static final String TAG = "FaqCategoryActivity";

    private final List<CategoryListResponse.CategoryItem> categories = new ArrayList<>();

    private ListView listView;

    /**
     * The request's settings of the SDK: its channel, country and language.
     */
    static Map<String, String> sdkRequest() {
        Map<String, String> request = new HashMap<>();
        request.put("channel", FaqSdk.getSdk().getSdk("channel"));
        request.put("country", FaqSdk.getSdk().getSdk("country"));
        request.put("language", FaqSdk.getSdk().getSdk("language"));
        return request;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faq_sdk_activity_list;
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.faq_sdk_list);
    }

    @Override
    protected void initData() {
        FeedbackCommonManager.INSTANCE.getFaqCategoryList(this, sdkRequest(),
            new FaqCallback<CategoryListResponse>(CategoryListResponse.class, this) {
                @Override
                public void onResult(Throwable throwable, CategoryListResponse response) {
                    if (throwable != null || response == null || response.getCategories() == null) {
                        FaqLogger.e(TAG, "no categories: " + throwable);
                        return;
                    }
                    categories.addAll(response.getCategories());
                    List<String> titles = new ArrayList<>();
                    for (CategoryListResponse.CategoryItem category : categories) {
                        titles.add(category.getTitle());
                    }
                    listView.setAdapter(new ArrayAdapter<>(FaqCategoryActivity.this,
                        android.R.layout.simple_list_item_1, titles));
                }
            });
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CategoryListResponse.CategoryItem category = categories.get(position);
            startActivity(new Intent(this, FaqQuestionListActivity.class)
                .putExtra(FaqQuestionListActivity.EXTRA_CATEGORY_ID, category.getId())
                .putExtra(FaqQuestionListActivity.EXTRA_CATEGORY_TITLE, category.getTitle()));
        });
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
