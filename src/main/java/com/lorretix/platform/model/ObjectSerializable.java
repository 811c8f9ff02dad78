package com.lorretix.platform.model;

import java.io.Serializable;

/**
 * 序列化对象
 */
@SuppressWarnings("serial")
public class ObjectSerializable implements Serializable {
}
