/*
 * Hub screen for driving-school notices. Four buttons each start another screen: three go forward
 * to the push-message list, the announcement list and the send screen, and one goes back to the
 * main screen. No state is kept, and each click builds a fresh intent.
 */
package com.alrevan.client.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.NewMainActivity;
import com.alrevan.client.R;

/**
 * 驾校通知管理
 */
public class NoticeActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice);
        setTitle("驾校通知",true,this);
        // The four views are looked up by id in the notice layout, so each id must exist there or
        // the setOnClickListener call on the null result throws.
        View messagelist=findViewById(R.id.btn_messagelist);
                messagelist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(NoticeActivity.this,ReceiveActivity.class);
                        startActivity(intent);
                    }
                });
        View gonggao=findViewById(R.id.btn_gonggao);
        gonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoticeActivity.this, NoticeListActivity.class);
                startActivity(intent);
            }
        });
        View sendmessage=findViewById(R.id.btn_sendmessage);
        sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoticeActivity.this,sendActivity.class);
                startActivity(intent);
            }
        });
        // Back starts the main screen rather than finishing this one, so the flags on the intent
        // decide what happens to the screens on the stack.
        View back=findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoticeActivity.this,NewMainActivity.class);
                // CLEAR_TOP closes the screens above the main screen; with SINGLE_TOP that main
                // screen is kept, with its extras, instead of being recreated from this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }
}
