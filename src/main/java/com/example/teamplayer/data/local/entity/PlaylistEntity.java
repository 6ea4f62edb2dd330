package com.example.teamplayer.data.local.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A stored playlist, a row of table playlists; channels.playlistId refers to id. url is an M3U
 * address, or teamplayer://api for the playlist the backend serves.
 */
@Entity(tableName = "playlists")
public final class PlaylistEntity {
    @PrimaryKey(autoGenerate = true)
    public final long id;
    public final String name;
    public final String url;

    public PlaylistEntity(long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistEntity)) {
            return false;
        }
        PlaylistEntity that = (PlaylistEntity) other;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, url);
    }

    @Override
    public String toString() {
        return "PlaylistEntity(id=" + id + ", name=" + name + ", url=" + url + ")";
    }
}
