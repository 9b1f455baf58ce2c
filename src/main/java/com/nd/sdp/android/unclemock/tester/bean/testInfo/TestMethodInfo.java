/*
 * Prepares and calls one method under test. The constructor picks the source: a static target uses
 * the class itself with static spying, an enum spies its single instance or an arbitrary constant,
 * and any other class is instantiated and spied; then the invocation list is bound. setData must
 * run before invoke, since invoke reads the input array that setData creates. setData respies the
 * source for each later method, resets per-method state, resolves parameter names and types, and
 * builds the call signature.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import rx.Observable;

public class TestMethodInfo extends TestInfo<Method> {

    boolean mIsObservable = false;

    private boolean mIsVoid;                     //目标方法是否没有返回值
    private boolean mIsStatic;

    public TestMethodInfo(Class src, boolean isStatic, Class... signature) {
        super(src);
        mIsStatic = isStatic;
        if (isStatic) {
            mSrc = mClazz;
            mSpiedSrc = mClazz;
            UncleMock.spyStatic(mClazz);
        } else {
            if (src.isEnum()) {
                mSrc = mClazz;
                initEnumSrc(src);
            } else {
                if (signature != null && signature.length > 0) {
                    mSrc = ClassTools.newInstance(signature[0]);
                } else {
                    mSrc = ClassTools.newInstance(mClazz);
                }
                mSpiedSrc = UncleMock.spy(mSrc);
            }
        }
        // For a static target mSpiedSrc is the Class, whose runtime class has no CGLIB callback
        // field, so no invocation list is bound.
        initInvocationList();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEnumSrc(Class enumClass) {
        if (ClassTools.isSignalInstance(enumClass)) {
            mSpiedSrc = UncleMock.spyInstance(enumClass);
        } else {
            mSpiedSrc = UncleMock.spy(ClassTools.getRandomEnumValue(mClazz));
        }
    }

    private void initMethodCall(Method targetMethod) {
        String name = ".";
        String params = "(";
        for (int i = 0; i < mParamName.length; i++) {
            String var = mParamName[i];
            // For example, parameters (int a, String b) of Foo.bar give Foo.bar(int a,String b),
            // with no space after the comma.
            params = params + mParamTypes[i].getSimpleName() + " " + var;
            if (i != mParamName.length - 1) {
                params = params + ",";
            }
        }
        params = params + ")";
        mMethodCall = mClazz.getSimpleName() + name + targetMethod.getName() + params;
    }

    @Override
    public Object invoke() {
        Object result;
        try {
            for (int i = 0; i < mInput.length; i++) {
                Object input = mInput[i];
                // Only nulls not recorded as mocks are filled: simple types get ClassTools'
                // default value, names marked never-null get a random value, and other objects
                // stay null.
                if (input == null) {
                    String paramName = mParamName[i];
                    if (!isMocked(paramName)) {
                        if (ClassTools.isSimpleClass(mParamTypes[i])) {
                            mInput[i] = ClassTools.getDefaultValue(mParamTypes[i]);
                        } else if (mNeverNull.contains(paramName)) {
                            mInput[i] = ClassTools.getRandomValue(mParamTypes[i]);
                        }
                    }
                }
            }
            result = Tools.invoke(mSpiedSrc, mT, mInput);
        } catch (UncleTestError theException) {
            // The exception carried by the UncleTestError becomes the returned result, so callers
            // handle it like a return value.
            result = theException.getTargetException();
        }
        return result;
    }

    public boolean isObservable() {
        return mIsObservable;
    }

    public boolean isVoid() {
        return mIsVoid;
    }

    @Override
    public void setData(Method method) {
        // The first method keeps the constructor's spy, and each later one gets a fresh spy and
        // invocation list; static sources skip this step because mSpiedSrc equals mSrc.
        if (mSpiedSrc != mSrc) {
            if (mT != null) {
                //如果是枚举的话，
                if (mClazz.isEnum()) {
                    initEnumSrc(mClazz);
                } else {
                    mSpiedSrc = UncleMock.spy(mSrc);
                }

                initInvocationList();
            }
        }
        // Cleared on each call, so mocks, never-null names and existing values from the previous
        // method do not carry over.
        mMockList.clear();
        mNeverNull.clear();
        mExistValues.clear();
        mT = method;
        mParamName = Tools.getAllParameterName(method, mClazz);
        mReturnType = method.getReturnType();
        mParamTypes = method.getParameterTypes();
        mGenericParamTypes = method.getGenericParameterTypes();
        //遍历每个参数的泛型参数，如果是泛型参数，就通过ClassTools来获取真正的类型
        for (int i=0; i < mGenericParamTypes.length; i++){
            final Type type = mGenericParamTypes[i];
            // A parameter typed by a type variable is replaced in mParamTypes with the class
            // resolved against mSrc's runtime class, so invoke's defaults and random values use a
            // concrete type.
            if (type instanceof TypeVariable){
                //如果是泛型参数
                //获取Src的真实类型
                mParamTypes[i] = ClassTools.getActualTypeClass(mSrc.getClass(), type);
            }
        }
        mInput = new Object[mParamName.length];
        // Only rx.Observable from RxJava sets the flag; any other return type clears it.
        if (mReturnType == Observable.class) {
            mIsObservable = true;
        } else {
            mIsObservable = false;
        }
        mIsVoid = MethodTools.isVoidMethod(method);
        initMethodCall(method);
    }
}
