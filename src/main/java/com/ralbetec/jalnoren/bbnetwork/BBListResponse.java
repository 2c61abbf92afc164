package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

/**
 * 数据为列表的服务器统一响应
 */
public class BBListResponse<T> extends BBResponse<List<T>> {
}
