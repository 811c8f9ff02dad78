package com.lorretix.platform.model;

/**
 * 用户孕期状态分类<br>
 * 1.准备怀孕，包含拟孕、备孕以及宝宝过了一岁尚未再次怀孕的情况<br>
 * 2.怀孕，包含孕前、孕中和孕晚<br>
 * 3.育儿，包含宝宝1周岁内的各个阶段<br>
 */
public enum PregnancyDuration {
    /** 准备怀孕 */
    PREPARE,
    /** 怀孕 */
    PREGNANCY,
    /** 已育 */
    HAVE_BABY;
}
