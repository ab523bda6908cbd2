package com.zhihu.android.data.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zhihu.za.proto.ZaLogEntry;

abstract class AsyncLogProcessor implements LogProcessor {

    private LogProcessor next;

    /**
     * Both message kinds are handled on the main looper, so deliver and next.process always run on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // What 1 forwards the log unchanged to the next processor; what 2 hands it to
                // deliver.
                case 1:
                    if (next != null)
                        next.process((ZaLogEntry) msg.obj);
                    break;
                case 2:
                    deliver(((ZaLogEntry) msg.obj));
                    break;
            }
        }
    };

    @Override
    public ZaLogEntry process(ZaLogEntry log) {
        Message msg = handler.obtainMessage();
        // Synchronous processors skip deliver and pass straight to the next processor.
        msg.what = isAsync() ? 2 : 1;
        msg.obj = log;
        handler.sendMessage(msg);
        // because we're delivering asynchronously, you can't get processed
        // log from the return value
        return log;
    }

    // Passes the log on to the next processor when it was not delivered.
    public void dispatch(ZaLogEntry log, boolean delivered) {
        // Null logs and delivered logs stop here, so a log reaches the next processor at most once
        // per dispatch.
        if (!delivered && log != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = log;
            handler.sendMessage(msg);
        }
    }

    /***********************************************
     * From now on, we're exposing some callback abstractions.
     * Subclass of AsyncLogProcessor should cope with them.
     ***********************************************/

    public abstract void deliver(ZaLogEntry log);

    public abstract boolean isAsync();

    /***********
     * Extra public methods
     ***********/
    public void setNext(LogProcessor next) {
        this.next = next;
    }

    /**
     * Retries delivery after one second; null logs are dropped.
     */
    public final void sendDelayed(ZaLogEntry log) {
        if (log != null) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = log;
            handler.sendMessageDelayed(msg, 1000);
        }
    }
}
