package app.ipc.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import util.FileUtils;

import registry.IpcConfig;
import registry.ServiceEntry;
import registry.ServiceRegistry;

import app.ipc.proxy.ServiceManagerInterface;
import app.ipc.proxy.ServiceManagerProxy;

public class ServiceManagerStub extends Binder implements ServiceManagerInterface{

    public ServiceManagerStub(IpcConfig ipcConfig) {
        attachInterface(this, "com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
    }

    public static ServiceManagerInterface getDefaultImpl() {
        return ServiceManagerProxy.defaultImpl;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = true;
        switch (i) {
            case 1:
                IBinder service;
                parcel.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                service = getService(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeStrongBinder(service);
                break;
            case 2:
                parcel.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                boolean z2;
                z2 = hasService(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(z2 ? 1 : 0);
                break;
            case 3:
                parcel.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                registerService(parcel.readString(), parcel.readStrongBinder(), parcel.readInt() != 0);
                parcel2.writeNoException();
                break;
            case 1598968902:
                // interface transaction: reply with the descriptor
                parcel2.writeString("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                break;
            default:
                z = super.onTransact(i, parcel, parcel2, i2);
                break;
        }
        return z;
    }

    public static ServiceManagerInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
        if (queryLocalInterface != null && (queryLocalInterface instanceof ServiceManagerInterface)) {
            return (ServiceManagerInterface) queryLocalInterface;
        }
        return new ServiceManagerProxy(iBinder);
    }

    @Override
    public void registerService(String str, IBinder iBinder, boolean z) {
        ServiceRegistry.register(str, iBinder, z);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean hasService(String str) {
        return ServiceRegistry.hasService(str);
    }

    @Override
    public IBinder getService(String str) {
        FileUtils.checkNotNull(ServiceRegistry.services.get(str));
        ServiceEntry serviceEntry = ServiceRegistry.entries.get(str);
        IBinder iBinder = null;
        if (serviceEntry != null) {
            // non-public services may only be fetched from the own uid
            if (!serviceEntry.isPublic && Binder.getCallingUid() != Process.myUid()) {
                throw new SecurityException();
            }
            iBinder = serviceEntry.binder;
        }
        return iBinder;
    }
}
