/*
 * Binder interface with four operations for asking about and deleting messages that are being
 * sent, and for reading the connection status. Stub is the receiving side: onTransact decodes each
 * parcel by its transaction code and calls the abstract methods. Proxy is the calling side: it
 * writes the arguments, transacts, and reads the reply. asInterface returns the Stub itself inside
 * the same process and a Proxy otherwise. Both sides must agree on the descriptor, the codes and
 * the parcel layout: first the interface token, then either a presence flag of 1 or 0 followed by
 * the message, or the tid string.
 */
package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IInterface;

import com.nd.sdp.imapp.fix.Hack;

public interface ICoreLayerOperator extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ICoreLayerOperator {
        /**
         * The Proxy writes this as the interface token and the Stub checks it with
         * enforceInterface; a peer using a different string is rejected.
         */
        private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";
        /**
         * The codes do not follow the declaration order, but Proxy and Stub both use these
         * constants; a peer in another process must use the same numbers for each method.
         */
        static final int TRANSACTION_deleteSendingMessage = 4;
        static final int TRANSACTION_getConnectionStatus = 1;
        static final int TRANSACTION_getMessageSendStatus = 3;
        static final int TRANSACTION_isMessageSending = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Cast an IBinder object into an com.nd.sdp.core.aidl.ICoreLayerOperator interface,
         * generating a proxy if needed.
         */
        public static ICoreLayerOperator asInterface(android.os.IBinder obj) {
            // A null binder, for example before the service is connected, gives null rather than a
            // proxy.
            if ((obj == null)) {
                return null;
            }
            // Inside the same process the Stub is returned directly, so calls become plain method
            // calls with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICoreLayerOperator))) {
                return ((ICoreLayerOperator) iin);
            }
            return new ICoreLayerOperator.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // The standard descriptor query is answered without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getConnectionStatus: {
                    // enforceInterface reads the token written by the Proxy and throws
                    // SecurityException if it does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isMessageSending: {
                    data.enforceInterface(DESCRIPTOR);
                    BaseSdpMessage _arg0;
                    // The flag mirrors the Proxy: 0 means the caller passed null, and any other
                    // value means a message follows, which the CREATOR reads.
                    if ((0 != data.readInt())) {
                        _arg0 = BaseSdpMessage.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _result = this.isMessageSending(_arg0);
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0, and the Proxy reads any nonzero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMessageSendStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.getMessageSendStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteSendingMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    BaseSdpMessage _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = BaseSdpMessage.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // Nothing is written after writeNoException, because the method returns void.
                    this.deleteSendingMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICoreLayerOperator {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void deleteSendingMessage(BaseSdpMessage message) throws android.os.RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they are
                // returned even if transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((message != null)) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the remote onTransact
                    // has written its reply.
                    mRemote.transact(Stub.TRANSACTION_deleteSendingMessage, _data, _reply, 0);
                    // readException rethrows any exception written by the remote side, and it must
                    // run before the result is read because it consumes the status written by
                    // writeNoException.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnectionStatus() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectionStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMessageSendStatus(String tid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tid);
                    mRemote.transact(Stub.TRANSACTION_getMessageSendStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isMessageSending(BaseSdpMessage message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((message != null)) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_isMessageSending, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is read as true, matching the 1 or 0 the Stub writes.
                    _result = 0 != _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * RemoteException comes from the Proxy when the binder call fails; the same-process Stub path
     * involves no transaction.
     */
    public void deleteSendingMessage(BaseSdpMessage message) throws android.os.RemoteException;

    public int getConnectionStatus() throws android.os.RemoteException;

    public int getMessageSendStatus(String tid) throws android.os.RemoteException;

    public boolean isMessageSending(BaseSdpMessage message) throws android.os.RemoteException;
}
