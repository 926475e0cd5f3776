/*
 * A mutable record for one ad entry: name, numeric type, title, count, position and a selected
 * flag. title starts as an empty string and selected as false; name and type start null, and count
 * and position start at 0.
 */
package com.tb.tb_lib.model;

import java.util.HashMap;

public class AdItem {
    private String name;
    private Integer type;
    private boolean selected = false;
    private int count;
    private int position;
    private String title = "";

    public AdItem() {
        new HashMap<>();
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public Integer getType() {
        return type;
    }
}
