package com.huawei.appgallery.quicknotekit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;

/**
 * The "a" element of a card: underlined text that opens its "href" when tapped.
 */
public class LinkElement extends TextComponent {
    private static final String TAG = "LinkElement";

    public LinkElement() {
        registerProperty("href", new HrefBinder());
    }

    @Override
    public String getTagName() {
        return "a";
    }

    @Override
    protected TextView createViewInstance(android.content.Context context) {
        TextView textView = super.createViewInstance(context);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return textView;
    }

    private static class HrefBinder implements ViewBinder<TextView> {
        @Override
        public Value createValue(String key, Object val) {
            return ValueFactory3.create(val, "");
        }

        @Override
        public void bindValue(TextView view, String key, Value value) {
            final String href = value != null && value.isStringType() ? value.getString() : null;
            if (TextUtils.isEmpty(href)) {
                view.setOnClickListener(null);
                return;
            }
            view.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    QuickCardLog.error(TAG, "no activity for the link");
                }
            });
        }

        @Override
        public boolean isEnabled() {
            return TrueChecker.isAlwaysValid(this);
        }
    }
}
