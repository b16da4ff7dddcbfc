/*
 * Shows a loading screen that prepares a payment before the payment pages open. onCreate reads a
 * Base64 config file from private storage and applies it through ConfigManager. It then checks the
 * service time and a state from PayEnvironment, and only when both allow does it call
 * startPayment. startPayment builds a PayDataRequest, either from the PaySession singleton or from
 * XML in the launch intent, and starts a merchant query on a background thread. Later steps in the
 * flow go through package-private methods such as onOrderRequest, the retry methods and the
 * bank-card queries, which share the request held in PaySession. onBackPressed interrupts the
 * running thread, sends a cancel response to the caller and clears the session.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigManager;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PayDataRequest;
import com.ralsadex.hyt.unionpay.plugin.data.SessionContext;
import com.ralsadex.hyt.unionpay.plugin.data.core.PayEnvironment;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.request.LaunchPayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.response.LaunchPayResponse;
import com.ralsadex.hyt.unionpay.plugin.ui.addcard.ConfirmDialog;
import com.ralsadex.hyt.unionpay.plugin.ui.util.DialogFactory;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingActivity extends Activity {

    /**
     * Set to true by showError when loading stops with an error message.
     */
    boolean loadFlag = false;
    /**
     * Caps for retryRequest and retryAltRequest at five sends each; only restartLoading sets them
     * back to zero.
     */
    int retryCount;
    int altRetryCount;
    /**
     * Holds the thread from the latest prepare().build().start() call so that onBackPressed can
     * interrupt it.
     */
    Thread paymentThread;

    /**
     * Needs a PayDataRequest whose transaction id is already set, as onOrderRequest does before
     * calling this. Replaces paymentThread with the new request's thread.
     */
    static void requestOrderPayment(LoadingActivity activity, PayDataRequest payDataRequest) {
        PayRequest payRequest = new PayRequest(activity,
                new OrderPayCallback(activity, activity, activity.getCurrentFocus()));
        payRequest.setOrder(payDataRequest.getTransactionId(), payDataRequest.getMerchantId(),
                payDataRequest.getMerchantOrderId(), payDataRequest.getMerchantOrderTime(),
                payDataRequest.getSign());
        activity.paymentThread = payRequest.prepare().build().start();
    }

    final void showMessage(String message) {
        ConfirmDialog dialog = DialogFactory.createDialog(this, 1, "", null, message, null);
        dialog.setConfirmListener(new MessageDialogListener(this));
        dialog.show();
    }

    /**
     * A fresh SessionContext pointing at this activity is published before any request is built.
     * This means a reused PayDataRequest runs against the current activity.
     */
    final void startPayment() {
        SessionContext sessionContext = new SessionContext();
        sessionContext.setActivity(this);
        PaySession.getInstance().setSessionContext(sessionContext);

        PayDataRequest payDataRequest = PaySession.getInstance().getPayDataRequest();
        if (payDataRequest == null) {
            // No stored order yet: build it from the XML passed by the caller
            Bundle bundle = getIntent().getExtras();
            String xml = bundle.getString("xml");
            LaunchPayRequest orderParser = new LaunchPayRequest();
            LaunchPayRequest order = (LaunchPayRequest) orderParser.convertXmlStringToObject(xml,
                    orderParser);
            // The transaction id is not filled here; it arrives later through onOrderRequest.
            payDataRequest = new PayDataRequest();
            payDataRequest.setMerchantId(order.getMerchantId());
            payDataRequest.setMerchantOrderId(order.getMerchantOrderId());
            payDataRequest.setMerchantOrderTime(order.getMerchantOrderTime());
            payDataRequest.setSign(order.getSign());
            // Stored only when non-empty, because onBackPressed uses this name to route the cancel
            // response back to the caller.
            if (!TextUtils.isEmpty(bundle.getString("ActivityName"))) {
                payDataRequest.setActivityName(bundle.getString("ActivityName"));
            }
        }
        // Stored even when it was reused, so that the later steps can read the same object from
        // PaySession.
        PaySession.getInstance().setPayDataRequest(payDataRequest);
        PayRequest payRequest = new PayRequest(this, new MerchantQueryCallback(this, this, getCurrentFocus()));
        payRequest.setMerchantId(payDataRequest.getMerchantId());
        paymentThread = payRequest.prepare().build().start();
    }

    /**
     * Example: with retryCount at 0, a call sends request "2" and leaves the count at 1. After the
     * fifth send the count is 5, and further calls do nothing.
     */
    static void retryRequest(LoadingActivity activity) {
        if (activity.retryCount < 5) {
            activity.retryCount++;
            new PayRequest(activity,
                    new RetryCallback(activity, activity, activity.getWindow().getDecorView())).sendRequest("2");
        }
    }

    static void retryAltRequest(LoadingActivity activity) {
        if (activity.altRetryCount < 5) {
            activity.altRetryCount++;
            new PayRequest(activity,
                    new AltRetryCallback(activity, activity, activity.getWindow().getDecorView())).sendRequest("1");
        }
    }

    /**
     * Caps for queryCreditCardBanks and queryDebitCardBanks at three sends each; nothing in this
     * class resets them.
     */
    int cardRequestCount;
    int bankCardRequestCount;

    /** 重新读取配置文件 */
    final void reloadConfig() {
        loadConfig();
        // Parse first, then apply, the same order that onCreate uses, so the reloaded values take
        // effect.
        ConfigManager.getInstance().applyConfig();
    }

    /** 以新的配置重新开始加载 */
    final void restartLoading() {
        // Gives a new loading round five fresh retries of each kind; the bank-card counters keep
        // their counts.
        retryCount = 0;
        altRetryCount = 0;
        startPayment();
    }

    /** 插件信息已到：以交易流水号准备订单 */
    final void onOrderRequest(OrderInfo order) {
        // Skips a null order, and skips starting a request once the activity is leaving.
        if (order == null || isFinishing()) {
            return;
        }
        PayDataRequest payDataRequest = PaySession.getInstance().getPayDataRequest();
        // Assumes startPayment already put a PayDataRequest into PaySession; a null here would
        // throw.
        payDataRequest.setTransactionId(order.getTransactionId());
        requestOrderPayment(this, payDataRequest);
    }

    /** 查询支持的信用卡银行，失败时再查，共3次 */
    final void queryCreditCardBanks() {
        if (cardRequestCount < 3) {
            cardRequestCount++;
            new PayRequest(this, new LoadingCardsCallback(this, this, getCurrentFocus())).queryBankCards("2");
        }
    }

    /** 查询支持的借记卡银行，失败时再查，共3次 */
    final void queryDebitCardBanks() {
        if (bankCardRequestCount < 3) {
            bankCardRequestCount++;
            new PayRequest(this, new LoadingBankCardCallback(this, this, getCurrentFocus())).queryBankCards("1");
        }
    }

    /** 加载失败：停止进度并提示 */
    final void showError(String message) {
        if (isFinishing()) {
            return;
        }
        loadFlag = true;
        showMessage(message);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Must run before setContentView, since window features can't be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.tcl_upay_index);
        TextView textView = (TextView) findViewById(R.id.tcl_banquan_year);
        // The year comes from a GMT+8 clock and is never shown below the floor in the code.
        Time time = new Time("GMT+8");
        time.setToNow();
        textView.setText((new StringBuilder("")).append(String.valueOf(time.year >= 2013 ? time.year : 2013))
                .toString());
        // Clears any session left by an earlier payment so this launch starts from the intent.
        PaySession.getInstance().setPayInfo(null);
        PaySession.getInstance().setPayDataRequest(null);
        PaySession.getInstance().reset();
        // isCreditCard is static, so if the extra is neither "0" nor "1" it keeps the value from
        // an earlier launch.
        String creditCard = getIntent().getExtras().getString("isCreditCard");
        if (creditCard.equals("0"))
            isCreditCard = false;
        else if (creditCard.equals("1"))
            isCreditCard = true;
        SeekBar seekBar = (SeekBar) findViewById(R.id.tcl_bar);
        // The progress updater runs on its own thread, and only when the bar is enabled.
        if (seekBar.isEnabled())
        {
            (new Thread(new ProgressUpdater(this, seekBar))).start();
        }
        loadConfig();
        ConfigManager.getInstance().applyConfig();
        int canPay;
        // canPay at 0 only blocks startPayment below; the state check still runs and may show its
        // own dialogs.
        if (PayEnvironment.isOutOfServiceTime())
        {
            showMessage("\u5f53\u524d\u65f6\u95f4\u4e0d\u53ef\u4ea4\u6613(" + PayEnvironment.getServiceTime() + ")");
            canPay = 0;
        } else {
            canPay = 1;
        }
        // An unavailable state shows a message, and a prompt state shows a dialog handled by
        // PromptDialogListener. Only a ready state inside service time starts payment; any other
        // value does nothing.
        int cardState = PayEnvironment.checkState(this);
        if (cardState == PayEnvironment.STATE_UNAVAILABLE) {
            showMessage("");
        } else {
            if (PayEnvironment.STATE_PROMPT == cardState) {
                ConfirmDialog dialog = DialogFactory.createDialog(this, 1, "", null,
                        "",
                        null);
                dialog.setConfirmListener(new PromptDialogListener(this));
                dialog.show();
            }
            if (PayEnvironment.STATE_READY == cardState && canPay != 0) {
                startPayment();
            }
        }
    }

    /**
     * Static, so it is shared by every instance and outlives activity recreation within the
     * process.
     */
    public static boolean isCreditCard = false;

    /**
     * Opens the config file, creating it with default bytes if it is missing and then reopening
     * it. The content is Base64-decoded and handed to ConfigManager.parse.
     */
    protected final void loadConfig() {
        FileInputStream fileinputstream = null;
        try {
            fileinputstream = openFileInput("tcl.unionpay.config.cig");
        } catch (FileNotFoundException filenotfoundexception) {
            // First run: create the config file with its default content
            try {
                FileOutputStream fileoutputstream = openFileOutput("tcl.unionpay.config.cig", MODE_PRIVATE);
                InputStream is = new ByteArrayInputStream(""
                        .getBytes());
                byte[] defaults = new byte[is.available()];
                is.read(defaults);
                fileoutputstream.write(defaults);
                fileoutputstream.close();
            } catch (FileNotFoundException e) {
                showMessage("");
            } catch (IOException ioexception) {
                showMessage("");
            }
        }
        // Still null after the first-run branch, whether the file was created or creation failed,
        // so a second open is tried.
        if (fileinputstream == null) {
            try {
                fileinputstream = openFileInput("tcl.unionpay.config.cig");
            } catch (FileNotFoundException e1) {
                showMessage("");
                return;
            }
        }
        try {
            byte[] content = new byte[fileinputstream.available()];
            fileinputstream.read(content);
            ConfigManager.getInstance().parse(Base64Util.decode(content, Base64.DEFAULT));
            fileinputstream.close();
        } catch (IOException ioexception) {
            showMessage("");
            // Deleting the file makes the next loadConfig take the first-run branch and rebuild
            // the defaults.
            deleteFile("tcl.unionpay.config.cig");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onBackPressed() {
        // Interrupting only signals the request thread; whether it stops depends on that thread's
        // code.
        if (paymentThread != null)
            paymentThread.interrupt();

        PayDataRequest payDataRequest = PaySession.getInstance().getPayDataRequest();
        if (payDataRequest != null && !TextUtils.isEmpty(payDataRequest.getActivityName())) {
            try {
                // Report the cancellation back to the calling activity
                Intent intent = new Intent(this, Class.forName(payDataRequest.getActivityName()));
                LaunchPayResponse payDataResponse = new LaunchPayResponse();
                payDataResponse.setApplication("LanchPay.Rsp");
                payDataResponse.setMerchantId(payDataRequest.getMerchantId());
                payDataResponse.setMerchantOrderId(payDataRequest.getMerchantOrderId());
                payDataResponse.setMerchantOrderTime(payDataRequest.getMerchantOrderTime());
                // The response code -9999 marks this response as a cancel sent from the back
                // press.
                payDataResponse.setRespCode("-9999");
                payDataResponse.setRespDesc("");
                Bundle bundle = new Bundle();
                bundle.putString("xml", payDataResponse.convertObjectToXmlString(payDataResponse));
                Log.d("xml", payDataResponse.convertObjectToXmlString(payDataResponse));
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // Mirrors the reset in onCreate and also clears the navigation history, so the next launch
        // starts clean.
        PaySession.getInstance().setPayInfo(null);
        PaySession.getInstance().setPayDataRequest(null);
        PaySession.getInstance().reset();
        PageNavigator.clearHistory();
        super.onBackPressed();
    }


}
