/*
 * Holds one optional result value beside a CompositeSubscription; reset clears the value and
 * unsubscribes everything added so far.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * 订阅结果的容器
 */
public class SubscriptionHolder<T>
{

    /**
     * 结果对象
     */
    private T value;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * @return 订阅的结果可能为null
     */
    public T getValue()
    {
        return value;
    }

    /**
     * @param value 订阅的结果可能为null
     */
    public void setValue(T value)
    {
        this.value = value;
    }

    public void reset()
    {
        this.value = null;
        // An RxJava CompositeSubscription stays unsubscribed, so anything added after reset is
        // unsubscribed at once.
        subscriptions.unsubscribe();
    }

    public SubscriptionHolder(){
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
}
