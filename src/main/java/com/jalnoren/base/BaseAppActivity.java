package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 插件界面基类：onCreate 里依次 initData、setContentView(createContentView())、onInitView、setupViews、onPrepare、onReady
 */
public abstract class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(createContentView());
        onInitView();
        setupViews();
        onPrepare();
        onReady();
    }

    /** 界面的根视图 */
    protected abstract View createContentView();

    /** 读取启动参数 */
    protected void initData() {
    }

    /** 绑定视图与监听 */
    protected void onInitView() {
    }

    /** 按数据设置视图 */
    protected void setupViews() {
    }

    protected void onPrepare() {
    }

    protected void onReady() {
    }
}
