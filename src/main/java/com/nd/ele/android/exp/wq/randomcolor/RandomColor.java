package com.nd.ele.android.exp.wq.randomcolor;


public class RandomColor {
}
