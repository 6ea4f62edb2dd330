/*
 * Holds one channel row as an immutable value whose fields map one to one onto the columns of
 * table channels. equals and hashCode cover all nineteen fields, including id and the two sort
 * orders, so a stored channel and a freshly parsed one with id 0 never compare equal. toString
 * prints only identity, name, group, guide id and stream URL.
 */
package com.example.teamplayer.data.local.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A channel of a stored playlist, a row of table channels. epgId names the channel in the guide
 * (epg.channelId); catchupDays is the archive depth; the sort orders place the channel inside its
 * group and among the favourites.
 */
@Entity(tableName = "channels")
public final class ChannelEntity {
    /**
     * With autoGenerate, an id of 0 lets the database assign the next rowid on insert; a nonzero
     * id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public final long id;
    public final long playlistId;
    public final int number;
    public final String name;
    public final String logoUrl;
    public final String streamUrl;
    /**
     * GROUP is an SQL keyword, so the column name is pinned and the CREATE statement backticks it
     * as `group`.
     */
    @ColumnInfo(name = "group")
    public final String group;
    public final String epgId;
    public final String catchupType;
    public final String catchupSource;
    /**
     * Stored as NOT NULL INTEGER, so 0 is the value when the playlist gives no archive depth.
     */
    public final int catchupDays;
    public final String userAgent;
    public final String referrer;
    public final String drmLicenseUrl;
    /**
     * Room stores these booleans as INTEGER 0 or 1 in NOT NULL columns.
     */
    public final boolean isFavorite;
    /**
     * ChannelDao.replaceAll treats 0 as an M3U channel and then matches stored rows by stream URL
     * and name instead of by this id.
     */
    public final long backendChannelId;
    public final boolean isAdult;
    /**
     * groupSortOrder and favSortOrder are written by ChannelDao.updateGroupOrder and
     * updateFavoriteOrder respectively.
     */
    public final int groupSortOrder;
    public final int favSortOrder;

    public ChannelEntity(long id, long playlistId, int number, String name, String logoUrl, String streamUrl,
            String group, String epgId, String catchupType, String catchupSource, int catchupDays, String userAgent,
            String referrer, String drmLicenseUrl, boolean isFavorite, long backendChannelId, boolean isAdult,
            int groupSortOrder, int favSortOrder) {
        this.id = id;
        this.playlistId = playlistId;
        this.number = number;
        this.name = name;
        this.logoUrl = logoUrl;
        this.streamUrl = streamUrl;
        this.group = group;
        this.epgId = epgId;
        this.catchupType = catchupType;
        this.catchupSource = catchupSource;
        this.catchupDays = catchupDays;
        this.userAgent = userAgent;
        this.referrer = referrer;
        this.drmLicenseUrl = drmLicenseUrl;
        this.isFavorite = isFavorite;
        this.backendChannelId = backendChannelId;
        this.isAdult = isAdult;
        this.groupSortOrder = groupSortOrder;
        this.favSortOrder = favSortOrder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelEntity)) {
            return false;
        }
        ChannelEntity that = (ChannelEntity) other;
        // Compares primitives first, then every nullable string with Objects.equals, so null and
        // null count as equal.
        return id == that.id && playlistId == that.playlistId && number == that.number
                && catchupDays == that.catchupDays && isFavorite == that.isFavorite
                && backendChannelId == that.backendChannelId && isAdult == that.isAdult
                && groupSortOrder == that.groupSortOrder && favSortOrder == that.favSortOrder
                && Objects.equals(name, that.name) && Objects.equals(logoUrl, that.logoUrl)
                && Objects.equals(streamUrl, that.streamUrl) && Objects.equals(group, that.group)
                && Objects.equals(epgId, that.epgId) && Objects.equals(catchupType, that.catchupType)
                && Objects.equals(catchupSource, that.catchupSource) && Objects.equals(userAgent, that.userAgent)
                && Objects.equals(referrer, that.referrer) && Objects.equals(drmLicenseUrl, that.drmLicenseUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, playlistId, number, name, logoUrl, streamUrl, group, epgId, catchupType, catchupSource,
                catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder,
                favSortOrder);
    }

    @Override
    public String toString() {
        // Leaves out logo, catch-up, header, DRM, flag and order fields, so two different channels
        // can print the same.
        return "ChannelEntity(id=" + id + ", playlistId=" + playlistId + ", number=" + number + ", name=" + name
                + ", group=" + group + ", epgId=" + epgId + ", streamUrl=" + streamUrl + ")";
    }
}
