package com.lorriro.mentor.mvp.model.entity;

/**
 * json对象实体映射类
 */

public class EmptyBean {
}
