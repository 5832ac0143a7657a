/*
 * Holds one grid entry's icon resource id, label and store link, set once in the constructor and
 * read by AppAdapter when it binds a row.
 */
package com.galsania.indianbridalphotosuit;

/**
 * One app of Exit_Activity's grid: its icon, its label and the link to its store page.
 */
public class AppItem {
    final int iconId;
    final String label;
    final String link;

    public AppItem(int iconId, String label, String link) {
        this.iconId = iconId;
        this.label = label;
        this.link = link;
    }
}
