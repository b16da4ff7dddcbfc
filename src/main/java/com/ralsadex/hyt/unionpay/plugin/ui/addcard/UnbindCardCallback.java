/*
 * Handles a successful unbind reply for the page's selected card. It closes the dialog, collapses
 * the page's content view, scrolls the controller's page and shows a one-button confirmation
 * dialog. It then removes the selected card from the shared card list and refreshes the current
 * page.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;

final class UnbindCardCallback extends PayCallback {
    private PayPageView owner;

    public UnbindCardCallback(PayPageView pageView, Context context, View view){
        super(context, null);
        this.owner = pageView;
    }

    @Override
    public void onFinish() {
        PayPageView.dismissDialog(this.owner);
    }

    @Override
    public void onSuccess(PayResult result) {
        PayPageView.dismissDialog(this.owner);
        ViewGroup.LayoutParams layoutParams = this.owner.contentView.getLayoutParams();
        // A height of 0 collapses the content view while it stays in the layout.
        layoutParams.height = 0;
        this.owner.contentView.setLayoutParams(layoutParams);
        ((PayActivityController) PageNavigator.controller).scrollPage(-151);
        ConfirmDialog dialog = UiUtils.createDialog(this.owner.context, 1, "\u786e\u5b9a", "", "\u94f6\u884c\u5361\u89e3\u7ed1\u6210\u529f\uff01", null);
        dialog.setConfirmListener(new UnbindConfirmListener(this, dialog));
        dialog.show();
        // Removal matches the selectedCard object through the list's equals and drops the first
        // match, so the refresh that follows sees the shorter list.
        OrderPageUtils.getInstance().getCardList().remove(this.owner.selectedCard);
        PageNavigator.currentPage().refresh(null);
    }
}
