/*
 * Turns a list of accounts into data-bound rows; setAccounts and setHandler each refresh the whole
 * list, and every bound row gets its account and the one shared handler as its model.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.AccountBean;
import com.huawei.welinklite.service.accountmanage.handler.AccountManageHandler;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the account list screen, one account a row; ReloadAccountTask fills the shared
 * instance and the screen's handler takes the taps.
 */
public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.AccountViewHolder> {
    /**
     * The one shared instance, so whichever screen attaches it sees the list last loaded.
     */
    public static final AccountManageAdapter instance = new AccountManageAdapter();

    private final List<AccountBean> accounts = new ArrayList<>();

    private AccountManageHandler handler;

    public void setHandler(AccountManageHandler handler) {
        this.handler = handler;
        // Rows already bound hold the old handler as their model, so all of them are rebound.
        notifyDataSetChanged();
    }

    public void setAccounts(List<AccountBean> accountList) {
        accounts.clear();
        // Copies the entries, so later changes to the caller's list do not reach the rows.
        accounts.addAll(accountList);
        notifyDataSetChanged();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AccountDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.af,
            parent, false);
        return new AccountViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.binding.setAccount(accounts.get(position));
        // Null until setHandler is called.
        holder.binding.setModel(handler);
        // Applies the bindings now, so a recycled row never shows the previous account's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        final AccountDataBinding binding;

        AccountViewHolder(AccountDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
