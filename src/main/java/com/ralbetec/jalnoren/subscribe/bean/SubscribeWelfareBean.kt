package com.ralbetec.jalnoren.subscribe.bean

/**
 * 会员权益
 */
class SubscribeWelfareBean(val items: List<Item>?) {
    /** 一项权益：文字、图标地址或图标资源 */
    class Item(val desc: String?, val iconUrl: String?, val icon: Int?)
}
