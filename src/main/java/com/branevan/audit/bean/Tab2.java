/*
 * A named group of Tab22 entries, serializable so it can travel as an extra.
 */
package com.branevan.audit.bean;

import java.io.Serializable;
import java.util.List;

public class Tab2 implements Serializable {
    public String name;
    public List<Tab22> list;
}
