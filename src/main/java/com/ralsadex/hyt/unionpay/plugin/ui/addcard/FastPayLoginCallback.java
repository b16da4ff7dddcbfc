/*
 * Receives the reply to the login request sent by FastPayLoginView. On success it saves the
 * returned user details to the PaySession, storing the typed password only as CardEncryptor
 * output, and then calls the view's relogin to fetch bank info. On error it clears the password
 * and code fields, shows and reloads the picture code, and leaves the message to the base
 * callback. When the view's skipNextResult flag is set, either reply is dropped once and the flag
 * is reset.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.crypto.CardEncryptor;
import com.ralsadex.hyt.unionpay.plugin.data.UserAccount;
import com.ralsadex.hyt.unionpay.plugin.data.response.LoginResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

final class FastPayLoginCallback extends PayCallback {
    private FastPayLoginView owner;

    public FastPayLoginCallback(FastPayLoginView loginView, Context context, View view) {
        super(context, view);
        this.owner = loginView;
    }

    @Override
    public void onFinish() {
        FastPayLoginView.dismissDialog(this.owner);
    }

    @Override
    public void onError(PayResult result) {
        FastPayLoginView.dismissDialog(this.owner);
        // A set flag swallows just this one reply and is cleared, so the next reply is handled
        // normally.
        if (this.owner.skipNextResult) {
            this.owner.skipNextResult = false;
            return;
        }
        this.owner.passwordInput.setText("");
        this.owner.validCodeInput.setText("");
        // After a failed login the picture code becomes required, because onClick checks
        // validCodeInput only while it is visible.
        this.owner.validCodeInput.setVisibility(View.VISIBLE);
        this.owner.validCodePic.setVisibility(View.VISIBLE);
        this.owner.validCodePic.refresh();
        super.onError(result);
    }

    @Override
    public void onSuccess(PayResult result) {
        if (this.owner.skipNextResult) {
            this.owner.skipNextResult = false;
            return;
        }
        this.owner.userInfo = (LoginResult) result;
        UserAccount account = new UserAccount();
        account.setLoginName(this.owner.userInfo.getLoginName());
        account.setEmail(this.owner.userInfo.getEmail());
        // The password is read from the field when the reply arrives, not taken from the request.
        account.setPassword(CardEncryptor.encrypt(this.owner.passwordInput.getText().toString()));
        account.setMobileNumber(this.owner.userInfo.getMobileNumber());
        account.setWelcome(this.owner.userInfo.getWelcome());
        PaySession.getInstance().save(account);
        // relogin starts the bank-info query, whose reply LoginResultCallback handles.
        this.owner.relogin();
    }
}
