/*
 * Builds and drives the fast-pay login page. It is a scrolling form with login-name, password and
 * picture-code fields, plus buttons to log in, reset the password, switch to the direct-pay page
 * and toggle the order details. A login tap validates the inputs, shows a loading dialog and sends
 * the login request, whose reply FastPayLoginCallback handles. On success that callback calls
 * relogin, which queries bank info with LoginResultCallback as the receiver. The callbacks share
 * state through the package-private fields here: the input views, the loading dialog, userInfo,
 * bankInfoResult, preferences, and the skipNextResult flag that makes the next reply be ignored
 * once.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.response.BankInfoResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.LoginResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ValidCodePic;

public final class FastPayLoginView extends BaseStepView implements View.OnClickListener, View.OnTouchListener {
    protected EditText loginNameInput;
    EditText passwordInput;
    EditText validCodeInput;
    LoginResult userInfo;
    BankInfoResult bankInfoResult;
    private ImageView orderButton;
    Dialog loadingDialog;
    ValidCodePic validCodePic;
    SharedPreferences preferences;
    /**
     * The callbacks read and clear this flag, and a true value makes them ignore exactly one
     * reply. onClick resets it to false before each login request.
     */
    boolean skipNextResult = false;

    /**
     * Only stores collaborators. The views are built later in createView, so fields such as
     * passwordInput and validCodePic stay null until that runs.
     */
    public FastPayLoginView(Context context, ViewFlipper viewFlipper) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.viewFlipper = viewFlipper;
    }

    /**
     * Static so the callbacks can close the dialog. It does nothing when no dialog has been
     * created or the dialog is not showing.
     */
    static void dismissDialog(FastPayLoginView view) {
        if (view.loadingDialog != null && view.loadingDialog.isShowing()) {
            view.loadingDialog.dismiss();
        }
    }

    @Override
    public View createView() {
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setScrollContainer(false);
        LinearLayout childView = (LinearLayout) this.inflater.inflate(R.layout.tcl_upay_child_frame, null);
        childView.addView(this.inflater.inflate(R.layout.tcl_upay_order_info_top, null));

        childView.addView(this.inflater.inflate(R.layout.tcl_upay_fast_pay_step1, null));
        // The login name is prefilled from the "USER_NAME" key of the private "SP" preferences.
        // LoginResultCallback compares against the same key to decide whether to offer saving the
        // name.
        this.preferences = this.context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        this.loginNameInput = (EditText) childView.findViewById(R.id.tcl_fastpay_step1_login_name);
        // Names are capped at 20 characters and further screened by LoginNameFilter.
        this.loginNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new LoginNameFilter(this)});
        this.loginNameInput.setText(this.preferences.getString("USER_NAME", ""));
        this.loginNameInput.addTextChangedListener(new LoginNameWatcher(this));

        this.passwordInput = (EditText) childView.findViewById(R.id.tcl_fastpay_step1_login_password);
        // TYPE_NULL keeps the keyboard from opening on its own, so onTouch opens it through
        // UiUtils.showSoftInput. The transformation still masks the typed text.
        this.passwordInput.setInputType(InputType.TYPE_NULL);
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.validCodeInput = (EditText) childView.findViewById(R.id.tcl_fastpay_step1_valid_code);
        // The picture code takes at most 4 characters, and the DigitsKeyListener, acting as an
        // InputFilter, drops anything that is not a digit.
        this.validCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new DigitsKeyListener()});
        this.validCodePic = (ValidCodePic) childView.findViewById(R.id.tcl_fastpay_step1_validCode_img);
        this.orderButton = (ImageView) childView.findViewById(R.id.tcl_right_show_order_btn);
        Button btn_Login = (Button) childView.findViewById(R.id.tcl_fastpay_step1_login_btn);
        Button btn_forgetPwd = (Button) childView.findViewById(R.id.tcl_fastpay_step1_forget_password);
        Button btn_to_directpay = (Button) childView.findViewById(R.id.tcl_fastpay_step1_to_directpay);
        this.passwordInput.setOnTouchListener(this);
        btn_Login.setOnClickListener(this);
        this.validCodePic.setOnClickListener(this);
        btn_forgetPwd.setOnClickListener(this);
        btn_to_directpay.setOnClickListener(this);
        this.orderButton.setOnClickListener(this);
        setBackButtonText(this, "\u9000\u51fa\u652f\u4ed8", true);
        scrollView.addView(childView);
        scrollView.setId(20);
        this.rootView = scrollView;
        return scrollView;
    }

    @Override
    public void onRefresh(Bundle bundle) {
        // Refills the order header, reloads the picture code only while it is shown, and expands
        // the order details when they are collapsed.
        OrderPageUtils.initOrderPage(this.rootView);
        if (this.validCodePic.getVisibility() == View.VISIBLE) {
            this.validCodePic.refresh();
        }
        if (!this.orderShown) {
            toggleOrder(this.orderButton);
        }
    }

    @Override
    public void clearInputs() {
        // Must run after createView, because passwordInput is used without a null check.
        this.passwordInput.setText("");
        if (this.validCodeInput != null) {
            this.validCodeInput.setText("");
        }
    }

    /**
     * Called by FastPayLoginCallback after a successful login. The query's reply goes to
     * LoginResultCallback.
     */
    final void relogin() {
        PayRequest payRequest = new PayRequest(this.context, new LoginResultCallback(this, this.context, this.rootView));
        // While the picture code is hidden, the request's dialog gets a replacement message before
        // the query starts.
        if (this.validCodePic.getVisibility() != View.VISIBLE) {
            payRequest.getDialog().setMessage("\u518d\u6b21\u767b\u5f55\u9700\u63d0\u4f9b\u56fe\u5f62\u9a8c\u8bc1\u7801");
        }
        payRequest.queryBankInfo(false);
    }

    @Override
    public void onClick(View view) {
        String userName;
        if (view.getId() == R.id.tcl_right_show_order_btn) {
            toggleOrder(view);
        } else if (view.getId() == R.id.tcl_fastpay_step1_login_btn) {
            userName = this.loginNameInput.getText().toString().trim();
            String password = this.passwordInput.getText().toString().trim();
            // Checks run in the order name, password, then picture code. The first failure shows
            // its message and returns, so only a fully valid form reaches the request.
            if (!CardUtils.isValidUserName(userName)) {
                showMessage("\u7528\u6237\u540d\u8f93\u5165\u9519\u8bef,\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                return;
            } else if (CardUtils.isValidPassword(password)) {
                String validCode = "";
                // The picture code is checked and sent only when its field is visible; otherwise
                // an empty code goes with the request.
                if (this.validCodeInput.getVisibility() == View.VISIBLE) {
                    validCode = this.validCodeInput.getText().toString();
                    if (!CardUtils.isValidPicCode(validCode.trim())) {
                        showMessage("\u9a8c\u8bc1\u7801\u8f93\u5165\u9519\u8bef,\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                        return;
                    }
                }
                // Each attempt creates a new loading dialog and attaches its dismiss listener
                // before showing it, so a dismissal during the request is seen.
                this.loadingDialog = UiUtils.createLoadingDialog(this.context);
                this.loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
                this.loadingDialog.show();
                // Cleared before sending, so a flag left over from an earlier attempt cannot
                // swallow this reply.
                this.skipNextResult = false;
                // The field texts are sent as typed, while validation above used trimmed copies.
                new PayRequest(this.context, new FastPayLoginCallback(this, this.context, this.rootView)).login(this.loginNameInput.getText().toString(), this.passwordInput.getText().toString(), validCode, false);
                return;
            } else {
                showMessage("\u5bc6\u7801\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                return;
            }
        } else if (view.getId() == R.id.tcl_fastpay_step1_to_directpay) {
            // The switch happens only when each flipper animation is either absent or not yet
            // started; otherwise the tap does nothing.
            if ((this.viewFlipper.getInAnimation() == null || !this.viewFlipper.getInAnimation().hasStarted()) && (this.viewFlipper.getOutAnimation() == null || !this.viewFlipper.getOutAnimation().hasStarted())) {
                AuthpayStep1View page = (AuthpayStep1View) PageNavigator.createPage(this.context, this.viewFlipper, "AuthpayStep1View");
                page.onRefresh(null);
                AuthpayStep1View.setBackButtonText(page, null, false);
                // This page is replaced instead of pushed over, and then its login inputs are
                // cleared.
                replacePage(this.rootView);
                clearInputs();
            } else {
                return;
            }
        } else if (view.getId() == R.id.tcl_fastpay_step1_forget_password) {
            // Unlike the direct-pay switch, the reset page is added with pushPage and this page is
            // not replaced.
            UsrMngResetStep1View page2 = (UsrMngResetStep1View) PageNavigator.createPage(this.context, this.viewFlipper, "UsrMngPassResetStep1View");
            page2.onRefresh(null);
            UsrMngResetStep1View.setBackButtonText(null, null, false);
            pushPage(page2.getPageView());
        } else if (view.getId() == R.id.tcl_fastpay_step1_validCode_img) {
            this.validCodePic.refresh();
        }else if (view.getId() == R.id.tcl_exitpay1) {
			AuthpayStep1View page = (AuthpayStep1View) PageNavigator.createPage(this.context, this.viewFlipper, "AuthpayStep1View");			
			page.onRefresh(null);
			AuthpayStep1View.setBackButtonText(null, null, false);
			replacePage(this.rootView);
		}
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a finger lift on the password field opens the keyboard. Returning false lets the
        // field still handle the touch itself.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.getId() == R.id.tcl_fastpay_step1_login_password) {
            UiUtils.showSoftInput(this.context, (EditText) view, 0);
        }
        return false;
    }
}
