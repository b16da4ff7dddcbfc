/*
 * Receives control messages for one DataExchangeThread, keyed on arg1, and writes that thread's
 * finishedLatch and cancelled fields. A latch must arrive with arg1 1 before arg1 2, because arg1
 * 2 counts it down. arg1 3 cancels the thread and releases any latch it has.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

final class DataExchangeHandler extends Handler {

    private DataExchangeThread task = null;

    DataExchangeHandler(DataExchangeThread task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            CountDownLatch countDown = (CountDownLatch) msg.obj;
            task.finishedLatch = countDown;
        }

        if (msg.arg1 == 2) {
            Message message = new Message();
            message.what = 1001;
            task.handler.sendMessage(message);
            try {
                // Pauses 100 ms after posting 1001 and before releasing the latch. An interrupt
                // ends the pause early.
                DataExchangeThread.sleep(100);
            } catch (InterruptedException e) {
            }

            task.finishedLatch.countDown();
        }
        if (msg.arg1 == 3) {
            task.cancelled = true;
            if (task.finishedLatch != null) {
                task.finishedLatch.countDown();
            }
        }
    }
}
