package com.nd.sdp.android.learning.card.model;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * A unit's extra read from its JSON: the card's own data (T) and the data of what the card stands
 * for (S). A JSON text that is empty or can't be read gives empty data.
 */
public abstract class LearningJsonExtra<T, S> implements ILearningExtra {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final T mData;
    private final S[] mSecondData;

    @SuppressWarnings("unchecked")
    public LearningJsonExtra(String data, String... secondData) {
        Class<T> dataType = typeArgument(0);
        Class<S> secondType = typeArgument(1);
        mData = parse(data, dataType);
        mSecondData = (S[]) Array.newInstance(secondType, secondData == null ? 0 : secondData.length);
        for (int i = 0; i < mSecondData.length; i++) {
            mSecondData[i] = parse(secondData[i], secondType);
        }
    }

    @SafeVarargs
    public LearningJsonExtra(T data, S... secondData) {
        mData = data;
        mSecondData = secondData;
    }

    public T getData() {
        return mData;
    }

    /** The first of the second data, or null when there is none. */
    public S getSecondData() {
        return mSecondData == null || mSecondData.length == 0 ? null : mSecondData[0];
    }

    @Override
    public int getViewType() {
        return genViewType();
    }

    @Override
    public TempViewModel getViewModel(Context context, LearningUnit unit) {
        return genViewModel(context, unit);
    }

    protected abstract TempViewModel genViewModel(Context context, LearningUnit unit);

    protected abstract int genViewType();

    protected static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    @SuppressWarnings("unchecked")
    private <R> Class<R> typeArgument(int index) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
        return (Class<R>) type;
    }

    private static <R> R parse(String json, Class<R> type) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return MAPPER.readValue(json, type);
            }
        } catch (IOException e) {
            // an extra that can't be read shows as empty data
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type + " has no public no-argument constructor", e);
        }
    }
}
