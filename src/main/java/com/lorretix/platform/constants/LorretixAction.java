package com.lorretix.platform.constants;

/**
 * 页面跳转动作（由 ActionUtil 实现）
 */
public interface LorretixAction {
}
