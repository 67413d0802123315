/*
 * Cancels a held Future at most once through the Cancelable interface.
 */
package com.meltara.speech.task;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import app.util.cancel.Cancelable;

public class FutureCanceller extends AtomicReference<Future<?>> implements Cancelable {

    public FutureCanceller(Future<?> future) {
        super(future);
    }

    @Override
    public void cancel() {
        // Swapping in null lets only the first of repeated or concurrent calls reach the future.
        Future<?> future = getAndSet(null);
        if (future != null && !future.isCancelled() && !future.isDone()) {
            future.cancel(true);
        }
    }
}
