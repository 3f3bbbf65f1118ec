package com.velriren.net.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the answer of one {@link com.velriren.net.repository.CallRepository} call on the main
 * thread: {@link #onNext} with the parsed answer, or {@link #onErrorResolved} with the error and a
 * message fit to show (the server's message for an {@link ApiException}).
 *
 * @param <T> type of the answer
 */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * Hands the error on to {@link #onErrorResolved} with its message.
     */
    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        onErrorResolved(e, message != null ? message : e.toString());
    }

    /**
     * Called once when the call failed.
     *
     * @param e        the error; an {@link ApiException} when the server refused the call
     * @param errorMsg message of the error
     */
    protected abstract void onErrorResolved(Throwable e, String errorMsg);
}
