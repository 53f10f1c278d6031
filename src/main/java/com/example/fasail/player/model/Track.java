/*
 * Immutable track that can be built only through create; its raw resource id is what the player
 * opens.
 */
package com.example.fasail.player.model;

/**
 * A track bundled as a raw resource. Its id is the raw resource id in decimal, so it is numeric and
 * unique per track even where titles repeat.
 */
public class Track {
    private final String title;
    private final int rawId;
    private final String name;

    private Track(String title, int rawId, String name) {
        this.title = title;
        this.rawId = rawId;
        this.name = name;
    }

    public static Track create(String title, int rawId, String name) {
        return new Track(title, rawId, name);
    }

    public String getTitle() {
        return title;
    }

    public int getRawId() {
        return rawId;
    }

    public String getName() {
        return name;
    }

    /**
     * Decimal text of the raw id; for example, rawId 42 gives "42".
     */
    public String getId() {
        return String.valueOf(rawId);
    }
}
