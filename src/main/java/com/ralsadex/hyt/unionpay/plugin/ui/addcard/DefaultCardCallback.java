/*
 * Reacts to a successful server reply for a PayPageView by making the page's selected card the
 * default one. It clears the default flag on the other cards, puts the card whose PAN matches the
 * selected card at the front of the shared card list, and then shows and refreshes the current
 * page. onFinish closes the page's dialog.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

import java.util.ArrayList;
import java.util.List;

final class DefaultCardCallback extends PayCallback {
    private PayPageView owner;

    public DefaultCardCallback(PayPageView pageView, Context context, View view){
        super(context, null);
        this.owner = pageView;
    }

    @Override
    public void onFinish() {
        PayPageView.dismissDialog(this.owner);
    }

    @Override
    public void onSuccess(PayResult result) {
        List cardList = OrderPageUtils.getInstance().getCardList();
        List list = new ArrayList();
        // Each card first loses a "1" default flag, and then the card whose PAN equals the
        // selected card's gets "1" and goes to index 0. For example, A(default), B, C with B
        // selected become B(default), A, C.
        for (PanBankInfo bankInfo : (List<PanBankInfo>) cardList) {
            if (bankInfo.getIsDefault().equals("1")) {
                bankInfo.setIsDefault("0");
            }
            if (bankInfo.getPan().equals(this.owner.selectedCard.getPan())) {
                bankInfo.setIsDefault("1");
                list.add(0, bankInfo);
            } else {
                list.add(bankInfo);
            }
        }
        PayPageView.dismissDialog(this.owner);
        // The rebuilt list replaces the shared one before the page is shown and refreshed, so the
        // refresh reads the new order.
        OrderPageUtils.getInstance().setCardList(list);
        PayActivityController controller = (PayActivityController) PageNavigator.controller;
        controller.showPage(null);
        PageNavigator.currentPage().refresh(null);
    }
}
