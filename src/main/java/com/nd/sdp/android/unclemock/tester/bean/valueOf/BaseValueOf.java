/*
 * Turns statements from a test description (a name, field, parameter, enum constant, constructor
 * call or dotted call chain) into a graph of value nodes, then uses PowerMockito to stub or verify
 * the calls those nodes stand for. decode and initValueOf resolve the root name and extend it one
 * segment at a time, caching nodes by statement text in TestInfo so that shared prefixes reuse one
 * node. initMethod decodes the argument nodes and picks the overload. prepareReturn and
 * prepareForCondition then prepare the arguments, find the receiver and stub the call. A per-node
 * prepared flag stops repeated stubbing until resetReturnValuePrepared clears it.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IValueInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mockito.Mockito;
import org.powermock.api.mockito.PowerMockito;

/**
 * Subclasses supply the receiver of a call through getSpecifiedMockValue and the value of a node
 * without a call through prepareReturnValueWhenNoMethod; the rest is shared.
 */
public abstract class BaseValueOf<T> implements IValueInfo<T> {
    /**
     * Method this node calls on its receiver; null when the node is a plain value, which sends
     * preparation to prepareReturnValueWhenNoMethod.
     */
    protected Method mMethod;

    /**
     * Argument nodes in call order; index i lines up with parameter i of mMethod, which getMethod
     * and prepareList rely on.
     */
    List<BaseValueOf> mParamValueInfos = new ArrayList<>();
    /**
     * Node whose result is the receiver of this call in a chain such as a.b().c(); when set, it
     * takes the place of getSpecifiedMockValue.
     */
    BaseValueOf mPreCall;
    /**
     * Statement text; together with mFromClass it defines equals and hashCode.
     */
    String mStatement;
    /**
     * Object, or class for static calls, on which mMethod is stubbed or invoked.
     */
    Object mSpecifiedMockValue;
    String mName;
    Class mFromClass;
    Object mReturnValue;
    Class mActualReturnType;
    boolean mIsNeedCheckNullInput = true;
    private Class mWantedClass;
    /**
     * Expected call count for assertVerify; it stays 0, meaning no calls expected, unless it is
     * set.
     */
    int mTimes = 0;
    boolean mIsMockable = true;
    boolean mIsDefaultValue = false;
    /**
     * Set before any stubbing, so each node is prepared once until resetReturnValuePrepared clears
     * it.
     */
    boolean mIsReturnValuePrepared = false;
    /**
     * When false, decode uses this node's statement as the chain prefix and never attaches a new
     * method to it, so later call segments become separate nodes.
     */
    boolean mIsAlterable = true;

