/*
 * Contract letting a view receive its presenter of type T.
 */
package com.renleto.library.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
