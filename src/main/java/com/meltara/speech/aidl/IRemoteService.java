/*
 * IRemoteService carries three one-way-shaped calls between processes as Binder transactions.
 * asInterface gives a caller either the local Stub or a Proxy around a remote binder. The Proxy
 * writes the interface token, then the arguments: each bean as a JSON string from a new Gson, and
 * a listener as a strong binder. It sends the transaction synchronously and recycles both parcels.
 * On the service side, onTransact checks the token, reads the arguments back in the same order,
 * calls the Stub subclass's method and reports no exception. Both sides must keep the transaction
 * codes and argument order in step.
 */
package com.meltara.speech.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdRemoteListener;

/**
 * The voice ad's service in its own process (in the form the AIDL tool writes): other processes push
 * the ad slot, config and report data to it and register the ad listener. Beans travel as JSON.
 */
public interface IRemoteService extends IInterface {

    void updateGlobalData(AdSlot slot, VoiceConfig config, ReportDependData data) throws RemoteException;

    void registerListener(VoiceAdRemoteListener listener) throws RemoteException;

    void unregisterListener(VoiceAdRemoteListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "com.meltara.speech.aidl.IRemoteService";
        /**
         * The three codes are consecutive, which lets onTransact send anything outside this range
         * to Binder's default handling with a single range check.
         */
        static final int TRANSACTION_updateGlobalData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process returns the Stub itself, so
         * calls skip parcelling; any other binder is wrapped in a Proxy.
         */
        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the interface query with the descriptor so a remote caller can learn which
            // interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_updateGlobalData || code > TRANSACTION_unregisterListener) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException when the caller's token does not match
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            Gson gson = new Gson();
            if (code == TRANSACTION_updateGlobalData) {
                // Java evaluates arguments left to right, so the three strings are read in the
                // order the Proxy wrote them: slot, config, data. A null bean travels as the JSON
                // text null and comes back as null.
                updateGlobalData(gson.fromJson(data.readString(), AdSlot.class),
                        gson.fromJson(data.readString(), VoiceConfig.class),
                        gson.fromJson(data.readString(), ReportDependData.class));
            } else {
                VoiceAdRemoteListener listener = VoiceAdRemoteListener.Stub.asInterface(data.readStrongBinder());
                if (code == TRANSACTION_registerListener) {
                    registerListener(listener);
                } else {
                    unregisterListener(listener);
                }
            }
            // Lets the Proxy's readException return normally after a successful call.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IRemoteService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateGlobalData(AdSlot slot, VoiceConfig config, ReportDependData data) throws RemoteException {
                Gson gson = new Gson();
                Parcel in = Parcel.obtain();
                in.writeInterfaceToken(DESCRIPTOR);
                in.writeString(gson.toJson(slot));
                in.writeString(gson.toJson(config));
                in.writeString(gson.toJson(data));
                call(TRANSACTION_updateGlobalData, in);
            }

            @Override
            public void registerListener(VoiceAdRemoteListener listener) throws RemoteException {
                sendListener(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(VoiceAdRemoteListener listener) throws RemoteException {
                sendListener(TRANSACTION_unregisterListener, listener);
            }

            public void sendListener(int code, VoiceAdRemoteListener listener) throws RemoteException {
                Parcel in = Parcel.obtain();
                in.writeInterfaceToken(DESCRIPTOR);
                // A null listener is sent as a null binder.
                in.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(code, in);
            }

            /**
             * Flags 0 make the transaction synchronous, waiting for the reply. readException
             * rethrows an exception written by the other side. The finally block recycles both
             * parcels, so the caller must not reuse the one passed in.
             */
            public void call(int code, Parcel in) throws RemoteException {
                Parcel out = Parcel.obtain();
                try {
                    remote.transact(code, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
        }
    }
}
