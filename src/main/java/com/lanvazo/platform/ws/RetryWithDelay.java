/*
 * Handler for Observable.retryWhen: each error is mapped either to a timer, whose single tick
 * makes retryWhen resubscribe after delayMillis, or, once maxRetries is used up, to that same
 * error, which ends the stream.
 */
package com.lanvazo.platform.ws;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen handler: resubscribes after a fixed delay, at most maxRetries times, then passes the
 * last error on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int delayMillis;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        // One-element array so the inner class can change the count; it is made per call, so each
        // retryWhen subscription counts from zero.
        final int[] retries = {0};
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // With maxRetries 3, errors 1 to 3 each get a timer and the fourth error is passed
                // on; with 0 the first error is passed on at once.
                if (++retries[0] <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
