/*
 * Server side of the same binder interface, keeping services in ServiceRegistry. onTransact checks
 * the interface token, reads the arguments in the order the proxy writes them, calls the matching
 * local method, and writes writeNoException before any result. asInterface gives callers in the
 * same process this object directly, since attachInterface registers it under the descriptor.
 * Callers in other processes get a ServiceManagerProxy wrapping the binder. getService applies a
 * caller-uid check to entries not marked public.
 */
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
        // Registering under the descriptor makes queryLocalInterface return this object, which
        // lets asInterface skip the proxy inside this process.
        attachInterface(this, "com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
    }

    /**
     * Shares the static fallback slot held on ServiceManagerProxy.
     */
    public static ServiceManagerInterface getDefaultImpl() {
        return ServiceManagerProxy.defaultImpl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 1:
                IBinder service;
                // enforceInterface rejects parcels whose leading token differs from the descriptor
                // the proxy writes.
                data.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                service = getService(data.readString());
                // writeNoException comes first because the proxy calls readException before
                // reading the binder.
                reply.writeNoException();
                reply.writeStrongBinder(service);
                break;
            case 2:
                data.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                boolean found;
                found = hasService(data.readString());
                reply.writeNoException();
                // Sent as 1 or 0, matching how the proxy encodes the public flag.
                reply.writeInt(found ? 1 : 0);
                break;
            case 3:
                data.enforceInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                // Reads must stay in write order (string, binder, int), or fields would be
                // misread.
                registerService(data.readString(), data.readStrongBinder(), data.readInt() != 0);
                reply.writeNoException();
                break;
            case 1598968902:
                // interface transaction: reply with the descriptor
                reply.writeString("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
                break;
            default:
                // Codes outside this switch go to Binder's default handling, whose return value
                // tells the proxy whether the call was handled.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }

    public static ServiceManagerInterface asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
        if (queryLocalInterface != null && (queryLocalInterface instanceof ServiceManagerInterface)) {
            return (ServiceManagerInterface) queryLocalInterface;
        }
        // A binder without a local interface of this type belongs to another process, so calls go
        // through parcels.
        return new ServiceManagerProxy(iBinder);
    }

    @Override
    public void registerService(String name, IBinder binder, boolean isPublic) {
        ServiceRegistry.register(name, binder, isPublic);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean hasService(String name) {
        return ServiceRegistry.hasService(name);
    }

    @Override
    public IBinder getService(String name) {
        FileUtils.checkNotNull(ServiceRegistry.services.get(name));
        ServiceEntry serviceEntry = ServiceRegistry.entries.get(name);
        IBinder iBinder = null;
        if (serviceEntry != null) {
            // non-public services may only be fetched from the own uid
            if (!serviceEntry.isPublic && Binder.getCallingUid() != Process.myUid()) {
                throw new SecurityException();
            }
            iBinder = serviceEntry.binder;
        }
        // Null when no entry is registered under the name.
        return iBinder;
    }
}
