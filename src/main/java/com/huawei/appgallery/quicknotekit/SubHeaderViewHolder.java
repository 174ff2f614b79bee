/*
 * Shows a contact list's status row: bindData swaps one inflated layout into the container for the
 * loading, no-authority, empty or error state. For the error state, showErrorState looks up the
 * layout's views, shows either a no-network or a load-failure message depending on current
 * connectivity, and wires a tap that puts the row back into loading and asks the OperationQueue to
 * restart through restartFirst.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.educenter.organization.impl.contact.view.contact.StatusSubHeader;
import com.huawei.hms.framework.common.NetworkUtil;

public class SubHeaderViewHolder extends PositionedItemViewHolder {

    private final FrameLayout subHeaderContainer;

    private final LayoutInflater inflater;
    /**
     * Kept so the error row's tap handler can call restartFirst.
     */
    private final OperationQueue callback;

    /**
     * These fields are filled by showErrorState from the most recently inflated error layout and
     * replaced on each error bind.
     */
    private Activity activity;
    private TextView titleView;
    private View goToSettingsView;
    private View noWifiLayout;
    private View loadingView;

    public SubHeaderViewHolder(View itemView, int viewType, OperationQueue callback,
        ContactViewOperator viewOperator) {
        super(itemView, viewType, callback, viewOperator);

        subHeaderContainer = itemView.findViewById(ViewIds2.organization_contact_item_sub_header_container);
        // Obtained once from the item's context and reused for every state change.
        inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    private void showErrorState(View errorView) {
        activity = ActivityUtil.findActivity(itemView.getContext());
        titleView = errorView.findViewById(ViewIds2.title);
        goToSettingsView = errorView.findViewById(ViewIds2.goToSettings);
        noWifiLayout = errorView.findViewById(ViewIds2.noWifiLayout);
        loadingView = errorView.findViewById(ViewIds2.loadingView);
        // The error layout starts with the loading view hidden and the message block visible.
        loadingView.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.VISIBLE);
        // With no connection the row shows the network prompt and a button that opens wireless
        // settings; with a connection the failure is shown as a data error and the button is
        // hidden.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            titleView.setText(activity.getString(StringIds.no_available_network_prompt_title));
            goToSettingsView.setVisibility(View.VISIBLE);
            goToSettingsView.setOnClickListener(view -> NetworkSettingsLauncher.openWirelessSettings(activity));
        } else {
            titleView.setText(activity.getString(StringIds.organization_get_data_failed_tips));
            goToSettingsView.setVisibility(View.GONE);
        }
        // Tapping the message switches the row to the loading view before asking for the restart,
        // so the old error is hidden while the request runs.
        noWifiLayout.setOnClickListener(view -> {
            loadingView.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
            goToSettingsView.setVisibility(View.GONE);
            callback.restartFirst();
        });
    }

    @Override
    public void bindData(Object data, int position) {
        // Any other data type leaves the row as it was.
        if (!(data instanceof StatusSubHeader)) {
            return;
        }
        OrganizationLogger.ORGANIZATION.info("SubHeaderViewHolder", "bind SubHeader: state = " + ((StatusSubHeader) data).getState());
        View view;
        // Each listed case empties the container before inflating, so it holds only the view for
        // the current state.
        switch (((StatusSubHeader) data).getState()) {
            case LOADING:
                subHeaderContainer.removeAllViews();
                // Inflated with no parent; the container gets the view afterwards through addView.
                view = inflater.inflate(LayoutIds.organization_contact_item_loading, null);
                break;
            case NO_AUTHORITY:
                subHeaderContainer.removeAllViews();
                view = inflater.inflate(LayoutIds.organization_contact_item_no_authority, null);
                break;
            case EMPTY:
                subHeaderContainer.removeAllViews();
                view = inflater.inflate(LayoutIds.organization_contact_item_empty, null);
                break;
            case ERROR:
                subHeaderContainer.removeAllViews();
                view = inflater.inflate(LayoutIds.organization_contact_item_error, null);
                showErrorState(view);
                break;
            // A state not listed here throws before the container is touched, so the previous view
            // stays.
            default:
                throw new IllegalArgumentException("error view state input");
        }
        subHeaderContainer.addView(view);
    }
}
