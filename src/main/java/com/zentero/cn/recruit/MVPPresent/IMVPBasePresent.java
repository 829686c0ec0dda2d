/*
 * Presenter contract: attachView links a view of type V, and detachView undoes that link.
 */
package com.zentero.cn.recruit.MVPPresent;

public interface IMVPBasePresent<V> {
    void attachView(V v);

    void detachView();
}
