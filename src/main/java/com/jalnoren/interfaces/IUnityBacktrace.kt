package com.jalnoren.interfaces

/**
 * Unity回溯的接口
 */
interface IUnityBacktrace {
}
