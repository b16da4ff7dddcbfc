/*
 * Handles the bank-info reply requested by FastPayLoginView.relogin. On success it stores the card
 * list in OrderPageUtils, using an empty list when none comes back. It then either asks whether to
 * save the login name, when that name differs from the stored one, or pushes the FastPayStep2View
 * page. onFinish closes the loading dialog and hides the picture-code field and image.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.response.BankInfoResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

final class LoginResultCallback extends PayCallback {
    FastPayLoginView owner;

    public LoginResultCallback(FastPayLoginView loginView, Context context, View view) {
        super(context, view);
        this.owner = loginView;
    }

    @Override
    public void onFinish() {
        FastPayLoginView.dismissDialog(this.owner);
        this.owner.validCodeInput.setVisibility(View.GONE);
        this.owner.validCodePic.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(PayResult result) {
        // As in FastPayLoginCallback, a set skipNextResult drops this one reply and is cleared.
        if (this.owner.skipNextResult) {
            this.owner.skipNextResult = false;
            return;
        }
        this.owner.bankInfoResult = (BankInfoResult) result;
        List bankInfos = this.owner.bankInfoResult.getBankInfos();
        // A null list is replaced by an empty one, so later readers of the shared card list get a
        // non-null list.
        if (bankInfos == null) {
            bankInfos = new ArrayList();
        }
        OrderPageUtils.getInstance().setCardList(bankInfos);
        FastPayLoginView.dismissDialog(this.owner);
        // A missing key reads as "", so any non-empty name differs and triggers the save dialog.
        // Its listeners then take over, and this method returns without opening the next page.
        if (!this.owner.preferences.getString("USER_NAME", "").equals(this.owner.loginNameInput.getText().toString())) {
            ConfirmDialog dialog = UiUtils.createDialog(this.owner.context, 2, "\u4fdd\u5b58", "\u4e0d\u4fdd\u5b58", "\u767b\u5f55\u6210\u529f\uff0c\u662f\u5426\u4fdd\u5b58\u7528\u6237\u540d\uff1f", null);
            dialog.setConfirmListener(new SaveUserNameListener(this, dialog));
            dialog.setCancelListener(new SkipSaveUserNameListener(this, dialog));
            dialog.show();
            dialog.setOnDismissListener(new SaveDialogDismissListener(this));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserInfo", this.owner.userInfo);
        // The next page is created through PageNavigator, given its back-button text and refreshed
        // before it is pushed over the login page.
        FastPayStep2View page = (FastPayStep2View) PageNavigator.createPage(this.owner.context, this.owner.viewFlipper, "FastPayStep2View");
        FastPayStep2View.setBackButtonText(page, "\u7528\u6237\u7ba1\u7406", true);
        page.onRefresh(null);
        this.owner.pushPage(page.getPageView());
        this.owner.validCodeInput.setVisibility(View.GONE);
        this.owner.validCodePic.setVisibility(View.GONE);
    }
}
