/*
 * Maps a page of orders: an int count and a list of entries with order number, student, type and
 * service data as strings. Static helpers parse JSON arrays of the page or the entry type through
 * a new default Gson per call.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean {
    /**
     * count : 2
     * list : [{"instructor_order_id":"10","order_num":"541551","student_id":"100","student_name":"","ordrer_type":"8","order_type_txt":"填选报志愿答疑订单","service_name":"1111,222","order_time":"2016-12-19 15:15"}]
     */

    public int count;
    /**
     * Null when the list key is missing; count comes from its own key and is not checked against
     * the list size.
     */
    public List<ListEntity> list;

    public static List<OrderListBean> arrayOrderListBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<OrderListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {
        /**
         * instructor_order_id : 10
         * order_num : 541551
         * student_id : 100
         * student_name :
         * ordrer_type : 8
         * order_type_txt : 填选报志愿答疑订单
         * service_name : 1111,222
         * order_time : 2016-12-19 15:15
         */

        public String instructor_order_id;
        public String order_num;
        public String student_id;
        public String student_name;
        // The sample above spells the key "ordrer_type"; either spelling is read.
        @SerializedName(value = "order_type", alternate = "ordrer_type")
        public String order_type;
        public String order_type_txt;
        /**
         * The sample joins two names with a comma into one string, which is stored as is.
         */
        public String service_name;
        public String order_time;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
