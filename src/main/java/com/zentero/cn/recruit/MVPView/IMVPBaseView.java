/*
 * View contract that lets a presenter start and end request progress and show toast text.
 */
package com.zentero.cn.recruit.MVPView;

public interface IMVPBaseView {
    void endRequestProgress();

    void startRequestProgress(String str);

    void toast(String str);
}
