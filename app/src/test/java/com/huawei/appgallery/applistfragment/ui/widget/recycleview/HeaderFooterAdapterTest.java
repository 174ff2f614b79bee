/*
 * Checks two header/footer adapter classes, this package's and the foundation's, with one helper.
 * It lays out a RecyclerView whose adapter wraps a plain row adapter under one header. Then it
 * changes the first row's text, notifies only the inner adapter and lays out again. The wrapper
 * must pass that change on shifted past the header, so list child 1, the first row, shows
 * "Calculus".
 */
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
import java.util.function.Function;

/**
 * A list with a header: a row that its adapter changes shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    @Test
    public void aChangedRowBelowTheHeaderShowsItsNewText() {
        FixedViewInfo header = new FixedViewInfo();
        header.view = new TextView(RuntimeEnvironment.getApplication());
        // The header's view type, distinct from 0, the type every row gets from the default
        // getItemViewType.
        header.viewType = 10000;

        // The header and footer lists are mutable copies: one header, no footer.
        assertEquals("Calculus", firstRowAfterAChange(
            rows -> new HeaderFooterAdapter(rows, new ArrayList<>(List.of(header)), new ArrayList<>())));
    }

    /** The same for the foundation's lists. */
    @Test
    public void aChangedRowBelowTheHeaderOfAFoundationListShowsItsNewText() {
        com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.FixedViewInfo header =
            new com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.FixedViewInfo();
        // The foundation's FixedViewInfo is filled through setters instead of public fields.
        header.setView(new TextView(RuntimeEnvironment.getApplication()));
        header.setViewType(10000);

        assertEquals("Calculus", firstRowAfterAChange(
            rows -> new com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.HeaderFooterAdapter(
                rows, new ArrayList<>(List.of(header)), new ArrayList<>())));
    }

    /** Lays out a header and two rows, changes the first row's text and returns what it shows. */
    private static String firstRowAfterAChange(Function<Rows, RecyclerView.Adapter> wrap) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>(List.of("Algebra", "Geometry"));
        Rows rows = new Rows(names);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The wrapper receives the inner adapter; the later notification goes to rows, not to the
        // wrapper.
        list.setAdapter(wrap.apply(rows));
        layOut(list);

        // Rows holds this same list, so the next bind of row 0 reads the new name.
        names.set(0, "Calculus");
        // Position 0 in the inner adapter; with one header it is position 1 in the list.
        rows.notifyItemChanged(0);
        layOut(list);
        // Child 0 is the header, so child 1 is the first row.
        return ((TextView) list.getChildAt(1)).getText().toString();
    }

    /**
     * Exact 1080 by 1200 specs and a matching layout; the RecyclerView creates and binds its
     * children only during layout.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1200);
    }

    /**
     * A minimal inner adapter: one TextView per row, showing the name at its position.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> names;

        Rows(List<String> names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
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
