/*
 * Builds the source object for testing a field. A static source keeps the class as mSrc: an enum
 * spies its single instance or takes an arbitrary constant, and any other class is static-mocked
 * and used as it is. An instance source is built from the first signature class or from the class
 * itself, then spied, and its invocation list is bound. setData records the field and uses the
 * field's type as the return type.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class TestFieldInfo extends TestInfo<Field> {
    public TestFieldInfo(Class src, boolean isStatic, Class... signature) {
        super(src);
        if (isStatic) {
            mSrc = src;
            //如果被测试对象是静态类的话，
            if (src.isEnum()) {
                //如果是枚举的话，
                if (ClassTools.isSignalInstance(src)) {
                    //如果枚举只有一个实例的话，直接使用Spy
                    mSpiedSrc = UncleMock.spyInstance(src);
                } else {
                    //如果枚举有多个实例，随便取一个实例
                    mSpiedSrc = ClassTools.getRandomValue(mClazz);
                }
            } else {
                //如果是正常类的话，
                UncleMock.mockStatic(mClazz);
                mSpiedSrc = src;
            }
        } else {
            //如果是非静态类的话，那就随便实例化它，用UncleMock来spy
            if (signature != null && signature.length > 0) {
                // When a signature class is given, it is instantiated instead of the class under
                // test.
                mSrc = ClassTools.newInstance(signature[0]);
            } else {
                mSrc = ClassTools.newInstance(mClazz);
            }
            mSpiedSrc = UncleMock.spy(mSrc);
            initInvocationList();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Field field) {
        // The first field keeps the constructor's spy. Each later field of an instance source gets
        // a fresh spy, an empty mock list and a rebound invocation list.
        if (mSpiedSrc != mSrc && !(mSrc instanceof Class)) {
            if (mT != null) {
                mSpiedSrc = UncleMock.spy(mSrc);
                mMockList.clear();
                initInvocationList();
            }
        }
        mT = field;
        mReturnType = field.getType();
    }
}
