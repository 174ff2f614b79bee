/*
 * Bottom-anchored dialog fragment that offers options to create office documents and to upload,
 * and hosts a child template fragment below them. onCreateView inflates the layout and keeps it.
 * onViewCreated reads sourcePage and parentId from the arguments, hides the create and upload
 * sections when sourcePage is "markdown", and then wires the views. onActivityCreated sizes the
 * window and saves the configuration. Each option sends a fixed code from 0 to 4 to the
 * InputResultListener given through setListener.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DebouncedClickListener;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CreateDialog extends DialogFragment {

    /**
     * Tag under which the template fragment is placed in the child fragment manager.
     */
    private static final String ST_FRAGMENT_TAG = "templateFragment";

    /**
     * Read from the arguments in onViewCreated and passed unchanged to the template fragment; it
     * stays null when no arguments were given.
     */
    private String sourcePage;

    private String parentId;

    /**
     * Root view from onCreateView, kept so onConfigurationChanged can wire it again.
     */
    private View view;

    private InputResultListener listener;
    /**
     * Copy of the configuration, taken in onActivityCreated and again after each orientation
     * change; its orientation is compared with the incoming one.
     */
    private Configuration configuration;

    private void addTemplateFragment() {
        if (getActivity() == null) {
            return;
        }
        FragmentWrapper fragmentWrapper = FragmentWrapper.wrap(JumpDispatcher.getInstance().resolve(getActivity(),
                "ui://QuickNoteKit/TemplateFragment"));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = fragmentWrapper.getFragment();
        Bundle arg = new Bundle();
        arg.putString("sourcePage", sourcePage);
        arg.putString("parentId", parentId);
        fragment.setArguments(arg);
        // replace, rather than add, means the call after a rotation swaps out the earlier template
        // fragment instead of stacking a second one in the container.
        transaction.replace(ViewIds11.fl_md_template_layout, fragment, ST_FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Needs getDialog() to be non-null, so it is called only from onActivityCreated onward.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // In pad mode, outside a floating window, the dialog takes three quarters of the display
        // width: for example 1600 px gives (int)(1600 * 0.75) = 1200 px. Otherwise it fills the
        // width; the height always wraps the content.
        if (UiHelper.isPadMode(getContext()) && !ScreenUiHelper.isFloatingWindow(getActivity())) {
            windowParams.width = (int) (ScreenUiHelper.getDisplayMetrics(getContext()).widthPixels
                    * 0.75);
        } else {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // SHORT_EDGES 可以全屏显示, 解决第一次打开弹窗，图标无法居中,必须旋转一次才能调整的问题。
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(windowParams);
    }

    /**
     * Hides the headers, option rows and dividers of the create and upload sections, leaving the
     * close button and the template area visible.
     */
    private void hideMarkdownViews(View v) {
        v.findViewById(ViewIds11.docskit_dialog_crate_doc_tips).setVisibility(View.GONE);
        v.findViewById(ViewIds11.docskit_ll_docs_layout).setVisibility(View.GONE);
        v.findViewById(ViewIds11.docskit_docs_view_divider).setVisibility(View.GONE);

        v.findViewById(ViewIds11.docskit_dialog_upload_tips).setVisibility(View.GONE);
        v.findViewById(ViewIds11.docskit_ll_upload_layout).setVisibility(View.GONE);

        v.findViewById(ViewIds11.docskit_dialog_crate_md_divider).setVisibility(View.GONE);
    }

    /**
     * Codes sent: Word 0, PowerPoint 1, Excel 2. The listener field is read at click time, so
     * setListener works before or after wiring; with no listener a click does nothing.
     */
    private void setupCreateOptions(View v) {
        View createTips = v.findViewById(ViewIds11.docskit_dialog_crate_doc_tips);
        createTips.setBackgroundColor(Color.TRANSPARENT);
        HwTextView title = createTips.findViewById(ViewIds11.hwsubheader_title_left);
        title.setText(getString(DocsKitResources.docskit_create_office_docs));

        HwTextView createWord = v.findViewById(ViewIds11.create_word);
        createWord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onOptionChanged(0);
                }
            }
        });

        HwTextView createPpt = v.findViewById(ViewIds11.create_powerpoint);
        createPpt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onOptionChanged(1);
                }
            }
        });

        HwTextView createExcel = v.findViewById(ViewIds11.create_excel);
        createExcel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onOptionChanged(2);
                }
            }
        });
    }

    /**
     * Codes sent: take photo 3, file 4, following the create codes 0 to 2.
     */
    private void setupUploadOptions(View v) {
        View uploadTips = v.findViewById(ViewIds11.docskit_dialog_upload_tips);
        uploadTips.setBackgroundColor(Color.TRANSPARENT);
        HwTextView title = uploadTips.findViewById(ViewIds11.hwsubheader_title_left);
        title.setText(getString(DocsKitResources.docskit_upload));

        HwTextView uploadPictures = v.findViewById(ViewIds11.upload_take_photo);
        uploadPictures.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onOptionChanged(3);
                }
            }
        });

        HwTextView uploadFile = v.findViewById(ViewIds11.upload_file);
        uploadFile.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onOptionChanged(4);
                }
            }
        });
    }

    /**
     * Called from onViewCreated and again after a rotation; each call sets the click listeners
     * again and puts in a fresh template fragment.
     */
    private void setupViews(View v) {
        ImageView ivClose = v.findViewById(ViewIds11.docskit_iv_close);
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
        setupCreateOptions(v);
        setupUploadOptions(v);
        addTemplateFragment();
    }

    public void setListener(InputResultListener l) {
        listener = l;
    }

    /**
     * Dismisses only a dialog that exists and is showing; otherwise it does nothing.
     */
    public void dismissDialog() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureWindow();
        // The Configuration copy constructor takes a snapshot, so later changes to the resources'
        // configuration do not alter the saved values.
        configuration = new Configuration(getActivity().getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same orientation: the dialog is dismissed and nothing is rebuilt. A new orientation: views are
        // rebound and the window width is computed again for the new screen width.
        if (configuration != null) {
            if (configuration.orientation == newConfig.orientation) {
                dismiss();
                return;
            }
        }
        // The snapshot is updated before rebinding, so the next change is compared with the new
        // orientation.
        configuration = new Configuration(getActivity().getResources().getConfiguration());
        setupViews(view);
        configureWindow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // onCreateView precedes.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(
                FragmentLayouts.docskit_create_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sourcePage = args.getString("sourcePage");
            parentId = args.getString("parentId");
            // TextUtils.equals accepts a null sourcePage, which then counts as not "markdown".
            if (TextUtils.equals(sourcePage, "markdown")) {
                hideMarkdownViews(view);
            }
        }
        setupViews(view);
    }
}
