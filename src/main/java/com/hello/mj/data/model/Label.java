/*
 * Holds one personality label as a plain bean: an id, a display name and a picked flag that starts
 * false and changes only through setSelected.
 */
package com.hello.mj.data.model;

/**
 * One selectable personality label.
 */
public class Label {

    /**
     * Id kept as text; nothing here parses or checks it.
     */
    private String id;

    private String name;

    /**
     * Whether the user picked it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
