/*
 * Compound view like ImageButton but without a background color: it reads the icon, label and text
 * color from the menu_image_button attributes and inflates inc_menubutton. The label TextView is
 * not kept, so the text is fixed once the view is constructed.
 */
package com.alrevan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevan.client.R;

public class MenuImageButton extends LinearLayout
{
	private int icon;
	private String label;
	private int color;
	LayoutInflater lmain;
	public MenuImageButton(Context context)
	{
		this(context, null);
	}

	public MenuImageButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);

	}

	public MenuImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.menu_image_button);
		icon = a.getResourceId(R.styleable.menu_image_button_btn_icon,
				0);
		label = a.getString(R.styleable.menu_image_button_btn_label);
		color = a.getColor(R.styleable.menu_image_button_btn_color, 0);
		// 回收
		a.recycle();
		initContext(context);

	}
	


	public void initContext(Context context)
	{
		lmain = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout's root params are dropped; addView then gives
		// it default LinearLayout params.
		RelativeLayout mf = (RelativeLayout) lmain.inflate(R.layout.inc_menubutton,
				null);

		ImageView image = (ImageView) mf.findViewById(R.id.imageIcon);
		image.setImageResource(icon);
		TextView txt = (TextView) mf.findViewById(R.id.lb_label);
		txt.setTextColor(color);
		txt.setText(label);

		mf.invalidate();

		addView(mf);
	}

}
