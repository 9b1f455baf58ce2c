/*
 * Batches distinct elements sent as add-request messages and hands them to the IReceiver after a
 * quiet period. Each new element restarts one delayed timeout message, and the timeout passes a
 * copy of the buffer to receive and then clears it. All state is touched only in handleMessage, on
 * the Looper's thread.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;

import com.nd.ent.buffer.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class BufferHandler<E> extends Handler {

    private static final int MIN_DELAY_MILLIS = 1;

    private final IReceiver<E> mIReceiver;
    private final int mDelayMillis;
    private final List<E> mElements = new ArrayList<>();

    public BufferHandler(Looper looper, @IntRange(from = MIN_DELAY_MILLIS) int delayMillis, IReceiver<E> receiver) {
        super(looper);
        if (receiver == null) {
            throw new NullPointerException("receiver == null");
        }
        mIReceiver = receiver;
        // Values below 1 are raised to 1, e.g. 0 or -5 become 1 ms.
        mDelayMillis = (delayMillis < MIN_DELAY_MILLIS) ? MIN_DELAY_MILLIS : delayMillis;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.entbuffer_add_request) {
            E e = (E) msg.obj;
            // Duplicates by equals are dropped without restarting the timer.
            if (!mElements.contains(e)) {
                mElements.add(e);
                if (hasMessages(R.id.entbuffer_check_time_out)) {
                    removeMessages(R.id.entbuffer_check_time_out);
                }
                // With a 100 ms delay, adds at 0, 50 and 80 ms give one batch at about 180 ms.
                sendEmptyMessageDelayed(R.id.entbuffer_check_time_out, mDelayMillis);
            }
            return;
        }
        if (msg.what == R.id.entbuffer_check_time_out) {
            if (!mElements.isEmpty()) {
                // A new list is passed, so clearing the buffer does not empty the batch.
                mIReceiver.receive(new ArrayList<>(mElements));
                mElements.clear();
            }
        }
    }

}
