/*
 * Runs a transfer on the calling thread and returns its result directly: a quick transfer first
 * when an MD5 is set, otherwise the normal one.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public abstract class AbstractSyncTask<T> extends TransmitTask<T> {

    public AbstractSyncTask() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public T submit() throws Exception {
        if(!TextUtils.isEmpty(mMd5)) {
            try {
                return tryQuickTransmit();
            } catch (Exception e) {
                // A failed quick transfer is only printed, and control falls through to the normal
                // transfer. Whatever the quick transfer returns, null included, is returned as is.
                e.printStackTrace();
            }
        }
        return tryNormalTransmit();
    }

    /**
     * 尝试普通传输
     * @return 任务传输的结果
     * @throws Exception 任务失败的异常
     */
    protected abstract T tryNormalTransmit() throws Exception;

    /**
     * 尝试秒传
     * @return 秒传的结果
     * @throws Exception 任务失败的异常
     */
    protected abstract T tryQuickTransmit() throws Exception;
}
