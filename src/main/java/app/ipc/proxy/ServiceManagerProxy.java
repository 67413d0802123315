/*
 * Client side of a binder call to a service manager. Each call packs its arguments into a fresh
 * Parcel behind the interface token, sends it to the remote binder with a numeric code that the
 * stub's onTransact dispatches on, and reads the reply. When transact returns false and a fallback
 * object is set in the static defaultImpl (reached through ServiceManagerStub.getDefaultImpl), the
 * call goes to that object instead.
 */
package app.ipc.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.stub.ServiceManagerStub;

public class ServiceManagerProxy implements ServiceManagerInterface{

    /**
     * Fallback used only when transact returns false; null means remote exceptions are always read
     * from the reply instead.
     */
    public static ServiceManagerInterface defaultImpl;
    public IBinder remote;

    @Override
    public void registerService(String name, IBinder binder, boolean isPublic) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            data.writeString(name);
            data.writeStrongBinder(binder);
            // The boolean travels as an int (1 or 0); the stub treats any nonzero value as true.
            int publicFlag = 1;
            if (!isPublic) {
                publicFlag = 0;
            }
            data.writeInt(publicFlag);
            // Code 3 is the stub's register case. readException rethrows any exception the remote
            // side wrote before its reply.
            if (remote.transact(3, data, reply, 0) || ServiceManagerStub.getDefaultImpl() == null) {
                reply.readException();
            } else {
                ServiceManagerStub.getDefaultImpl().registerService(name, binder, isPublic);
            }
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public ServiceManagerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IBinder getService(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            data.writeString(name);
            if (!remote.transact(1, data, reply, 0) && ServiceManagerStub.getDefaultImpl() != null) {
                return ServiceManagerStub.getDefaultImpl().getService(name);
            }
            reply.readException();
            // The stub writes the binder right after writeNoException, so this read must follow
            // readException; the result is null when the stub finds no entry.
            IBinder readStrongBinder = reply.readStrongBinder();
            return readStrongBinder;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
