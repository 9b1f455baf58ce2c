package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class TestConstructorInfo extends TestInfo<Constructor> {
    public TestConstructorInfo(Class srcClass) {
        super(srcClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object invoke() {
        try {
            // The new instance is stored as the spied source as it is. An exception the constructor
            // throws becomes the result, as for a method; any other reflection failure prints its
            // stack trace and returns null.
            mSpiedSrc = mT.newInstance(mInput);
            return mSpiedSrc;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            return e.getTargetException();
        }
        return null;
    }

    @Override
    public void setData(Constructor constructor) {
        this.mT = constructor;
        mParamName = Tools.getConstructorParameterName(mClazz, constructor.getParameterTypes());
        mParamTypes = constructor.getParameterTypes();
        mGenericParamTypes = constructor.getGenericParameterTypes();
        mReturnType = mClazz;
        // One slot per parameter name, each left null until an input is assigned.
        mInput = new Object[mParamName.length];
    }

    public void setSrc(Object src) {
        mSpiedSrc = src;
    }
}
