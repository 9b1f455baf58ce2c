/*
 * Holds the settings shared by every transfer task, which the setters fill before submit. It also
 * provides two path checks for subclasses, one of which also rewrites the remote path so that it
 * sits under the service name.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

public abstract class TransmitTask<T> implements ITransmitTask<T> {
    protected int mSize;
    protected String mRemotePath;
    protected String mLocalPath;
    protected String mServiceName;
    protected String mMd5;
    protected String mTag;
    protected String mDentryId;

    protected int mScope;

    protected IGetSession mGetSession;
    protected IGetToken mGetToken;

    public TransmitTask() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty local path.
     */
    protected void checkLocalPath() {
        if(TextUtils.isEmpty(mLocalPath)) {
            throw new IllegalArgumentException("local path can't be empty when upload");
        }
    }

    /**
     * An empty remote path is always rejected. With addServicePrefix, mRemotePath is rewritten to
     * start with "/" plus the service name. With service "svc", "/a" and "a" become "/svc/a",
     * "svc/a" becomes "/svc/a", and "/svc/a" stays as it is.
     */
    protected void checkRemotePath(boolean addServicePrefix) {
        if(TextUtils.isEmpty(mRemotePath)) {
            throw new IllegalArgumentException("remote path can't be empty");
        }

        if(addServicePrefix) {
            String result = mRemotePath;
            String prefixString = "/" + mServiceName;
            if(result.startsWith("/")) {
                if(!result.startsWith(prefixString)) {
                    result = prefixString + result;
                }
            } else {
                if(!result.startsWith(mServiceName)) {
                    result = prefixString + "/" + result;
                } else {
                    result = "/" + result;
                }
            }
            mRemotePath = result;
        }
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setRemotePath(String remotePath) {
        mRemotePath = remotePath;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public void setSession(IGetSession getSession) {
        mGetSession = getSession;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setToken(IGetToken getToken) {
        mGetToken = getToken;
    }
}
