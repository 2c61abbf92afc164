/*
 * None of the five interfaces adds members. Three reuse InterstitialProvider's banner delegation,
 * the splash one reuses RewardProvider's empty contract, and the rewarded one reuses
 * BannerProvider's rewordVideo delegation.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.plugins.ad.BannerProvider
import com.jalnoren.plugins.ad.InterstitialProvider
import com.jalnoren.plugins.ad.RewardProvider

/**
 * 广告插件填入 AdRegistry 各槽位的回调类型；各成员默认转给 plugins.ad.AdManager 中注册的广告
 */
interface IBannerAdCallback : InterstitialProvider

interface IInsertedVideoAdCallback : InterstitialProvider

interface IBottomBannerAdCallback : InterstitialProvider

interface ISplashAdCallback : RewardProvider

interface IRewardedVideoAdCallback : BannerProvider
