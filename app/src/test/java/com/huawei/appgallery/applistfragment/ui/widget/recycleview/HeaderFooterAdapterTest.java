package com.huawei.appgallery.applistfragment.ui.widget.recycleview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a header: a row that its adapter changes shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    @Test
    public void aChangedRowBelowTheHeaderShowsItsNewText() {
        Context context = RuntimeEnvironment.getApplication();
        FixedViewInfo header = new FixedViewInfo();
        header.view = new TextView(context);
        header.viewType = 10000;
        List<String> names = new ArrayList<>(List.of("Algebra", "Geometry"));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new HeaderFooterAdapter(new Rows(names), new ArrayList<>(List.of(header)), new ArrayList<>()));
        layOut(list);

        names.set(0, "Calculus");
        ((HeaderFooterAdapter) list.getAdapter()).getWrappedAdapter().notifyItemChanged(0);
        layOut(list);

        assertEquals("Calculus", ((TextView) list.getChildAt(1)).getText().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1200);
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> names;

        Rows(List<String> names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
