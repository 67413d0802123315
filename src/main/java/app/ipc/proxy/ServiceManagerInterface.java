package app.ipc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The cross-process service manager: services are registered and looked up by name.
 */
public interface ServiceManagerInterface extends IInterface {
    /**
     * A binder call; RemoteException means the other process failed or died.
     */
    IBinder getService(String name) throws RemoteException;

    void registerService(String name, IBinder binder, boolean isPublic) throws RemoteException;
}
