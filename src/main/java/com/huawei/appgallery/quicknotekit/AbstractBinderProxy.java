/*
 * Base for Binder client proxies that talk to a remote service through a held IBinder. Subclasses
 * get a request from newRequestParcel, which writes the interface descriptor first, fill it, and
 * pass it to transact, which sends it and returns the reply parcel. The caller owns the reply and
 * must recycle it.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractBinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AbstractBinderProxy(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel transact(int transactCode, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactCode, request, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any reply
            // data is read.
            reply.readException();
        } catch (RuntimeException e) {
            // A runtime failure means the reply never reaches the caller, so it is recycled here
            // before rethrowing.
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled in every case, so callers must not reuse or recycle it after
            // calling transact.
            request.recycle();
        }
        return reply;
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }
}
