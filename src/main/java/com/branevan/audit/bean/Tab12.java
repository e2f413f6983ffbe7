/*
 * One row of MyRecycleAdapter1, either a header showing charTitle or an entry; Gson reads the JSON
 * keys "word" and "explain" into name and content.
 */
package com.branevan.audit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tab12 implements Serializable {
    public int type; // 项目类型：标头(1)，条目(2)
    public String[] pinyin;
    @SerializedName("word")
    public String[] name;
    @SerializedName("explain")
    public String content;
    public String charTitle;
    public String example;
    public String source;
}
