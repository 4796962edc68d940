/*
 * Measures itself as a square by reusing the width constraint for its height.
 */
package com.renrano.video.downloadmovie.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose height follows its width.
 */
public class SquareView extends View {

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height gets the width spec, so an exact width of 200px gives a height of 200px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
