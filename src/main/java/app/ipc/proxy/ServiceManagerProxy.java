package app.ipc.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.stub.ServiceManagerStub;

public class ServiceManagerProxy implements ServiceManagerInterface{

    public static ServiceManagerInterface defaultImpl;
    public IBinder remote;

    @Override
    public void registerService(String str, IBinder iBinder, boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            obtain.writeString(str);
            obtain.writeStrongBinder(iBinder);
            int i = 1;
            if (!z) {
                i = 0;
            }
            obtain.writeInt(i);
            if (remote.transact(3, obtain, obtain2, 0) || ServiceManagerStub.getDefaultImpl() == null) {
                obtain2.readException();
            } else {
                ServiceManagerStub.getDefaultImpl().registerService(str, iBinder, z);
            }
        } finally {
            obtain2.recycle();
            obtain.recycle();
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
    public IBinder getService(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            obtain.writeString(str);
            if (!remote.transact(1, obtain, obtain2, 0) && ServiceManagerStub.getDefaultImpl() != null) {
                return ServiceManagerStub.getDefaultImpl().getService(str);
            }
            obtain2.readException();
            IBinder readStrongBinder = obtain2.readStrongBinder();
            return readStrongBinder;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
