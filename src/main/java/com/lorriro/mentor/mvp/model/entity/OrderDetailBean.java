/*
 * Maps a single order's detail: identifiers, type, status and payment texts, student and
 * instructor data, money as a string and a nested list of booked services. Most values are
 * strings; service_status, cancel_status and pay_wait_time are ints, so only those get 0 when
 * absent. Static helpers parse JSON arrays of the order or service type through a new default Gson
 * each call.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {
    /**
     * pkid : 2
     * order_type : 0
     * order_type_txt : 普通订单
     * order_num : 460348
     * order_status : 0
     * description : 测试问题描述
     * student_name : 未办理
     * service_status : 0
     * service_status_txt : 未安排
     * cancel_status : 0
     * order_status_txt : 待付款
     * pay_wait_time : 0
     * order_time : 2017-04-15 12:12
     * order_money : 0.01
     * instructor_id : 750
     * services : [{"detail_id":"6","pkid":"11","order_id":"2","service_id":"17","status":"0","service_time":"0000-00-00 00:00","hours":"1","name":"升学规划","status_text":"","extra_student_id":"0"}]
     * file_name : [""]
     * service_id : 0
     * service_name : 未安排
     * pay_status : 0
     * pay_type : 0
     * pay_type_txt : 未知
     * room_btn :
     */

    public String pkid;
    public String order_type;
    public String order_type_txt;
    public String order_num;
    public String order_status;
    public String description;
    public String student_name;
    public String student_phone;
    /**
     * The int fields accept a JSON number or a numeric string such as "0"; any other text aborts
     * the whole parse with an exception.
     */
    public int service_status;
    public String service_status_txt;
    public int cancel_status;
    public String order_status_txt;
    public int pay_wait_time;
    public String order_time;
    /**
     * Kept as text, so an amount such as 0.01 keeps its exact digits rather than passing through a
     * binary double.
     */
    public String order_money;
    public String instructor_id;
    public String instructor_name;
    public String file_name;
    public String service_id;
    public String service_name;
    public String service_type;
    public String pay_status;
    public String pay_type;
    public String pay_type_txt;
    public String room_btn;
    public String chat;
    /**
     * Null rather than an empty list when the services key is absent.
     */
    public List<ServicesEntity> services;

    public static List<OrderDetailBean> arrayOrderDetailBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<OrderDetailBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ServicesEntity {
        /**
         * detail_id : 6
         * pkid : 11
         * order_id : 2
         * service_id : 17
         * status : 0
         * service_time : 0000-00-00 00:00
         * hours : 1
         * name : 升学规划
         * status_text :
         * extra_student_id : 0
         */

        public String detail_id;
        /**
         * Only these seven keys are read; order_id, service_id and extra_student_id from the
         * sample response are ignored by Gson.
         */
        public String pkid;
        public String status;
        public String service_time;
        public String hours;
        public String name;
        public String status_text;

        public static List<ServicesEntity> arrayServicesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ServicesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
