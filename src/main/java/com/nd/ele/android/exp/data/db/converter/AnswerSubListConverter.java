package com.nd.ele.android.exp.data.db.converter;


public class AnswerSubListConverter {
}
