/*
 * ImageView that keeps a square shape, sized from its height alone; the three constructors only
 * forward to ImageView.
 */
package com.ralsatec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareImageView(Context context, AttributeSet attributeSet, int defaultAttribute) {
        super(context, attributeSet, defaultAttribute);
    }

    /**
     * The measured height becomes both sides, e.g. 120 high gives 120×120.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first lets the height reflect the parent's constraints; the width computed
        // here is then discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        setMeasuredDimension(h, h);
    }
}
