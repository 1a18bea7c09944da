/*
 * Activity that runs only the base setup and sets no layout.
 */
package com.alrevan.client.user;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;

public class UserListActicity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
