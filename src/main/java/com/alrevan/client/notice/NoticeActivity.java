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
        // Each button below opens one notice-related screen; back returns to the main screen.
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
        View back=findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoticeActivity.this,NewMainActivity.class);
                // CLEAR_TOP reuses an existing main screen in the task and closes the screens
                // above it, so back does not stack new copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
