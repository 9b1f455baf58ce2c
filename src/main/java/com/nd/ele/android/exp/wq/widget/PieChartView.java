package com.nd.ele.android.exp.wq.widget;

import android.view.View;

public class PieChartView extends View {
}
