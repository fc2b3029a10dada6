/*
 * Holds a name and an int is_selected, with no JSON parsing helper.
 */
package com.lorriro.mentor.mvp.model.entity;

public class TypeBean {
    /**
     * name : 全部
     * is_selected : 1
     */
    public String name;
    public int is_selected;
}
