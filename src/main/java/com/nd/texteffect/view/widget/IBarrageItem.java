/*
 * Contract of one scrolling text: its content, size, colours and speed factor, its position and
 * size in a container, drawing on a canvas, and checks for leaving the view or hitting another
 * item.
 */
package com.nd.texteffect.view.widget;

import android.graphics.Canvas;

/**
 * One text that scrolls across a barrage view.
 */
public interface IBarrageItem {

    void doDraw(Canvas canvas, boolean hasStarted);

    int generateStrokeColor();

    int generateTextColor();

    int generateTextSize();

    int getCurrX();

    int getCurrY();

    int getHeight();

    double getSpeedFactor();

    int getWidth();

    boolean isOut();

    void setContainer(int width, int height);

    void setContent(CharSequence content);

    void setSpeedFactor(double factor);

    void setStartPosition(int x, int y);

    boolean willHit(IBarrageItem item);
}
