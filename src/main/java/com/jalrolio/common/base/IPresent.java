/*
 * Presenter contract for attaching, detaching and checking for a view of type V.
 */
package com.jalrolio.common.base;

public interface IPresent<V> {

    void attachV(V view);

    void detachV();

    boolean hasV();

}
