// Stands in for the company's native security library (com.ralbetec.android.security), whose keys live in
// native code that is not part of this program: gives this build's own local keys (signing key, header key).
package com.ralbetec.android.security

class Core {
    companion object {
        /** 签名（MD5）用的密钥 */
        @JvmStatic
        fun stringForMd5(): String = "local-sign-key"

        /** 请求头信息 AES 加密密钥（16 字节） */
        @JvmStatic
        fun stringForServer(): String = "localheaderkey16"
    }
}
