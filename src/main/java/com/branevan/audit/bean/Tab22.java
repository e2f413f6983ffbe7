/*
 * One entry that MyRecycleAdapter2 shows by name and passes whole to Act22 as a serializable
 * extra.
 */
package com.branevan.audit.bean;

import java.io.Serializable;
import java.util.List;

public class Tab22 implements Serializable {
    public List<String> name;
    public List<String> pinyin;
    public String source;
    public String explain;
    public String example;
}
