package com.alrevan.client;

import android.os.Bundle;

public class ErWeiMaActivity  extends BaseActivity{
	  /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima);
		
		// The layout must provide TitleLabel and btn_back; back finishes this screen.
		setTitle("二维码", true,this);
       
	}

}
