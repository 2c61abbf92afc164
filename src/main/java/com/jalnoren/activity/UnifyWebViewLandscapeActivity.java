package com.jalnoren.activity;

/**
 * 统一网页：横屏（方向在清单里）
 */
public class UnifyWebViewLandscapeActivity extends BaseUnifyWebViewActivity {
}
