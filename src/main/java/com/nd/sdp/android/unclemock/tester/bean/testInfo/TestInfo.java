/*
 * Holds the shared state for one test target: the source and its spy, parameter names, types and
 * inputs, the return type, mocks made so far, values declared by annotations, and the spy's
 * registered Mockito invocations. Subclasses build the source in their constructors and fill the
 * target-specific fields in setData; TestMethodInfo and TestConstructorInfo override invoke, which
 * returns null here. Construction first collects the final fields annotated with @DefaultValue,
 * once per class through a static cache, and prepares their values. initInvocationList reaches
 * through the spy's CGLIB callback to the mock handler's invocation container, keeping its
 * invocation list for clearInvocationList and its mocking progress for reset.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mockito.internal.InternalMockHandler;
import org.mockito.internal.progress.ThreadSafeMockingProgress;
import org.mockito.internal.stubbing.InvocationContainerImpl;
import org.mockito.internal.verification.RegisteredInvocations;
import org.powermock.api.mockito.repackaged.MethodInterceptorFilter;

public abstract class TestInfo<T> {
    T mT;                                                       //测试目标
    Class mClazz;                                               //目标所属的类

    private Map<String, BaseValueOf> mFinalDefaultValue = new HashMap<>();
    private ArrayList<Class> mMockStaticClass = new ArrayList<>();//是否进行过静态类spy
    private Map<String, Object> mMockEnum = new HashMap<>();    //用于记录该数据是否已经mock过的数据
    Class[] mParamTypes;                                        //参数的类型
    Type[] mGenericParamTypes;                                  //参数的的泛型类型
    String[] mParamName;                                        //参数的变量名

    Object[] mInput;                                            //测试方法的输入数据

    Class mReturnType;                                          //目标的返回值类型

    Object mSpiedSrc;                                           //用于测试的源对象

    /**
     * TestFieldInfo and TestMethodInfo set this to a fresh instance that mSpiedSrc spies, or to
     * the Class itself for static and enum targets; their setData and getTargetClass compare or
     * inspect it.
     */
    Object mSrc;                                                //用于测试的源对象

    String mMethodCall;                                         //生成的方法的调用签名，方便记录到日志里
    Map<String, Object> mMockList = new HashMap<>();            //Mock过的变量
    /**
     * The spy's own registered-invocation object obtained by reflection, not a copy, so emptying
     * it changes what Mockito has recorded; it stays null if the lookup finds nothing.
     */
    RegisteredInvocations mInvocationList;                      //Invocation列表
    List<String> mNeverNull = new ArrayList<>();                //不可能为null的变量

    private ThreadSafeMockingProgress mMockingProgress;         //存放MockingProgress的，方便reset时恢复原状
    Map<String, BaseValueOf> mExistValues = new HashMap<>();    //已经存在的值的校验项

    /**
     * Static cache shared by every TestInfo and keyed by class, so the field scan runs once per
     * class.
     */
    private static Map<Class, List<Field>> mFinalFields = new HashMap<>();

    Map<String, BaseValueOf> mVariables = new HashMap<>();

    String[] mVars;

    private String mStatement;

    public TestInfo(Class src) {
        mClazz = src;
        initDefaultField();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initDefaultField() {
        // 1 << 4 is 16, the Modifier.FINAL bit, which is passed to FieldTools.getAllFields.
        final int modifier = 1 << 4;
        List<Field> fields = mFinalFields.get(mClazz);
        if (fields == null) {
            fields = FieldTools.getAllFields(mClazz, modifier);
            mFinalFields.put(mClazz, fields);
        }
        for (Field field : fields) {
            DefaultValue defaultValue = field.getAnnotation(DefaultValue.class);
            if (defaultValue != null) {
                BaseValueOf value = BaseValueOf.decode(defaultValue.value(), this);
                // For an enum, the default is read from the same-named field of an arbitrary
                // constant instead of being prepared against this TestInfo.
                if (mClazz.isEnum()) {

                    value.setReturnValue(UncleMock.getValue(ClassTools.getRandomEnumValue(mClazz), field.getName()));
                } else {
                    value.prepareReturn(this);
                }
                mFinalDefaultValue.put(field.getName(), value);
            }
        }
    }

    /**
     * 尝试获取并从InvocationContainerImpl里取出mockingProgress
     *
     * @param container 调用容器
     */
    private void initMockingProgress(InvocationContainerImpl container) {
        // The field is read with setAccessible; if no field matches or the read fails,
        // mMockingProgress stays unset and reset does nothing.
        for (Field field : InvocationContainerImpl.class.getDeclaredFields()) {
            if (field.getName().equals("mockingProgress")) {
                try {
                    field.setAccessible(true);
                    ThreadSafeMockingProgress mockingProgress = (ThreadSafeMockingProgress) field.get(container);
                    mMockingProgress = mockingProgress;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addExistValue(String name, BaseValueOf value) {
        // Only the first value registered under a name is kept; later values for that name are
        // ignored.
        if (!mExistValues.containsKey(name)) {
            mExistValues.remove(name);
            mExistValues.put(name, value);
        }
    }

    public void addMock(String name, Object mock) {
        mMockList.put(name, mock);
    }

    /**
     * 改变输入参数的值
     *
     * @param paramName 变量名
     * @param value     值
     */
    public Object changeInput(String paramName, Object value) {
        // getParamIndex gives -1 for a null or empty name, for missing parameter names, or when
        // nothing matches; for example, changeInput("x", 5) on parameters (a, b) throws.
        int index = getParamIndex(paramName);
        if (index == -1) {
            throw new UncleTestError("无法识别的参数名：" + paramName);
        }
        mInput[index] = value;
        return value;
    }

    public void clearInvocationList() {
        // Besides emptying the invocation list, drops the recorded mocks and the static-mock
        // record, so the next mockStatic mocks again, and marks each existing value's return as
        // not yet prepared.
        mMockList.clear();
        mMockStaticClass.clear();
        for (BaseValueOf value : mExistValues.values()) {
            value.resetReturnValuePrepared();
        }
        if (mInvocationList != null) {
            // Removes entries from the end one at a time, emptying the spy's own list in place.
            while (!mInvocationList.isEmpty()) {
                mInvocationList.removeLast();
            }
        }
    }

    public Class getClassByName(String name) {
        return UncleTest.getClasses(name);
    }

    public T getData() {
        return mT;
    }

    public BaseValueOf getDefaultFinalValue(String name) {
        return mFinalDefaultValue.get(name);
    }

    public BaseValueOf getExistValue(String name) {
        return mExistValues.get(name);
    }

    public Object[] getInput() {
        return mInput;
    }

    public String getMethodCall() {
        return mMethodCall;
    }

    public Object getMockedValue(String name) {
        return mMockList.get(name);
    }

    public int getParamIndex(String paramName) {
        if (mParamName == null || MockUtils.isEmpty(paramName)) {
            return -1;
        }
        // The first match wins, so for names {"a", "b"} the name "b" gives 1, and a duplicate name
        // resolves to the lower index.
        int index = -1;
        int i = 0;
        for (String name : mParamName) {
            if (name.equals(paramName)) {
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    public String[] getParamName() {
        return mParamName;
    }

    public Class getParamTypes(int index) {
        return mParamTypes[index];
    }

    public Class getReturnType() {
        return mReturnType;
    }

    public Object getSpiedSrc() {
        return mSpiedSrc;
    }

    public Object getSrc() {
        return mSrc;
    }

    public String getStatement() {

        // Without variables the statement is empty; otherwise each @Var string is followed by four
        // spaces, so {"a = 1"} gives 【    以下a = 1    】.
        if (mVars == null){
            return "";
        }
        StringBuilder builder = new StringBuilder("【    以下");
        for (String s : mVars) {
            builder.append(s).append("    ");
        }
        return builder.append("】").toString();
    }

    /**
     * 获得目标方法所在的类
     */
    public Class getTargetClass() {
        // An instance source reports its runtime class, which may be a signature subclass; a Class
        // source or null falls back to mClazz.
        if (mSrc != null && !(mSrc instanceof Class)) {
            return mSrc.getClass();
        }
        return mClazz;
    }

    public BaseValueOf getVariable(String name) {
        return mVariables.get(name);
    }

    void initInvocationList() {
        // Walks from CGLIB$CALLBACK_0 to the filter's handler and then to the container's
        // registeredInvocations, returning at the first hit. When mSpiedSrc is itself a Class,
        // getClass() is java.lang.Class, which has no such field, so nothing is bound.
        Field[] fields = mSpiedSrc.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("CGLIB$CALLBACK_0")) {
                try {
                    field.setAccessible(true);
                    MethodInterceptorFilter filter = (MethodInterceptorFilter) field.get(mSpiedSrc);
                    Field[] filterFields = MethodInterceptorFilter.class.getDeclaredFields();
                    for (Field innerField : filterFields) {
                        if (innerField.getName().equals("handler")) {
                            innerField.setAccessible(true);
                            InternalMockHandler handler = (InternalMockHandler) innerField.get(filter);
                            InvocationContainerImpl container = (InvocationContainerImpl) handler.getInvocationContainer();
                            initMockingProgress(container);
                            for (Field field1 : container.getClass().getDeclaredFields()) {
                                if (field1.getName().equals("registeredInvocations")) {
                                    field1.setAccessible(true);
                                    mInvocationList = (RegisteredInvocations) field1.get(container);
                                    return;
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Object invoke() {
        return null;
    }

    public boolean isMocked(String paramName) {
        return mMockList.containsKey(paramName);
    }

    public boolean isNeverNull(String paramName) {
        // Each query for a name declared with @NeverNull also prints a notice.
        boolean never = mNeverNull.contains(paramName);
        if (never) {
            System.out.println("    *** [" + paramName + "被@NeverNull声明为不可能为null]");
        }
        return never;
    }

    public void initNeverNull(String[] vars) {
        if (vars != null && vars.length > 0){
            for (String name : vars) {
                mNeverNull.add(name);
                // Names that are fields of mClazz also get a random value of the field's resolved
                // type written into the spied source, so mSpiedSrc must already be set; other
                // names are only recorded.
                Field field = FieldTools.tryGetField(mClazz, name);
                if (field != null){
                    final Object randomValue = ClassTools.getRandomValue(ClassTools.getActualTypeClass(mClazz, field.getGenericType()));
                    UncleMock.setValue(mSpiedSrc,name, randomValue);
                }
            }
        }
    }

    public void initVariables(String[] vars, Class[] vclazz) {
        mVars = vars;
        mVariables.clear();
        if (vars != null) {
            // Types are optional, but when given their count must match the variables; for
            // example, two variables with one type throws.
            if (vclazz != null && vclazz.length > 0&& vclazz.length != vars.length) {
                throw new UncleTestError("在指定了变量的类型的情况下，变量的数量必须和类型的数量一致");
            }
            int i = 0;
            for(String var : vars) {
                // Strings without "=" or with "==" are rejected, so "a = b" passes and "a == b"
                // fails; three parts, as from "a = b = c", are rejected below.
                if (!var.contains("=") || var.contains("==")) {
                    throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
                }
                final String[] split = var.split("=");
                if (split.length > 2) {
                    throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
                }
                final BaseValueOf decode = BaseValueOf.decode(split[1], this);
                mVariables.put(split[0].trim(), decode);
                // Each variable is marked unalterable after it is decoded; when types are given,
                // vclazz[i] pairs with vars[i] by position.
                decode.setUnAlterable();
                if (vclazz != null && vclazz.length > 0) {
                    decode.setActualReturnType(vclazz[i]);
                }
                i++;
            }
        }
    }

    public Object mockEnum(Class cls, String name) {
        // The cache key joins the simple class name and the constant name, so each pair is mocked
        // once per TestInfo.
        String id = cls.getSimpleName() + name;
        Object mock;
        if (mMockEnum.containsKey(id)) {
            mock = mMockEnum.get(id);
        } else {
            mock = FieldTools.mockEnum(cls, name);
            mMockEnum.put(id, mock);
        }
        return mock;
    }

    public boolean mockStatic(Class cls) {
        // true means the class is static-mocked for this run; a recorded class is not mocked again
        // until clearInvocationList empties the record, and a class that cannot be mocked gives
        // false.
        if (mMockStaticClass.contains(cls)) {
            return true;
        } else if (!ClassTools.isMockable(cls)) {
            return false;
        } else {
            UncleMock.mockStatic(cls);
            mMockStaticClass.add(cls);
            return true;
        }
    }


    /**
     * 重置所有Mock，Spy
     */
    public void reset() {
        if (mMockingProgress != null) {
            mMockingProgress.reset();
        }
    }

    public abstract void setData(T method);

}
