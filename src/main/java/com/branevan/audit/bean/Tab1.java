/*
 * Groups Tab12 entries under a letter; Gson maps the JSON keys "char" and "list" onto these two
 * fields.
 */
package com.branevan.audit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tab1 implements Serializable {
    @SerializedName("char")
    public String letter;
    @SerializedName("list")
    public List<Tab12> tab12List;

    public Tab1(String letter, List<Tab12> tab12List) {
        this.letter = letter;
        this.tab12List = tab12List;
    }
}
