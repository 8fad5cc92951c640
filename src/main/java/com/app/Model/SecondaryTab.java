package com.app.Model;

/**
 * A tab of the secondary tab strip: its name (clicks are dispatched by it) and its icon drawable.
 */
public class SecondaryTab {
    private String name;
    private int icon;
    private boolean enabled;

    public SecondaryTab(String name, int icon, boolean enabled) {
        this.name = name;
        this.icon = icon;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
