package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 购物车条目（只作为列表元素使用）
 */
public class CarObj extends Entry {
}