    public BaseValueOf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Resolves a statement by trying, in turn, the cache of full statements, declared variables,
     * the default marker, and finally a parse of the dotted chain. Example: a.b().c(x) splits into
     * a, b() and c(x). a resolves through initValueOf with statement a. b() is attached to that
     * same node, whose statement becomes a.b(). c(x) finds a method already set, so it becomes a
     * new ValueOfObject typed by b's return type, with a.b() as its receiver.
     */
    public static BaseValueOf decode(String v1, TestInfo testInfo) {
        BaseValueOf valueInfo;
        // Null or the invalid marker yields no node, so callers must allow for null.
        if (v1 == null || v1.equals("UNCLE_MOCK_INVALID")) {
            return null;
        }
        String v = StringTools.keepNew(v1);
        valueInfo = testInfo.getExistValue(v);
        if (valueInfo == null) {
            valueInfo = testInfo.getVariable(v);
            if (valueInfo == null) {
                if (v.equals("UNCLE_MOCK_DEFAULT")) {
                    valueInfo = new ValueOfDefault();
                } else {
                    List<String> words = StringTools.splitString(v, ".");
                    String varName = words.get(0);
                    BaseValueOf valuePre = initValueOf(testInfo, varName);
                    String nameChain;
                    if (valuePre.isAlterable()) {
                        valuePre.setStatement(varName);
                        nameChain = varName;
                    } else {
                        nameChain = valuePre.getStatement();
                    }
                    // A chain on an unresolved root is rejected at once, since there is no class
                    // on which to look up its methods.
                    if (words.size() > 1) {
                        if (valuePre instanceof ValueOfUnknown) {
                            Class originClass = MockUtils.getTestOriginClass();
                            String originName = originClass.getSimpleName();
                            throw new UncleTestError("无法识别的标识%s，如果它是被测方法的参数或者是被测类的成员变量，请检查它的拼写是否正确；\n如果它是某个静态类或者单例类，且不在包%s范围内，请在%s类声明处添加注解@PrepareForTest(%s.class)",
                                    varName, UncleTest.getPackageName(), originName, varName);
                        }
                        for (int i = 1; i < words.size(); i++) {
                            String word = words.get(i);
                            nameChain += "." + word;
                            // Prefixes already built, such as a.b() shared by a.b().c() and
                            // a.b().d(), reuse the cached node.
                            BaseValueOf valueInfoTemp = testInfo.getExistValue(nameChain);
                            if (valueInfoTemp == null) {
                                int p = word.indexOf("(");
                                BaseValueOf preValueInfo = valuePre;
                                if (p == -1) {
                                    // A bare segment is valid only as an enum constant; passing
                                    // the word as both method name and params tells ValueOfEnum to
                                    // store it as a constant.
                                    if (valuePre instanceof ValueOfEnum) {
                                        preValueInfo.initMethod(word, word, testInfo);
                                        preValueInfo.setStatement(nameChain);
                                        valueInfoTemp = preValueInfo;
                                    } else {
                                        throw new UncleTestError("无法识别的标识%s.%s，如果%s是一个方法，请把它带()写完整", varName, words.get(1));
                                    }
                                } else {
                                    String funcName = word.substring(0, p);
                                    String params = StringTools.getParam(word);
                                    // The first call on a fresh alterable node is attached to that
                                    // node in place; any later call makes the previous node the
                                    // receiver of a new node.
                                    if (preValueInfo.getMethod() == null &&  preValueInfo.isAlterable()) {
                                        preValueInfo.initMethod(funcName, params, testInfo);
                                        preValueInfo.setStatement(nameChain);
                                        valueInfoTemp = preValueInfo;
                                    } else {
                                        valueInfoTemp = new ValueOfObject(preValueInfo.getReturnValueType());
                                        valueInfoTemp.setPreCall(preValueInfo);
                                        valueInfoTemp.initMethod(funcName, params, testInfo);
                                        valueInfoTemp.setStatement(nameChain);
                                    }
                                }
                            }
                            valuePre = valueInfoTemp;
                        }
                        valueInfo = valuePre;
                    } else {
                        valueInfo = valuePre;
                    }
                    // Unknown nodes are kept out of the cache; initMethod may give each one the
                    // class of the parameter it fills.
                    if (!(valueInfo instanceof ValueOfUnknown)) {
                        testInfo.addExistValue(v, valueInfo);
                    }
                }
            }
        }

        return valueInfo;
    }

    /**
     * Picks the overload of methodName on mFromClass whose parameter count matches the number of
     * items in params; mParamValueInfos must be filled first. A single candidate is returned
     * unchecked. Otherwise the first candidate whose every parameter type accepts its argument's
     * class wins, and an argument with no class matches anything. Example: for f(int) and
     * f(String) with a String argument, f(int) fails isAssignableFrom, so f(String) is returned.
     */
    private Method getMethod(String methodName, String params) {
        List<String> paramList = StringTools.splitString(params, ",");
        List<Method> methods = MethodTools.getMethodsByParamCount(methodName, mFromClass, paramList.size());
        if (methods == null) {
            throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
        }
        if (methods.size() == 1) {
            return methods.get(0);
        }
        for (Method method : methods) {
            Class[] paramTypes = method.getParameterTypes();
            boolean isUse = true;
            for (int i = 0; i < paramTypes.length; i++) {
                Class paramType = paramTypes[i];
                IValueInfo valueInfo = mParamValueInfos.get(i);
                Class fromClass = valueInfo.getFromClass();
                if (fromClass != null) {
                    if (!paramType.isAssignableFrom(fromClass)) {
                        isUse = false;
                        break;
                    }
                }
            }
            if (isUse) {
                return method;
            }
        }
        throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
    }

