package com.jalrolio.common.event;

/**
 * 通用刷新回调事件
 */
public class RefreshEvent {
}
