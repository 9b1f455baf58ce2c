/*
 * Exercises the UncleTest reflective checker and two of its defensive testers against small
 * classes whose annotations describe their own behaviour. Most tests pass a class to
 * UncleTest.test, which reads annotations such as @DefaultValue, @SimpleSetter, @Return, @Setter,
 * @TestContainer and @Verifies and throws UncleTestError when the code disagrees with them. The
 * defensive testers are called directly with an instance, the class, one method, a method list,
 * the declared fields and a label, and they return a count of risks found.
 */
package com.nd.sdp.android.unclemock.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultIntValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectReturnTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.NullParamTester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class UncleTestTest {

    /** A class whose annotations tell the truth. */
    public static class Account {
        /**
         * The declared default matches the initializer, so the default-value check passes.
         */
        @DefaultIntValue(3)
        int mRetries = 3;
        @DefaultValue("guest")
        String mName = "guest";
        final List<String> mTags = new ArrayList<>();

        /**
         * The setter and getter both name mName, so a value set through one can be read back
         * through the other.
         */
        @SimpleSetter("mName")
        public void setName(String name) {
            mName = name;
        }

        @Return("mName")
        public String getName() {
            return mName;
        }

        @TestContainer(field = "mTags", action = TestContainer.TestAction.ADD)
        public void addTag(@Value String tag) {
            if (tag != null) {
                mTags.add(tag);
            }
        }

        /**
         * A null prefix makes prefix.length() throw; the last test expects NullParamTester to
         * count one risk for this method.
         */
        public int nameLength(String prefix) {
            return prefix.length() + mName.length();
        }
    }

    /** The same, but its setter forgets the value and its field starts otherwise than declared. */
    public static class BrokenAccount {
        /**
         * The declared 5 against the initial 3 is the first of the two mismatches the last test
         * expects UncleTest to report.
         */
        @DefaultIntValue(5)
        int mRetries = 3;
        String mName = "guest";

        /**
         * The annotation says this sets mName, yet the empty body leaves the field unchanged,
         * which is the second mismatch.
         */
        @SimpleSetter("mName")
        public void setName(String name) {
        }
    }

    /** A field whose declared default is null. */
    public static class Draft {
        /**
         * With no initializer the field starts null, as the "null" default declares.
         */
        @DefaultValue("null")
        String mNote;
    }

    @Test
    public void aFieldThatRightlyStartsNullPasses() {
        UncleTest.test(Draft.class);
    }

    /** Its map takes no null key, and its add method refuses one with the exception it declares. */
    public static class Registry {
        final ConcurrentHashMap<String, String> mEntries = new ConcurrentHashMap<>();

        /**
         * errorWhenNullKey names the exception the checker must see when it passes a null key;
         * ConcurrentHashMap would refuse that key by itself anyway.
         */
        @TestContainer(field = "mEntries", action = TestContainer.TestAction.ADD, errorWhenNullKey = IllegalArgumentException.class)
        public void register(@Key String key, @Value String value) {
            // A null value is refused the same way as a null key, before the map is touched.
            if (key == null || value == null) {
                throw new IllegalArgumentException("key and value are required");
            }
            mEntries.put(key, value);
        }
    }

    @Test
    public void aMapMethodThatThrowsItsDeclaredExceptionForANullKeyPasses() {
        UncleTest.test(Registry.class);
    }

    /** Its constructor refuses a negative amount with the exception it declares. */
    public static class Deposit {
        int mAmount;

        @Verifies(IF = @If(condition = "amount < 0", exception = IllegalArgumentException.class))
        public Deposit(int amount) {
            if (amount < 0) {
                throw new IllegalArgumentException("negative amount");
            }
            mAmount = amount;
        }
    }

    @Test
    public void aConstructorThatThrowsItsDeclaredExceptionPasses() {
        UncleTest.test(Deposit.class);
    }

    /** Two lists that start out equal; the getter hands out the second one itself. */
    public static class Shelf {
        /**
         * Both lists start empty, so they are equal by equals while being two different objects.
         */
        List<String> mBooks = new ArrayList<>();
        List<String> mLent = new ArrayList<>();

        public List<String> getLent() {
            return mLent;
        }
    }

    @Test
    public void aGetterHandingOutItsSecondListIsReported() throws Exception {
        Method getLent = Shelf.class.getMethod("getLent");
        List<Field> fields = Arrays.asList(Shelf.class.getDeclaredFields());
        // DirectReturnTester is expected to count one risk, since getLent returns the mLent object
        // itself.
        assertEquals(1, new DirectReturnTester().test(new Shelf(), Shelf.class, getLent, new ArrayList<Method>(), fields, "Shelf.getLent"));
    }

    public static class Person {
        /**
         * Returns an empty string, not null, so a caller reading the name always gets a value.
         */
        public String getName() {
            return "";
        }

        /**
         * Always true, so Ticket.price gives 10 for a fresh Person.
         */
        public boolean isAdult() {
            return true;
        }
    }

    /** Copies two people's names; a missing person leaves that name as it was. */
    public static class Couple {
        String mHusband;
        String mWife;

        /**
         * from and to pair by position: husband.getName() goes to mHusband and wife.getName() to
         * mWife.
         */
        @Setter(from = "husband.getName(),wife.getName()", to = "mHusband,mWife")
        public void marry(Person husband, Person wife) {
            // Each null check leaves its own field unchanged when that person is missing, and the
            // other field is still set.
            if (husband != null) {
                mHusband = husband.getName();
            }
            if (wife != null) {
                mWife = wife.getName();
            }
        }
    }

    @Test
    public void aSetterOfTwoFieldsKeepsEachWhenItsSourceIsMissing() {
        UncleTest.test(Couple.class);
    }

    /** Its price depends on whether its owner, a nested class, is an adult. */
    public static class Ticket {
        Person mOwner = new Person();

        /**
         * With the default Person, isAdult is true and the price is 10; the ELSE value 5 covers
         * the other branch.
         */
        @Return(IF = @If(condition = "mOwner.isAdult()", value = "10"), ELSE = @Else(value = "5"))
        public int price() {
            return mOwner.isAdult() ? 10 : 5;
        }
    }

    @Test
    public void aBranchOnANestedClassMemberIsTested() {
        UncleTest.test(Ticket.class);
    }

    /** Tells whether a name differs from its own. */
    public static class Badge {
        String mName = "guest";

        /**
         * For mName "guest", differs("guest") gives 0, while any other name, null included, gives
         * 1 because equals(null) is false.
         */
        @Return(IF = @If(condition = "!mName.equals(name)", value = "1"), ELSE = @Else(value = "0"))
        public int differs(String name) {
            return !mName.equals(name) ? 1 : 0;
        }
    }

    @Test
    public void aNegatedEqualsBranchIsTested() {
        UncleTest.test(Badge.class);
    }

    @Test
    public void fieldMethodAndDefensiveTestersReportWhatAClassDoes() throws Exception {
        // Account's annotations match its code, so this call returns without an error.
        UncleTest.test(Account.class);

        try {
            UncleTest.test(BrokenAccount.class);
            fail("the broken class must fail");
        } catch (UncleTestError expected) {
            // the wrong default value and the setter that sets nothing are both reported
        }

        Method nameLength = Account.class.getMethod("nameLength", String.class);
        List<Field> fields = Arrays.asList(Account.class.getDeclaredFields());
        int risks = new NullParamTester().test(new Account(), Account.class, nameLength, new ArrayList<Method>(), fields, "Account.nameLength");
        assertEquals(1, risks);
        Method setName = Account.class.getMethod("setName", String.class);
        // setName only assigns its argument and never dereferences it, so a null name is no risk
        // and the count is 0.
        assertEquals(0, new NullParamTester().test(new Account(), Account.class, setName, new ArrayList<Method>(), fields, "Account.setName"));
    }
}