    /**
     * Resolves the root of a chain, with precedence in this order: this, a declared variable, a
     * parameter of the tested method, a field of the target class, a known class, then a call
     * form, and otherwise an unknown node. A parameter therefore hides a field of the same name.
     */
    private static BaseValueOf initValueOf(TestInfo testInfo, String varName) {
        BaseValueOf output;
        if (varName.equals("this")) {
            output = new ValueOfThis(ClassTools.getClassFrom(testInfo.getSrc()));
        } else {
            BaseValueOf valueInfoTemp = testInfo.getVariable(varName);
            if (valueInfoTemp != null) {
                output = valueInfoTemp;
            } else {
                int p = testInfo.getParamIndex(varName);
                if (p > -1) {
                    Class aClass = testInfo.getParamTypes(p);
                    output = new ValueOfParam(aClass, varName);
                } else {
                    Field field = FieldTools.tryGetField(testInfo.getTargetClass(), varName);
                    if (field != null) {
                        output = new ValueOfField(field);
                    } else {
                        Class clazz = testInfo.getClassByName(varName);
                        if (clazz != null) {
                            if (clazz.isEnum()) {
                                output = new ValueOfEnum(clazz);
                            } else {
                                output = new ValueOfStaticClass(clazz);
                            }
                        } else {
                            int p1 = varName.indexOf("(");
                            // A name with ( after its first character is a call: new X(...) builds
                            // a constructor node, and anything else is a method of the target
                            // class called on this.
                            if (p1 > 0) {
                                String funcName = varName.substring(0, p1);
                                String params = StringTools.getParam(varName);
                                if (varName.startsWith("new ")) {
                                    funcName = funcName.replace("new ", "");
                                    // Type arguments are dropped before lookup, so new
                                    // ArrayList<String>() looks up ArrayList.
                                    int p2 = funcName.indexOf("<");
                                    if (p2 > 0) {
                                        funcName = funcName.substring(0, p2);
                                    }
                                    Class clazz1 = testInfo.getClassByName(funcName);
                                    // An unknown constructor class stops the test with a message
                                    // asking to add the class to @PrepareForTest.
                                    if (clazz1 == null) {
                                        throw new UncleMockException("\n\n请在" + MockUtils.getTestOriginClass().getSimpleName() + "类声明处添加以下注解\n"
                                                + "@PrepareForTest({" + funcName + ".class})\n"
                                                + "如果已有PrepareForTest注解，请在注解体里添加" + funcName + ".class");
                                    }
                                    ValueOfNewObject valueInfoTemp3 = new ValueOfNewObject(clazz1);
                                    output = valueInfoTemp3;
                                    valueInfoTemp3.initMethod(null, params, testInfo);
                                } else {
                                    ValueOfThis valueInfoTemp1 = new ValueOfThis(testInfo.getTargetClass());
                                    output = valueInfoTemp1;
                                    valueInfoTemp1.initMethod(funcName, params, testInfo);
                                }
                            } else {
                                output = new ValueOfUnknown(varName);
                            }
                        }
                    }
                }
            }
        }
        return output;
    }

