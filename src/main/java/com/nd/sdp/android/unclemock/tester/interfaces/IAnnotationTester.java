package com.nd.sdp.android.unclemock.tester.interfaces;

/** Tests what one annotation declares of a field or method; throws UncleTestError when it does not hold. */
public interface IAnnotationTester<A, I> {
    Object test(A annotation, I info);
}
