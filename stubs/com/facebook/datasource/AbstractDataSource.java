/*
 * Stand-in for Fresco's com.facebook.datasource.AbstractDataSource (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.datasource;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A data source whose producer sets the result or the failure; subscribers hear of it on their executors. */
public abstract class AbstractDataSource<T> implements DataSource<T> {
    private enum State { IN_PROGRESS, SUCCESS, FAILURE }

    private State state = State.IN_PROGRESS;
    private boolean closed;
    private T result;
    private Throwable failure;
    private float progress;
    private final List<Object[]> subscribers = new ArrayList<>();

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    @Override
    public synchronized boolean hasResult() {
        return result != null;
    }

    @Override
    public synchronized boolean isFinished() {
        return state != State.IN_PROGRESS;
    }

    @Override
    public synchronized boolean hasFailed() {
        return state == State.FAILURE;
    }

    @Override
    public synchronized Throwable getFailureCause() {
        return failure;
    }

    @Override
    public synchronized float getProgress() {
        return progress;
    }

    @Override
    public boolean close() {
        T closing;
        boolean wasFinished;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            closing = result;
            result = null;
            wasFinished = isFinished();
        }
        closeResult(closing);
        if (!wasFinished) {
            notifySubscribers(true);
        }
        return true;
    }

    /** Releases a result that is replaced or no longer held. */
    protected void closeResult(T result) {
        if (result instanceof Closeable) {
            try {
                ((Closeable) result).close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    /**
     * No null check on the subscriber or executor here, unlike Fresco, which rejects null
     * arguments up front; in this stub a null executor only fails later, when notify() runs it.
     */
    @Override
    public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        boolean notifyNow;
        synchronized (this) {
            if (closed) {
                return;
            }
            notifyNow = isFinished() || hasResult();
            if (!notifyNow) {
                subscribers.add(new Object[]{dataSubscriber, executor});
            }
        }
        if (notifyNow) {
            notify(dataSubscriber, executor, false);
        }
    }

    protected boolean setResult(T value, boolean isLast) {
        T old;
        synchronized (this) {
            if (closed || isFinished()) {
                closeResult(value);
                return false;
            }
            old = result;
            result = value;
            if (isLast) {
                state = State.SUCCESS;
                progress = 1;
            }
        }
        if (old != null && old != value) {
            closeResult(old);
        }
        notifySubscribers(false);
        return true;
    }

    protected boolean setFailure(Throwable throwable) {
        synchronized (this) {
            if (closed || isFinished()) {
                return false;
            }
            state = State.FAILURE;
            failure = throwable;
        }
        notifySubscribers(false);
        return true;
    }

    /**
     * Only stores the value: no subscriber's onProgressUpdate is called, unlike Fresco, which
     * notifies subscribers after a progress change is accepted.
     */
    protected boolean setProgress(float value) {
        synchronized (this) {
            if (closed || isFinished()) {
                return false;
            }
            progress = value;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void notifySubscribers(boolean cancelled) {
        List<Object[]> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(subscribers);
            if (isFinished() || cancelled) {
                subscribers.clear();
            }
        }
        for (Object[] pair : toNotify) {
            notify((DataSubscriber<T>) pair[0], (Executor) pair[1], cancelled);
        }
    }

    private void notify(final DataSubscriber<T> subscriber, Executor executor, final boolean cancelled) {
        final DataSource<T> self = this;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    subscriber.onCancellation(self);
                } else if (hasFailed()) {
                    subscriber.onFailure(self);
                } else {
                    subscriber.onNewResult(self);
                }
            }
        });
    }
}