    /**
     * Handles an argument made by a method that returns a generic collection whose type argument
     * equals this method's parameter type. This call is stubbed once per element, each stub
     * returning a new random value, and those values are collected into a new container of the
     * collection's raw type, which becomes mReturnValue. Example: parameter type User and an
     * argument returning a List<User> of 3 users give 3 stubs and a 3-element result. Returns true
     * at the first such argument, which makes prepareReturn skip its usual stubbing.
     */
    private boolean prepareList(TestInfo testInfo, Object[] params) {
        for (int i = 0; i < mParamValueInfos.size(); i++) {
            BaseValueOf valueInfo = mParamValueInfos.get(i);
            if (valueInfo.getMethod() == null) {
                continue;
            }
            Type returnType = valueInfo.getMethod().getGenericReturnType();
            Class paramType = mMethod.getParameterTypes()[i];
            // An argument whose declared return type is exactly the parameter class needs no
            // expansion.
            if (paramType == returnType) {
                continue;
            }
            if (returnType instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) returnType).getActualTypeArguments();
                for (Type aClass : actualTypeArguments) {
                    if (aClass == paramType) {
                        Type rawType = ((ParameterizedType) returnType).getRawType();
                        if (Collection.class.isAssignableFrom((Class<?>) rawType)) {
                            Collection container = (Collection) CollectionCreatorFactory.getInstance().get((Class) rawType).create();
                            Collection srcVS = (Collection) params[i];
                            for (Object ori : srcVS) {
                                Object dest = ClassTools.getRandomValue(mMethod.getReturnType());
                                // params[i] is replaced by each element in turn, so each stub
                                // matches that element.
                                params[i] = ori;
                                try {
                                    PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(dest);
                                } catch (Exception e) {
                                    throw new UncleTestError(e.getMessage());
                                }
                                container.add(dest);
                            }
                            mReturnValue = container;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks, by method name and arguments, that mMethod ran mTimes times; an optional first times
     * value replaces mTimes. Arguments are prepared through getParams first.
     */
    public void assertVerify(TestInfo testInfo, int ... times) {
        if (times != null && times.length > 0) {
            mTimes = times[0];
        }
        Object[] params = getParams(testInfo);
        // A chained call is verified on the value its receiver returned.
        Object receiver = mPreCall != null ? mPreCall.getReturnValue() : mReturnValue;
        // Nothing is verified for a node without a call or without a receiver value.
        if (mMethod != null && receiver != null) {
            try {
                PowerMockito.verifyPrivate(receiver, Mockito.times(mTimes)).invoke(mMethod.getName(), params);
            } catch (Exception e) {
                throw new UncleTestError(e.getMessage());
            }
        }
    }

    /**
     * Two nodes are equal when their class and statement text match, consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BaseValueOf) {
            BaseValueOf dest = (BaseValueOf) o;
            if (!mFromClass.equals(dest.mFromClass)) {
                return false;
            } else {
                return this.mStatement.equals(dest.mStatement);
            }
        } else {
            return false;
        }
    }

    @Override
    public Class getFromClass() {
        return mFromClass;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds the argument values in order, preparing an argument only while its value is null; the
     * prepared flag in prepareReturn prevents a second stub.
     */
    Object[] getParams(TestInfo testInfo) {
        Object[] params = new Object[mParamValueInfos.size()];
        for (int j = 0; j < mParamValueInfos.size(); j++) {
            BaseValueOf valueOfParam = mParamValueInfos.get(j);
            if (valueOfParam.getReturnValue() == null) {
                valueOfParam.prepareReturn(testInfo);
            }
            params[j] = valueOfParam.getReturnValue();
        }
        return params;
    }

    @Override
    public Object getReturnValue() {
        return mReturnValue;
    }

    /**
     * Precedence: an explicit actual return type, then the generic return type resolved against
     * mFromClass, then the erased return type if that resolution throws, and for a node without a
     * call its own class.
     */
    public Class getReturnValueType() {
        if (mActualReturnType != null) {
            return mActualReturnType;
        }
        if (mMethod != null) {
            try {
                return ClassTools.getActualTypeClass(mFromClass, mMethod.getGenericReturnType());
            } catch (UncleTestError e) {
                return mMethod.getReturnType();
            }
        }
        return mFromClass;
    }

    protected abstract void getSpecifiedMockValue(TestInfo testInfo);

    public String getStatement() {
        // An empty statement is rewritten to two quote characters so that it reads as an empty
        // string literal; this also changes what equals and hashCode compare.
        if (mStatement != null && mStatement.equals("")) {
            mStatement = "\"\"";
        }
        return mStatement;
    }

    @Override
    public int hashCode() {
        return mFromClass.hashCode() * 31 + mStatement.hashCode();
    }

    /**
     * Runs at most once per node: once mMethod is set, later calls do nothing, which decode relies
     * on when it tests getMethod() for null. With empty params the zero-argument method is taken.
     * Otherwise the arguments are decoded first, because getMethod chooses the overload from their
     * classes, and each unknown argument then takes the class of its parameter slot.
     */
    public void initMethod(String methodName, String params, TestInfo testInfo) {
        if (mMethod != null) {
            return;
        }
        this.mParamValueInfos.clear();
        if (MockUtils.isEmpty(params)) {
            mMethod = MethodTools.getMethodByParamCount(methodName, mFromClass, 0);
        } else {
            List<String> paramList = StringTools.splitString(params, ",");
            for (String pStatement : paramList) {
                BaseValueOf value = decode(pStatement, testInfo);
                mParamValueInfos.add(value);
            }
            mMethod = getMethod(methodName, params);
            Class[] paramTypes = mMethod.getParameterTypes();
            for (int i1 = 0; i1 < mParamValueInfos.size(); i1++) {
                IValueInfo info = mParamValueInfos.get(i1);
                if (info instanceof ValueOfUnknown) {
                    ((ValueOfUnknown) info).mFromClass = paramTypes[i1];
                }
            }
        }
        // Final methods can be stubbed only when their class is prepared for PowerMock, so that is
        // checked here.
        if (Modifier.isFinal(mMethod.getModifiers())) {
            MockUtils.checkPrepare(mFromClass);
        }
    }

    boolean isAlterable() {
        return mIsAlterable;
    }

    public boolean makeDefault(TestInfo testInfo) {
        return false;
    }

    @Override
    public String methodName() {
        return null;
    }

    @Override
    public boolean mockable() {
        return mIsMockable;
    }

    @Override
    public Class[] paramTypes() {
        return new Class[0];
    }

    @Override
    public Object[] params() {
        return new Object[0];
    }

    public void prepareException(TestInfo testInfo, Throwable e) {
    }

    /**
     * Stubs the call to return a value chosen by the caller. The flag is set first, so a later
     * prepareReturn keeps this value. A node without a call just stores the value. Otherwise the
     * receiver comes from the pre-call or the subclass, and if its actual class is not mockable,
     * the value is stored and only a notice is printed.
     */
    public void prepareForCondition(TestInfo testInfo, Object returnValue) {
        mIsReturnValuePrepared = true;
        if (mMethod == null) {
            mReturnValue = returnValue;
            return;
        }
        Object[] params = getParams(testInfo);
        if (mPreCall != null) {
            mPreCall.prepareReturn(testInfo);
            mSpecifiedMockValue = mPreCall.getReturnValue();
        } else {
            getSpecifiedMockValue(testInfo);
        }
        Class clazz = ClassTools.getActualClass(mSpecifiedMockValue);
        mReturnValue = returnValue;
        if (ClassTools.isMockable(clazz)) {
            try {
                PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
            } catch (Exception e) {
                throw new UncleTestError(e.getMessage());
            }
            return;
        }
        System.out.println(clazz.getSimpleName() + "." + mMethod.getName() + "不是一个可mock的方法");
    }

    /**
     * Prepares the node once. Arguments come first, even for void calls, so their own stubs exist.
     * Then come the receiver and the collection case of prepareList. A receiver whose class name
     * holds $$, or a mockable node, gets a random or generic-type value stubbed as the result. Any
     * other receiver has the real method invoked reflectively; on failure the stack trace is
     * printed and mReturnValue stays unchanged.
     */
    public void prepareReturn(TestInfo testInfo) {
        if (mIsReturnValuePrepared) {
            return;
        }
        mIsReturnValuePrepared = true;
        if (mMethod == null) {
            prepareReturnValueWhenNoMethod(testInfo);
            return;
        }
        Object[] params = getParams(testInfo);
        if (MethodTools.isVoidMethod(mMethod)) {
            return;
        }
        if (mPreCall != null) {
            mPreCall.prepareReturn(testInfo);
            mSpecifiedMockValue = mPreCall.getReturnValue();
        } else {
            getSpecifiedMockValue(testInfo);
        }
        if (prepareList(testInfo, params)) {
            return;
        }
        // "$$" in the class name marks a generated (mock/proxy) class
        boolean isEnhance = mSpecifiedMockValue.getClass().getName().contains("$$");
        if (isEnhance || mIsMockable) {
            if (mActualReturnType != null) {
                mReturnValue = ClassTools.getRandomValue(mActualReturnType);
            } else {
                mReturnValue = Tools.getGenericReturnValue(mMethod, mFromClass);
            }
            try {
                PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
            } catch (Exception e) {
                throw new UncleTestError(e.getMessage());
            }
            return;
        }
        try {
            this.mReturnValue = mMethod.invoke(mSpecifiedMockValue, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    abstract void prepareReturnValueWhenNoMethod(TestInfo testInfo);

    /**
     * Clears the flag here and, recursively, in the argument nodes, but not in mPreCall.
     */
    public void resetReturnValuePrepared() {
        mIsReturnValuePrepared = false;
        for (BaseValueOf info : mParamValueInfos) {
            info.resetReturnValuePrepared();
        }
    }

    public void setActualReturnType(Class x) {
        mActualReturnType = x;
    }

    public void setPreCall(BaseValueOf valueInfo) {
        this.mPreCall = valueInfo;
    }

    /**
     * Marks the node as prepared, so prepareReturn will not replace this value.
     */
    public void setReturnValue(Object returnValue) {
        mReturnValue = returnValue;
        mIsReturnValuePrepared = true;
    }

    public void setStatement(String statement) {
        this.mStatement = statement;
    }

    public void setUnAlterable() {
        this.mIsAlterable = false;
    }

    public void setVerifyTimes(int verifyTimes) {
        this.mTimes = verifyTimes;
    }

    public void setWantedClass(Class wantedClass) {
        this.mWantedClass = wantedClass;
    }

}
