/*
 * Public fields carry the profile under the server's names. equals compares all eight by value,
 * lists included, so two profiles differ as soon as any field, any tag or picture URL, or the
 * order of either list differs.
 */
package com.lorriro.mentor.mvp.model.entity;

import java.util.List;
import java.util.Objects;

/**
 * The tutor's profile (/InsHome/user), and the form of the personal info screen. Beans with the
 * same values are equal.
 */
public class PersonalInfoBean {
    public String avatar;
    public String name;
    public String company;
    public String job_title;
    public String slogan;
    public String introduce;
    public List<String> tag;
    /** The URLs of the intro pictures. */
    public List<String> introduce_image;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PersonalInfoBean)) return false;
        PersonalInfoBean that = (PersonalInfoBean) o;
        // Objects.equals treats two nulls as equal, so an unset field matches another unset field
        // but not an empty string or an empty list.
        return Objects.equals(avatar, that.avatar) && Objects.equals(name, that.name)
                && Objects.equals(company, that.company) && Objects.equals(job_title, that.job_title)
                && Objects.equals(slogan, that.slogan) && Objects.equals(introduce, that.introduce)
                && Objects.equals(tag, that.tag) && Objects.equals(introduce_image, that.introduce_image);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, so equal beans get equal hashes in a HashMap or
        // HashSet.
        return Objects.hash(avatar, name, company, job_title, slogan, introduce, tag, introduce_image);
    }
}
