/*
 * Maps one service's full description: name, cover, introduction texts, hours, suitability, price
 * and package content as strings, plus a list of service names and a list of sized images. Static
 * helpers parse JSON arrays of the detail or the image type through a new default Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceDetailBean {
    /**
     * pkid : 24
     * name : 人生规划
     * introduce : 人生规划咨询具有帮助学生更加明确发展目标、充分运用自身优势以及帮助家长学习辅助孩子的理念和方法等特色。其遵循“帮学生拿到学校、研究专业、做好服务”的原则，给家长和学生提供科学的升学顾问服务，从而让孩子得到更好的前程
     * sub_services : 1家长执业技能优化(1h)
     2宏观把握学校目标(5h)
     3个性给力方向设定(3h)
     4自我评估初步绩效确定(7h)
     5学生素质过程赋分(全程)
     6生涯意识面谈内省(2h)
     7成长轨迹个人档案(无限)
     * hours : 21小时
     * suitable : 小升初、初升高、高二、高三
     * gain : 明智选择升学方向及未来发展方向

     * is_hot : 0
     * services : ["1家长执业技能优化(1h)","2宏观把握学校目标(5h)","3个性给力方向设定(3h)","4自我评估初步绩效确定(7h)","5学生素质过程赋分(全程)","6生涯意识面谈内省(2h)","7成长轨迹个人档案(无限)"]
     * package : HTML 格式的服务内容
     * images : [{"image":"...","width":750,"height":500}]
     * price : 2040
     */

    public String pkid;
    public String name;
    public String cover;
    public String introduce;
    public String introduce_image;
    /**
     * In the sample, sub_services holds the items as one multi-line string, while services holds
     * the same items as a JSON string array.
     */
    public String sub_services;
    public String hours;
    public String suitable;
    public String gain;
    /**
     * package is a reserved word in Java, so the field takes another name and this annotation maps
     * the JSON key package onto it.
     */
    @SerializedName("package")
    public String packageX;
    public String is_hot;
    public String price;
    public String package_txt;
    public List<String> services;
    public List<ImagesEntity> images;

    public static List<ServiceDetailBean> arrayServiceDetailBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ServiceDetailBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ImagesEntity {
        /**
         * width : 750
         * height : 500
         */

        public String image;
        /**
         * Sizes are ints; a missing width or height reads as 0.
         */
        public int width;
        public int height;

        public static List<ImagesEntity> arrayImagesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
