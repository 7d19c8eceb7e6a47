/*
 * Contract for presenters, which are started through start().
 */
package com.renleto.library.base;

public interface BasePresenter {

    void start();

}
