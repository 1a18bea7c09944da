package com.norrotec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView used as a menu button: a tap hands the view to the listener given by setOnClickIntent.
 */
public class MyImageView extends ImageView {

    public interface OnViewClickListener {
        void onViewClick(MyImageView view);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any OnClickListener already on the view; listener must not be null, or a tap
     * throws.
     */
    public void setOnClickIntent(final OnViewClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(MyImageView.this);
            }
        });
    }
}
