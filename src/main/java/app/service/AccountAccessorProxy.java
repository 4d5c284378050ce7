/*
 * Client-side binder proxy that asks a remote object for an Account: it writes the interface token
 * into a request, sends transaction code 2 and turns the reply into an Account.
 */
package app.service;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.service.e;

public final class AccountAccessorProxy implements e, IInterface {
    public final IBinder remote;

    public AccountAccessorProxy(IBinder remote) {
        this.remote = remote;
    }

    public final Account a() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
        Parcel reply = Parcel.obtain();
        // The request parcel is recycled in finally on every path, while the reply is recycled in
        // the catch only on failure, because on success it must stay alive until the Account has
        // been read from it.
        try {
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
        Account account = (Account) C2.b_2.a(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
