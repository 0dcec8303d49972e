package com.alsalio.ktms.activity.message;

import com.alsalio.ktms.activity.KBaseActivity;

/**
 * 消息详情
 */
public class SystemMessageDetailActivity extends KBaseActivity {
}
