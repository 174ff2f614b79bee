/*
 * Reads the diagnose log file on a background thread and shows it in the given ListView, one row
 * per entry. loadLog starts a LogReadTask on a shared single-thread executor. The task reads and
 * splits the file in doInBackground, then onPostExecute hands the list to showLogs on the main
 * thread, which builds a SimpleTextAdapter and attaches it. An instance starts at most one read
 * and attaches at most one adapter, because loadLog checks for an existing task and showLogs for
 * an existing adapter. cancelLoad cancels the running task, which keeps its result from reaching
 * showLogs.
 */
package com.huawei.appgallery.netdiagnosekit.ui.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.Dimens;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.Layouts;
import com.huawei.appgallery.quicknotekit.LogDirUtils;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLogger;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ShowLogView {
    private Context context;
    /**
     * Static with one thread, so reads started by different ShowLogView instances run one after
     * another rather than in parallel.
     */
    protected static final Executor executor = Executors.newFixedThreadPool(1);
    private SimpleTextAdapter adapter;
    private ListView listView;
    private LogReadTask readTask;

    /**
     * Adapter over a fixed list of log entries; rows cannot be clicked or selected because
     * isEnabled returns false for every position.
     */
    private static class SimpleTextAdapter extends BaseAdapter {
        private Context context;
        private int left;
        private final int right;
        private final int top;
        private final int topOther;
        private ArrayList<String> texts;

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public boolean isEnabled(int i) {
            return false;
        }

        public SimpleTextAdapter(Context context2, ArrayList<String> arrayList) {
            this.context = context2;
            this.texts = arrayList;
            // Paddings are converted to pixels once here and then reused for every row.
            this.left = context2.getResources().getDimensionPixelOffset(Dimens.appgallery_max_padding_start);
            this.top = context2.getResources().getDimensionPixelOffset(Dimens.log_text_padding_top_8_dp);
            this.topOther = context2.getResources().getDimensionPixelOffset(Dimens.log_text_padding_top_16_dp);
            this.right = context2.getResources().getDimensionPixelOffset(Dimens.appgallery_max_padding_end);
        }

        @Override
        public int getCount() {
            return this.texts.size();
        }

        @Override
        public Object getItem(int position) {
            return this.texts.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(Layouts.netdiagnose_log_item, null);
                TextView textView = (TextView) view.findViewById(ViewIds.title);
                // This runs only when a row is first inflated. Gravity.LEFT forces left alignment on
                // EMUI versions up to 17 in RTL layouts, and recycled rows keep it.
                if (EmuiSupportUtil.getInstance().getEmuiVersion() <= 17 && LayoutUtils.isLayoutRtl(this.context)) {
                    textView.setGravity(Gravity.LEFT);
                }
            }
            // Looked up again on every call so that a recycled row gets its padding and text reset
            // for the current position.
            TextView textView2 = (TextView) view.findViewById(ViewIds.title);
            // the first entry gets a smaller top padding than the following ones
            textView2.setPadding(this.left, position == 0 ? this.top : this.topOther, this.right, 0);
            textView2.setText(this.texts.get(position));
            return view;
        }
    }

    /**
     * Inner class so that onPostExecute can reach the owning ShowLogView; the lines field is
     * filled in place and then returned as the result.
     */
    public class LogReadTask extends AsyncTask<File, Void, ArrayList<String>> {
        private ArrayList<String> lines = new ArrayList<>();

        // Reads the log file; entries are separated by blank lines.
        private void readFile(File file, ArrayList<String> list) {
            FileInputStream stream = null;
            InputStreamReader streamReader = null;
            BufferedReader reader = null;
            try {
                stream = new FileInputStream(file);
                streamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                reader = new BufferedReader(streamReader);
                StringBuilder builder = new StringBuilder();
                String line;
                // Example: lines A, B, blank, blank, C give two entries, "A" and "B" joined by the
                // line separator, then "C"; leading or repeated blank lines are skipped because
                // the builder is empty at that point.
                while ((line = reader.readLine()) != null) {
                    // A line holding only whitespace counts as blank because of trim().
                    if (line.trim().isEmpty()) {
                        if (builder.length() == 0) {
                            continue;
                        }
                        // Removes the separator appended after the entry's last line, so stored
                        // entries do not end with a line break.
                        builder.delete(builder.length() - System.lineSeparator().length(), builder.length());
                        list.add(builder.toString());
                        builder.delete(0, builder.length());
                    } else {
                        builder.append(line);
                        builder.append(System.lineSeparator());
                    }
                }
                // Flushes the final entry when the file does not end with a blank line.
                if (builder.length() > 0) {
                    builder.delete(builder.length() - System.lineSeparator().length(), builder.length());
                    list.add(builder.toString());
                }
            } catch (IOException e) {
                NetDiagnoseLogger.INSTANCE.error("ReadLogTask", "read file IOException");
            } catch (Exception e) {
                NetDiagnoseLogger.INSTANCE.error("ReadLogTask", "read file Exception!");
            } finally {
                // Closed in the reverse order of opening.
                FileUtils.closeQuietly(reader);
                FileUtils.closeQuietly(streamReader);
                FileUtils.closeQuietly(stream);
            }
        }

        @Override
        protected ArrayList<String> doInBackground(File... fileArr) {
            // A missing argument or a missing file yields an empty list, which still reaches
            // showLogs and attaches an empty adapter.
            if (fileArr == null || fileArr[0] == null || !fileArr[0].exists()) {
                return new ArrayList<>();
            }
            File file = fileArr[0];
            String name = file.getName();
            // Only a file named Diagnose.log, in any letter case, of at most 102400 bytes is read;
            // a larger file gives an empty list rather than a partial read.
            if (!name.equalsIgnoreCase("Diagnose.log") || file.length() > 102400L) {
                return new ArrayList<>();
            }
            NetDiagnoseLogger.INSTANCE.info("ReadLogTask", "read log:" + name);
            readFile(file, this.lines);
            return this.lines;
        }

        @Override
        protected void onPostExecute(ArrayList<String> arrayList) {
            super.onPostExecute(arrayList);
            // Runs on the main thread, so the adapter is attached to the ListView on the UI
            // thread.
            ShowLogView.this.showLogs(arrayList);
        }
    }

    public ShowLogView(Context context2, ListView listView2) {
        this.context = context2;
        this.listView = listView2;
    }

    private void showLogs(ArrayList<String> arrayList) {
        // With a null context, or once an adapter exists, any later result is ignored.
        if (this.context != null && this.adapter == null) {
            this.adapter = new SimpleTextAdapter(this.context, arrayList);
            this.listView.setAdapter(this.adapter);
        }
    }

    public void cancelLoad() {
        LogReadTask logReadTask = this.readTask;
        if (logReadTask != null) {
            // Passing true lets the worker thread be interrupted; a cancelled AsyncTask does not
            // call onPostExecute, so nothing is shown.
            logReadTask.cancel(true);
        }
    }

    public void loadLog() {
        // Only the first call starts a read; cancelLoad does not clear this field, so later calls
        // do nothing.
        if (this.readTask == null) {
            this.readTask = new LogReadTask();
            // The file name is appended straight onto the directory string, with no separator
            // added here.
            this.readTask.executeOnExecutor(executor, new File[]{new File(LogDirUtils.getLogDir(ApplicationWrapper.getInstance().getContext()) + "Diagnose.log")});
        }
    }
}
