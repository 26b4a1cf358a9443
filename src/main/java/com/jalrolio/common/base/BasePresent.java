package com.jalrolio.common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds its view and the requests it started.
 */
public class BasePresent<V> implements IPresent<V> {

    private V v;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachV(V view) {
        v = view;
    }

    /**
     * Cancels the running requests. The container stays usable, so a request a screen sends while
     * it closes still goes out.
     */
    @Override
    public void detachV() {
        disposables.clear();
        v = null;
    }

    @Override
    public boolean hasV() {
        return v != null;
    }

    public V getV() {
        return v;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
