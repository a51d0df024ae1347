/*
 * Declares an Executor whose constructor always throws UnsupportedOperationException, so it cannot
 * be built, and whose execute runs nothing.
 */
package android.os;

import java.util.concurrent.Executor;

/** @hide */
public class HandlerExecutor implements Executor {

    public HandlerExecutor(Handler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void execute(Runnable runnable) {
    }
}
