/*
 * Compound view that reads an icon, label, text color and background color from the
 * menu_image_button attributes, inflates inc_imagebutton and adds it as its single child. Unlike
 * MenuImageButton it keeps the label TextView, so the text can be changed after construction.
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

public class ImageButton extends LinearLayout
{
	private int icon;
	private String label;
	public String getLabel() {
		// Reads the text on screen, which reflects both setLabel and the XML label.
		return txt.getText().toString();
	}

	public void setLabel(String label) {
		this.label = label;
		txt.setText(label);
	}

	private int color;
	private int backcolor;
	private RelativeLayout btn_body;
	LayoutInflater lmain;
	TextView txt;
	public ImageButton(Context context)
	{
		this(context, null);
	}

	public ImageButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);

	}

	public ImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// From the one-argument constructor attrs is null, so every value takes its default: icon
		// 0, label null, colors 0.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.menu_image_button);
		icon = a.getResourceId(R.styleable.menu_image_button_btn_icon,
				0);
		label = a.getString(R.styleable.menu_image_button_btn_label);
		color = a.getColor(R.styleable.menu_image_button_btn_color, 0);
		backcolor=a.getColor(R.styleable.menu_image_button_back_color, 0);
		// 回收
		a.recycle();
		// Must follow the attribute reads, because initContext applies the fields they set.
		initContext(context);

	}

	public void initContext(Context context)
	{
		lmain = LayoutInflater.from(context);
		RelativeLayout mf = (RelativeLayout) lmain.inflate(R.layout.inc_imagebutton,
				null);

		btn_body= (RelativeLayout) mf.findViewById(R.id.btn_body);
		btn_body.setBackgroundColor(backcolor);
		ImageView image = (ImageView) mf.findViewById(R.id.imageIcon);
		image.setImageResource(icon);
		 txt = (TextView) mf.findViewById(R.id.lb_label);
		 txt.setTextColor(color);
		 txt.setText(label);

		mf.invalidate();

		addView(mf);
	}

}
