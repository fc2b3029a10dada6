/*
 * Fields are set once in the constructor, and only path can be read back. Equality covers path,
 * position and selected, so the same file at another place or in another selection state is a
 * different bean.
 */
package com.lorriro.mentor.mvp.model.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A picture chosen for the intro: its file path, its 1-based place in the selection and whether it
 * is selected. Beans with the same values are equal.
 */
public class SelectedImageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String path;
    private int position;
    private boolean selected;

    public SelectedImageBean(String path, int position, boolean selected) {
        this.path = path;
        this.position = position;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedImageBean)) return false;
        SelectedImageBean that = (SelectedImageBean) o;
        // Compares the primitive fields first and uses Objects.equals so a null path on both sides
        // still matches.
        return position == that.position && selected == that.selected && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping equal beans' hashes equal.
        return Objects.hash(path, position, selected);
    }
}
