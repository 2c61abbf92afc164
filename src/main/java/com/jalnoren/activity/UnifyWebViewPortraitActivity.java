package com.jalnoren.activity;

/**
 * 统一网页：竖屏（方向在清单里）
 */
public class UnifyWebViewPortraitActivity extends BaseUnifyWebViewActivity {
}
