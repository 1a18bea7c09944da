/*
 * Shows the notice_send layout with a title bar; no listeners or requests are set up here.
 */
package com.alrevan.client.notice;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class sendActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice_send);
        setTitle("发送消息",true,this);
    }
}
