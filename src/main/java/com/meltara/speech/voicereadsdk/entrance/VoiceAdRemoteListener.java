/*
 * Carries the voice ad listener's five calls across a process boundary over Binder. A caller in
 * another process gets a Proxy from Stub.asInterface. The Proxy writes each call's arguments into
 * a Parcel after the interface token and sends it synchronously. The Stub in the listener's
 * process reads them back in the same order in onTransact and calls its own implementation.
 * Booleans travel as 1 or 0, and AdReward travels as a Gson JSON string both ways, so its fields
 * must survive Gson. Only getRewardInfo sends a value back; the other calls reply only that no
 * exception was raised.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The ad listener across processes (in the form the AIDL tool writes): the same calls as
 * VoiceAdListener. The reward travels as JSON.
 */
public interface VoiceAdRemoteListener extends IInterface {

    AdReward getRewardInfo(float revenue, AdReward adReward, int rewardAmount, boolean isComplete) throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onAdError(int errorCode) throws RemoteException;

    void onRewardVerify(String logId, float revenue, int rewardAmount, boolean isReward) throws RemoteException;

    abstract class Stub extends Binder implements VoiceAdRemoteListener {
        public static final String DESCRIPTOR = "com.meltara.speech.voicereadsdk.entrance.VoiceAdRemoteListener";
        /**
         * Both sides rely on these codes, and onTransact's range check assumes they run
         * consecutively from getRewardInfo to onRewardVerify; a code outside that range goes to
         * Binder's default handling.
         */
        static final int TRANSACTION_getRewardInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAdShow = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAdClose = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onAdError = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onRewardVerify = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the listener's own process queryLocalInterface returns the Stub itself, so calls
         * reach it directly without parcels; otherwise the binder is wrapped in a Proxy. A null
         * binder gives null.
         */
        public static VoiceAdRemoteListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof VoiceAdRemoteListener) {
                return (VoiceAdRemoteListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, which lets a caller check which
            // interface the binder speaks.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getRewardInfo || code > TRANSACTION_onRewardVerify) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that Proxy.start wrote before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            Gson gson = new Gson();
            switch (code) {
                case TRANSACTION_getRewardInfo:
                    // Arguments are read in the order Proxy.getRewardInfo writes them: revenue,
                    // reward JSON, amount, then the completion flag as an int.
                    AdReward reward = getRewardInfo(data.readFloat(), gson.fromJson(data.readString(), AdReward.class),
                            data.readInt(), data.readInt() != 0);
                    // This case returns early because, unlike the others, it writes a result after
                    // the no-exception marker; Proxy reads the marker first, then the JSON.
                    reply.writeNoException();
                    reply.writeString(gson.toJson(reward));
                    return true;
                case TRANSACTION_onAdShow:
                    onAdShow();
                    break;
                case TRANSACTION_onAdClose:
                    onAdClose();
                    break;
                case TRANSACTION_onAdError:
                    onAdError(data.readInt());
                    break;
                // After the range check only onRewardVerify's code is left, so default handles it.
                default:
                    onRewardVerify(data.readString(), data.readFloat(), data.readInt(), data.readInt() != 0);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements VoiceAdRemoteListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public AdReward getRewardInfo(float revenue, AdReward adReward, int rewardAmount, boolean isComplete) throws RemoteException {
                Gson gson = new Gson();
                Parcel in = start();
                in.writeFloat(revenue);
                in.writeString(gson.toJson(adReward));
                in.writeInt(rewardAmount);
                in.writeInt(isComplete ? 1 : 0);
                Parcel out = Parcel.obtain();
                try {
                    // Flags 0 makes the call wait for the reply, and readException rethrows what
                    // the other side reported before the result is read.
                    remote.transact(TRANSACTION_getRewardInfo, in, out, 0);
                    out.readException();
                    return gson.fromJson(out.readString(), AdReward.class);
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    out.recycle();
                    in.recycle();
                }
            }

            @Override
            public void onAdShow() throws RemoteException {
                call(TRANSACTION_onAdShow, start());
            }

            @Override
            public void onAdClose() throws RemoteException {
                call(TRANSACTION_onAdClose, start());
            }

            @Override
            public void onAdError(int errorCode) throws RemoteException {
                Parcel in = start();
                in.writeInt(errorCode);
                call(TRANSACTION_onAdError, in);
            }

            @Override
            public void onRewardVerify(String logId, float revenue, int rewardAmount, boolean isReward) throws RemoteException {
                Parcel in = start();
                in.writeString(logId);
                in.writeFloat(revenue);
                in.writeInt(rewardAmount);
                in.writeInt(isReward ? 1 : 0);
                call(TRANSACTION_onRewardVerify, in);
            }

            /**
             * Every outgoing call starts with the descriptor token, which Stub.onTransact
             * enforces.
             */
            public Parcel start() {
                Parcel in = Parcel.obtain();
                in.writeInterfaceToken(DESCRIPTOR);
                return in;
            }

            /**
             * Used by the calls with no result: it sends synchronously, surfaces a remote
             * exception, and recycles both parcels.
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
