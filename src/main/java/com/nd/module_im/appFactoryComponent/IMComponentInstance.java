/*
 * Holds the single IMComponent reference in the enum's only constant. getIMComponent returns null
 * until setIMComponent runs, and a later set replaces the stored component.
 */
package com.nd.module_im.appFactoryComponent;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 单例模式
 * 使用enum保证一定只有一个实例
 */
@Keep
public enum IMComponentInstance {

    INSTANCE;

    private IMComponent mIMComponent;

    IMComponentInstance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMComponent getIMComponent() {
        return mIMComponent;
    }

    public void setIMComponent(IMComponent imComponent) {
        this.mIMComponent = imComponent;
    }
}
