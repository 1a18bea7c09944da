package com.alrevan.client.Bank;

import com.alrevan.client.ApplyActivity;

/**
 * 充值确认: the confirmation screen of a top-up, with its "name" and "price".
 */
public class ChongZhiApplyActivity extends ApplyActivity {
}
