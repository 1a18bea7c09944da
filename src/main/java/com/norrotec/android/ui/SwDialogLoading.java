/*
 * A dialog that shows one fixed image centred in a horizontal layout and ignores key presses. Both
 * constructors store the context and then build the content.
 */
package com.norrotec.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrevan.client.R;

public class SwDialogLoading extends Dialog {

    /**
     * Used by ini() to create views, so each constructor assigns it before calling ini().
     */
    Context context;


    public SwDialogLoading(Context context, int theme) {
        super(context, theme);

        this.context = context;
        ini();
    }

    public SwDialogLoading(Context context) {
        super(context);
        this.context = context;
        ini();
    }

    void ini() {
        LinearLayout ll = new LinearLayout(context);
        // Minimum height is in raw pixels, as is the 300 by 460 image size below, so the on-screen
        // size varies with screen density.
        ll.setMinimumHeight(60);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams imageLayout = new ViewGroup.LayoutParams(300, 460);
        imageView.setLayoutParams(imageLayout);
        imageView.setImageResource(R.drawable.jzzpic_324x172);
        ll.addView(imageView);
        // The built layout becomes the whole dialog body.
        setContentView(ll);
    }

    // Swallows all key presses, including Back, so the dialog cannot be dismissed by the user
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return true;
    }

}
