/*
 * Fields have no setters here and start at Java defaults. An answer missing returnCode therefore
 * reads as 0, and a missing returnDesc or returnData reads as null.
 */
package com.lorriro.mentor.mvp.model;

/**
 * Every API answer: returnCode 0 is success, returnDesc says what happened, returnData carries
 * the result.
 */
public class HttpRes<T> {
    private int returnCode;
    private String returnDesc;
    private T returnData;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public T getReturnData() {
        return returnData;
    }
}
