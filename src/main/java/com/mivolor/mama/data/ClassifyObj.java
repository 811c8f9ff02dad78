package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 商品的分类信息（classifyid），只随商品对象一起保存和传递。
 */
public class ClassifyObj implements Serializable {
}
