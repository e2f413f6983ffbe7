/*
 * Holds one item's name, content and collected flag. Equality and hashing use only name and
 * content, so the same item counts as equal whether or not it is collected.
 */
package com.branevan.audit.bean;

import java.io.Serializable;
import java.util.Objects;

public class Tab3 implements Serializable {
    public String name;
    public String content;
    public boolean isCollected = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tab3 tab3 = (Tab3) o;
        return Objects.equals(name, tab3.name) &&
                Objects.equals(content, tab3.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, content);
    }
}
