/*
 * Shows the "my messages" screen with its data area hidden and the no-data area shown; it loads
 * nothing, so the empty state is all it displays.
 */
package com.alrevan.client.msg;

import android.os.Bundle;
import android.view.View;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

/**
 * 我的消息列表
 *
 */
public class MessageListActivity extends BaseActivity {
	
    private View areaData;
    private View areaNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_list);
    	
        setTitle("我的消息", true, this); 
        
		//List
        areaData=findViewById(R.id.area_data); 
        areaNoData=findViewById(R.id.area_nodata);
		
		// Both visibilities are set here and nowhere else in this class.
		areaData.setVisibility(View.GONE);
    	areaNoData.setVisibility(View.VISIBLE);
    }
    

}
