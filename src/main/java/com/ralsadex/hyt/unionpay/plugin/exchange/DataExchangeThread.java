/*
 * Runs one encrypted request/response exchange on its own thread and reports the outcome to a
 * PayCallback. run makes a fresh key, encrypts the request text with the session id, posts it,
 * decrypts the reply and builds a response map. Its finally block then sends one result message:
 * the map on success, 1004 with error text on failure, or 1005 when cancelled or interrupted.
 * Other threads cancel or synchronize through exchangeHandler, which writes the shared cancelled
 * and finishedLatch fields.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.hyt.unionpay.plugin.crypto.CardEncryptor;
import com.ralsadex.hyt.unionpay.plugin.crypto.HashUtils;
import com.ralsadex.hyt.unionpay.plugin.data.message.XmlMessage;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.data.response.PluginResponse;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeCancelException;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeException;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeFailureException;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ServerErrorException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.SecretKey;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public final class DataExchangeThread extends Thread {

    private ExchangeSettings settings;
    PayCallback handler;
    /**
     * DataExchangeHandler writes this from another thread on arg1 3, and run and isInterrupted
     * read it. volatile makes that write visible here.
     */
    volatile boolean cancelled;
    /**
     * Stays null until a message with arg1 1 supplies a latch. Messages with arg1 2 or 3 count it
     * down.
     */
    CountDownLatch finishedLatch;
    /** 取消或同步这次交换时向它发消息（arg1：1 同步锁，2 开始，3 取消） */
    public final Handler exchangeHandler;

    private XmlMessage request;
    private String requestText;
    private String sessionId;

    /**
     * Holds the result that run reports. It is cleared at the start of each run and again on
     * failure or cancellation.
     */
    private Map responseMap;

    public DataExchangeThread(ExchangeSettings settings, PayCallback handler, XmlMessage request, String requestText,
            String sessionId) {
        this.settings = settings;
        this.handler = handler;
        this.request = request;
        this.requestText = requestText;
        this.sessionId = sessionId;
        this.cancelled = false;
        exchangeHandler = new DataExchangeHandler(this);
    }

    /**
     * Callers of isInterrupted see the cancellation flag instead of the thread's real interrupt
     * status.
     */
    @Override
    public boolean isInterrupted() {
        return cancelled;
    }

    @Override
    public void run() {
        super.run();
        responseMap = null;
        Message message = new Message();
        // With notifyOnStart the 1001 start signal goes out first. The same Message object may
        // later carry the success result.
        if (settings.notifyOnStart) {
            message.what = 1001;
            handler.sendMessage(message);
        }
        // 失败时随消息发送的提示文字
        String errorText = "";
        try {
            handler.onExchangeStart();
            // Each exchange gets a new key, and the reply must be decrypted with this same key.
            SecretKey key = HashUtils.generateKey();
            HttpPoster poster = new HttpPoster();
            Log.i("DataExchangeProcessTag", "发送：" + request.getApplication());
            String body = CardEncryptor.encrypt(sessionId, requestText, key);
            String responseStr = "";
            // An empty encrypted body skips the post. responseStr then stays empty and the map
            // null, and the exchange still counts as a success.
            if (!TextUtils.isEmpty(body)) {
                responseStr = poster.post("http://mobilepay.unionpaysecure.com/qzjy/GateWay/deal.action", body);
            }
            Map responseMap = null;
            if (!TextUtils.isEmpty(responseStr)) {
                String[] response = CardEncryptor.decrypt(responseStr, key);
                // The decrypted reply must have three parts: a status flag, then the XML text
                // (flag "1") or an error code, then an error message.
                if (response == null || response.length != 3)
                    responseMap = null;
                else {
                    Log.i("DataExchangeProcessTag", "响应：" + request.getApplication());
                    responseMap = new HashMap();
                    if (response[0].equals("1")) {
                        // Escapes ampersands before the XML text is parsed back into the request
                        // object.
                        response[1] = response[1].replaceAll("&", "&amp;");
                        request.convertXmlStringToObject(response[1], request);
                        // 从PluginInit响应中取出pluginSerialNo属性
                        if (response[1].indexOf("PluginInit.Rsp") != -1) {
                            // The marker pluginSerialNo=" is 16 characters long, so the cut starts
                            // right after its opening quote. The next quote ends the value: for
                            // example, pluginSerialNo="A1" gives A1.
                            String pluginSerialNo = response[1].substring(
                                    response[1].indexOf("pluginSerialNo=\"") + 16, response[1].length());
                            pluginSerialNo = pluginSerialNo.substring(0, pluginSerialNo.indexOf("\""));
                            // When the reply is a PluginInit response, the request object must be
                            // a PluginResponse.
                            PluginResponse pluginRsp = (PluginResponse) request;
                            pluginRsp.setPluginSerialNo(pluginSerialNo);
                        }
                        responseMap.put("1", request);
                    } else {
                        // A failure reply stores its message under "0" and its code under
                        // "ERROR_RSP_CODE".
                        responseMap.put("0", response[2]);
                        responseMap.put("ERROR_RSP_CODE", response[1]);
                    }
                }
            }
            // The local map shadows the field. This line is the only place the field gets the
            // result, so the finally block reports this value.
            this.responseMap = responseMap;
            settings.exchangeSucceeded = true;
        } catch (ExchangeException e) {
            // 网络异常
            settings.exchangeSucceeded = false;
            errorText = "网络异常，请稍后再试！";
        } catch (NoHttpResponseException httpResponseException) {// 网络异常
            settings.exchangeSucceeded = false;
            errorText = "网络异常，请稍后再试！";
        } catch (ConnectTimeoutException connectTimeException) {// 网络异常
            settings.exchangeSucceeded = false;
            errorText = "网络异常，请稍后再试！";
        } catch (SocketTimeoutException socketTimeoutException) {// 网络异常
            settings.exchangeSucceeded = false;
            errorText = "网络异常，请稍后再试！";
        } catch (IOException httpClientException) {// 网络异常
            settings.exchangeSucceeded = false;
            errorText = "网络异常，请稍后再试！";
        } catch (ServerErrorException serverError) {
            settings.exchangeSucceeded = false;
            // A server error puts its error code in parentheses in the text sent with 1004.
            errorText = "服务端异常，请联系管理员(" + serverError.getErrorCode() + ")";
        } catch (ExchangeFailureException ef) {
            settings.exchangeSucceeded = false;
            errorText = ef.getMessage();
        } catch (ExchangeCancelException e) {
            settings.exchangeSucceeded = false;
            errorText = e.getMessage();
        } finally {
            // Thread.interrupted() reads and clears the real interrupt status, unlike the
            // overridden isInterrupted. Either that status or cancelled leads to a 1005 message
            // instead of a result.
            if (!Thread.interrupted() && !cancelled) {
                if (settings.exchangeSucceeded) {
                    // Without replaceResultMessage the start Message is reused, so its what is
                    // 1001 if notifyOnStart was set and 0 otherwise. With it, a fresh 1002 message
                    // carries the map.
                    if (settings.replaceResultMessage) {
                        message = new Message();
                        message.what = 1002;
                    }
                    message.obj = responseMap;
                    handler.sendMessage(message);
                } else {
                    // On failure the result is cleared and only the error text is sent with 1004.
                    responseMap = null;
                    message = new Message();
                    message.what = 1004;
                    message.obj = errorText;
                    handler.sendMessage(message);
                }
            } else {
                responseMap = null;
                message = new Message();
                message.what = 1005;
                message.obj = null;
                handler.sendMessage(message);
            }

        }
    }
}
