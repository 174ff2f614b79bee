/*
 * Shows the paging state in a list footer. While a page loads it shows a spinner and loading text,
 * and after an error it shows an error text. Once loading has finished it shows a no-more text, or
 * hides the whole footer when the list is short. The two child views are found once in the
 * constructor, and each bindData call sets the footer's visibility again for the state it handles.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.educenter.organization.impl.contact.view.contact.PageLoadingFooter;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ContactFooterViewHolder extends PositionedItemViewHolder {
  private final HwProgressBar progressBar;

  private final HwTextView footerText;

  public ContactFooterViewHolder(View itemView, int position, OperationQueue operationQueue, ContactViewOperator viewOperator) {
    super(itemView, position, operationQueue, viewOperator);
    this.progressBar = itemView.findViewById(ViewIds.organization_contact_footer_progressbar);
    this.footerText = itemView.findViewById(ViewIds.organization_contact_footer_textview);
  }

  @Override
  public void bindData(Object data, int size) {
    // Data of any other type returns before any view is touched. The footer then stays as the last
    // bind left it.
    if (!(data instanceof PageLoadingFooter)) {
      return;
    }

    switch (((PageLoadingFooter) data).getState()) {
      case PAGE_LOADING:
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(StringIds.organization_contact_loading);
        break;
      case PAGE_LOADING_FINISHED:
        // 数据不足一页时隐藏底部栏
        if (size < 50) {
          itemView.setVisibility(View.GONE);
          return;
        }
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(StringIds.organization_contact_footer_no_more);
        break;
      case PAGE_LOADING_ERROR:
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(StringIds.organization_contact_footer_load_error);
        break;
      default:
        break;
    }
  }
}
