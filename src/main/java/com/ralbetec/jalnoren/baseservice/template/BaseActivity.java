package com.ralbetec.jalnoren.baseservice.template;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 应用内普通界面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
