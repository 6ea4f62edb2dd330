/*
 * Builds the player's on-screen display state from PlayerViewModel2 on demand. buildPlaybackState
 * chooses the mode, channel, current and next programme and position: a recording window comes
 * first, then either the timeshift state or the stream monitor, depending on the mode. buildStatus
 * turns pause, recording, timeshift and archive into an icon, a label and a spinner flag.
 * buildInfo joins the snapshot and the status with video, audio, decoder, hint and buffering
 * details into an OsdState, and buildInfoFor makes an OsdState for a given channel and programme
 * instead.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.teamplayer.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

// ── Builder: собирает OsdState из текущих данных плеера ──
public final class OsdBuilder {
    /**
     * Every build method reads live values from this view model on each call; only the labels and
     * the tablet flag are fixed.
     */
    public final PlayerViewModel2 player;

    // Строки
    public final String liveLabel;
    public final String timeshiftPausedLabel;
    public final String archivePausedLabel;
    public final String pausedLabel;
    public final String timeshiftLabel;
    public final String archiveLabel;
    public final String recordingLabel;
    public final String recordingPausedLabel;
    public final String recordingIndicator;
    public final String hintRewind;
    public final String hintPause;
    public final String hintToLive;
    public final String hintChannels;
    public final String hintTimeshift;
    public final String hintAudio;

    /**
     * Swaps the two arrow glyphs of the timeshift and EPG hints: on a tablet the timeshift hint
     * shows ▶ and EPG shows ◀, otherwise the reverse.
     */
    public final boolean isTablet;

    /**
     * The context is used only here, so the labels keep the strings it resolved at construction.
     */
    public OsdBuilder(PlayerViewModel2 v, TeamPlayClient client, Context ctx) {
        this.player          = v;
        this.liveLabel       = ctx.getString(R.string.osd_live);
        this.timeshiftPausedLabel = ctx.getString(R.string.osd_timeshift_paused);
        this.archivePausedLabel   = ctx.getString(R.string.osd_archive_paused);
        this.recordingPausedLabel = ctx.getString(R.string.osd_recording_paused);
        this.pausedLabel     = ctx.getString(R.string.osd_paused);
        this.timeshiftLabel  = ctx.getString(R.string.osd_timeshift);
        this.archiveLabel    = ctx.getString(R.string.osd_archive);
        this.recordingLabel  = ctx.getString(R.string.osd_recording);
        this.recordingIndicator = ctx.getString(R.string.osd_recording_indicator);
        this.hintRewind      = ctx.getString(R.string.osd_hint_rewind);
        this.hintPause       = ctx.getString(R.string.osd_hint_pause);
        this.hintToLive      = ctx.getString(R.string.osd_hint_to_live);
        this.hintChannels    = ctx.getString(R.string.osd_hint_channels);
        this.hintTimeshift   = ctx.getString(R.string.osd_hint_timeshift);
        this.hintAudio       = ctx.getString(R.string.osd_hint_audio);
        this.isTablet        = DisplayUtils.isTablet(ctx);
    }

    // ── Status icon + text ──
    public final StreamState buildStatus() {
        // Pause comes first, then an active recording window, then timeshift, archive and finally
        // live. For example, a paused recording shows the recording-paused label with the icon of
        // the paused branch.
        DerivedState mode = player.timeshiftProgressFlow;
        ExoPlaybackController p = player.player;
        // A null mode matches neither instanceof check, so it is treated like live.
        PlaybackMode m = (PlaybackMode) mode.state.getValue();
        EpgItem recWindow = player.getRecordingWindow();
        boolean recordingActive = recWindow != null;
        boolean isArchive = m instanceof ArchiveMode;
        boolean isTimeshift = m instanceof TimeshiftMode;
        // Пауза: плеер готов (состояние 3), но воспроизведение не запрошено
        boolean isPaused = p.player != null && !p.player.getPlayWhenReady()
                && p.player.getPlaybackState() == 3;
        // True when the lazily created flow currently holds a non-null value; this only adds the
        // recording indicator to the label and does not change the icon.
        boolean hasDvr = ((ValueFlow) ((LazyValue) player.deferredEpgCache).getValue()).getValue() != null;

        int iconRes;
        boolean spin;

        // The branch order sets the priority. Recording and archive share one icon, and only the
        // live branch sets the spinner.
        if (isPaused) {
            iconRes = -527724637;
            spin = false;
        } else if (recordingActive) {
            iconRes = -531989797;
            spin = false;
        } else if (isTimeshift) {
            iconRes = -521625554;
            spin = false;
        } else if (isArchive) {
            iconRes = -531989797;
            spin = false;
        } else {
            iconRes = -521652658;
            spin = true;
        }

        String text;
        if (isPaused) {
            text = recordingActive
                    ? recordingPausedLabel
                    : isTimeshift
                    ? timeshiftPausedLabel
                    : isArchive
                    ? archivePausedLabel
                    : pausedLabel;
        } else {
            text = recordingActive
                    ? recordingLabel
                    : isTimeshift
                    ? timeshiftLabel
                    : isArchive
                    ? archiveLabel
                    : liveLabel;
        }
        // For example, live with that value present yields liveLabel, then " · ", then
        // recordingIndicator.
        if (hasDvr) text += " · " + recordingIndicator;
        return new StreamState(iconRes, text, spin);
    }

    // ── Stream info (now, next, span, status, tech, hints, buffer) ──
    public final OsdState buildInfo() {
        DecoderMode swMode = DecoderMode.SOFTWARE;
        // The snapshot is taken once; the hints further down read the mode flow again instead of
        // using state.mode.
        PlaybackSnapshot state = buildPlaybackState();
        ChannelSummary now  = state.channel != null ? Mappers.toChannelSummary(state.channel) : null;
        ProgramInfo nowProg = state.nowProgram != null ? Mappers.toProgramInfo(state.nowProgram) : null;
        ProgramInfo nextProg = state.nextProgram != null ? Mappers.toProgramInfo(state.nextProgram) : null;
        // The span comes from the snapshot's current programme and is null without one.
        Span span = state.nowProgram != null ? new Span(state.nowProgram.start, state.nowProgram.end) : null;
        StreamState status = buildStatus();

        // Видео: размер, класс качества и частота кадров
        VideoInfo video = VideoInfo.EMPTY;
        ExoPlayer videoEngine = player.player.player;
        if (videoEngine != null) {
            // getVideoFormat checks that this runs on the player's application thread.
            Format format = videoEngine.getVideoFormat();
            if (format != null) {
                int height = format.height;
                int width = format.width;
                // A size is classed by whichever dimension reaches a threshold. 1280x720 is HD
                // because the width is not below 1280, and 1920x800 is FHD because of its width.
                // The class is null only when both dimensions are zero or less.
                String quality = height <= 0 && width <= 0 ? null
                        : height < 2160 && width < 3840 ? height < 1080 && width < 1920 ? height < 720 && width < 1280 ? "SD" : "HD" : "FHD"
                        : "UHD";
                float frameRate = format.frameRate;
                // The rate is truncated, so 29.97 becomes "29"; zero or negative rates give null.
                String fps = frameRate > 0.0F ? String.valueOf((int) frameRate) : null;
                video = new VideoInfo(width, height, quality, fps);
            }
        }

        // Аудио: раскладка каналов
        List tracks = player.player.getAudioTracks();
        ExoPlayer audioEngine = player.player.player;
        String channels;
        if (audioEngine != null) {
            Format audioFormat = audioEngine.getAudioFormat();
            if (audioFormat != null) {
                int count = audioFormat.channelCount;
                // 8 or more channels map to 7.1, 6 or 7 to 5.1, 2 to stereo and 1 to mono. 3 to 5
                // give a form like "4ch", and zero or less give null.
                if (count >= 8) {
                    channels = "7.1";
                } else if (count >= 6) {
                    channels = "5.1";
                } else if (count == 2) {
                    channels = "stereo";
                } else if (count == 1) {
                    channels = "mono";
                } else if (count > 0) {
                    channels = count + "ch";
                } else {
                    channels = null;
                }
            } else {
                channels = null;
            }
        } else {
            channels = null;
        }

        // Выбранная дорожка, иначе первая
        Iterator iterator = tracks.iterator();
        TrackInfo selected = null;
        while (iterator.hasNext()) {
            TrackInfo candidate = (TrackInfo) iterator.next();
            if (candidate.selected) {
                selected = candidate;
                break;
            }
        }
        // With an empty track list this yields null.
        TrackInfo track = selected == null ? (TrackInfo) CollectionsKt.firstOrNull(tracks) : selected;

        String audioLabel = "";
        // With neither a track nor a channel layout, the label stays empty and audioInfo below
        // becomes null.
        if (track != null || channels != null) {
            String language;
            if (track != null) {
                language = track.label;
                String code = track.language;
                // Codes that are "und" or contain "?" are not converted, so the track label is
                // kept, or "" if the track has none.
                if (code != null && !code.equals("und") && !StringsKt.contains(code, "?", false)) {
                    try {
                        // The code becomes its upper-cased three-letter ISO form, such as "en" to
                        // "ENG". A blank or "UND" result keeps the track label instead.
                        String iso3 = new Locale(code).getISO3Language();
                        String upper = iso3.toUpperCase(Locale.ROOT);
                        String shortCode = StringsKt.take(upper, 3);
                        if (!StringUtils.isBlank(shortCode) && !shortCode.equals("UND")) {
                            language = shortCode;
                        } else if (language == null) {
                            language = "";
                        }
                    } catch (Exception e) {
                        // getISO3Language throws MissingResourceException when no three-letter
                        // code exists; the raw code is then upper-cased and cut to three
                        // characters.
                        String upper = code.toUpperCase(Locale.ROOT);
                        language = StringsKt.take(upper, 3);
                    }
                } else if (language == null) {
                    language = "";
                }
            } else {
                language = "";
            }
            // Without a layout from the audio format, the chosen track's channel label is used,
            // and an empty string when that is null too.
            if (channels == null) {
                if (track != null) {
                    channels = track.channelLabel;
                } else {
                    channels = null;
                }
                if (channels == null) {
                    channels = "";
                }
            }
            String codec;
            if (track != null && track.codec != null) {
                codec = track.codec;
            } else {
                codec = null;
            }
            // The parts are joined as language, a space and the layout, then " · " and the codec,
            // and empty parts are skipped. So "ENG", "5.1" and "AC3" give "ENG 5.1 · AC3", while a
            // codec alone gives just the codec.
            StringBuilder builder = new StringBuilder();
            if (language.length() > 0) {
                builder.append(language);
            }
            if (channels.length() > 0) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(channels);
            }
            if (codec != null) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(codec);
            }
            audioLabel = builder.toString();
        }

        // Декодеры: программный или аппаратный
        ExoPlaybackController videoPlayback = player.player;
        ExoPlayer decoderEngine = videoPlayback.player;
        Format videoFormat;
        if (decoderEngine != null) {
            videoFormat = decoderEngine.getVideoFormat();
        } else {
            videoFormat = null;
        }
        boolean hasVideo = videoFormat != null;
        PlayerTrack decoder = videoPlayback.playbackInfo;
        String decoderName;
        if (decoder != null) {
            decoderName = decoder.decoderName;
        } else {
            decoderName = null;
        }
        // The video decoder tag is null only when there is neither a video format nor a decoder
        // name. A known name is checked with isSoftwareDecoder and takes precedence over
        // playerState.videoDecoder.
        String videoDecoderLabel = !hasVideo && decoderName == null ? null
                : (decoderName != null ? CoroutineScopes.isSoftwareDecoder(decoderName)
                        : videoPlayback.playerState.videoDecoder == swMode) ? "V:SW" : "V:HW";
        ExoPlaybackController audioPlayback = player.player;
        ExoPlayer audioDecoderEngine = audioPlayback.player;
        Format currentAudioFormat;
        if (audioDecoderEngine != null) {
            currentAudioFormat = audioDecoderEngine.getAudioFormat();
        } else {
            currentAudioFormat = null;
        }
        // The audio tag is null when there is no audio format and no track; otherwise it comes
        // only from playerState.audioDecoder.
        String audioDecoderLabel = currentAudioFormat == null && audioPlayback.getAudioTracks().isEmpty() ? null
                : audioPlayback.playerState.audioDecoder == swMode ? "A:SW" : "A:HW";
        String audioInfo = audioLabel.length() == 0 ? null : audioLabel;
        StreamTechInfo tech = new StreamTechInfo(video.quality, video.frameRate, videoDecoderLabel,
                audioDecoderLabel, audioInfo, tracks.size());

        // Hints
        PlaybackMode mode = (PlaybackMode) player.timeshiftProgressFlow.state.getValue();
        boolean recordingActive = player.getRecordingWindow() != null;
        ProgramInfo2 offlineInfo = (ProgramInfo2) player.timeshiftManager.dataSource.selectedChannel.state.getValue();
        // The offline hint set applies when the selected channel reports hasTimeshift and the
        // rewind set does not apply.
        boolean hasOfflineEpg = offlineInfo != null && offlineInfo.hasTimeshift();
        boolean showRewind = mode instanceof ZoneFlag || recordingActive;
        // The audio hint is added only with more than one audio track.
        boolean hasAudioTracks = player.player.getAudioTracks().size() > 1;

        String ok = isTablet ? "▶" : "◀";
        String okRight = isTablet ? "◀" : "▶";

        // The hint order follows these branches. For example, during a recording the rewind set is
        // rewind, pause and channels, with no BACK×2 entry.
        List h = CollectionsKt.createListBuilder();
        if (showRewind) {
            h.add(new HintItem("◀▶", hintRewind));
            h.add(new HintItem("OK", hintPause));
            if (!recordingActive) h.add(new HintItem("BACK×2", hintToLive));
            h.add(new HintItem("▲▼", hintChannels));
        } else if (hasOfflineEpg) {
            h.add(new HintItem(ok, hintTimeshift));
            h.add(new HintItem(okRight, "EPG"));
            h.add(new HintItem("OK", hintPause));
            h.add(new HintItem("▲▼", hintChannels));
        } else {
            h.add(new HintItem("OK", hintPause));
            h.add(new HintItem("▲▼", hintChannels));
        }

        if (hasAudioTracks) {
            h.add(new HintItem("OK▪", hintAudio));
        }

        h = CollectionsKt.build(h);

        // A null timeshift state leaves buffering false.
        boolean buffering = false;
        TimeshiftState bufState = (TimeshiftState) player.timeshiftManager.state.getValue();
        if (bufState != null) {
            // Ordinal 0 means not buffering. Ordinals 1 to 3 count as buffering only with a
            // bufferTarget set. Any other ordinal throws NoWhenBranchMatchedException.
            switch (bufState.status.ordinal()) {
                case 0:
                    break;
                case 1:
                case 2:
                case 3:
                    buffering = bufState.bufferTarget != null;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // tech and the hints are filled here and the last flag is false, whereas buildInfoFor
        // passes null for both and true.
        return new OsdState(now, nowProg, nextProg, span, status, tech, h, state.position, buffering, false);
    }

    // ── OSD для выбранного канала и программы ──
    public final OsdState buildInfoFor(ProgramInfo2 channel, EpgItem program) {
        // The map entry for the channel's guide id fills the current-programme and span slots. The
        // given program fills the next slot, and getSleepDeadline supplies the position.
        PlayerViewModel2 v = player;
        long now = v.getSleepDeadline();
        String id = channel != null ? channel.getGuideId() : null;
        // A null channel or guide id leaves the map-derived slots null.
        EpgItem pastProgram = id != null
                ? (EpgItem) ((Map) v.streamMonitor.programsByChannel.state.getValue()).get(id) : null;
        return new OsdState(
                channel != null ? Mappers.toChannelSummary(channel) : null,
                pastProgram != null ? Mappers.toProgramInfo(pastProgram) : null,
                program != null ? Mappers.toProgramInfo(program) : null,
                pastProgram != null ? new Span(pastProgram.start, pastProgram.end) : null,
                buildStatus(),
                null, null, now, false, true
        );
    }

    /** The playback snapshot (the programme now under getCurrent()), as StatusSyncJob reads it. */
    public final PlaybackSnapshot getCurrentWithPeek() {
        return buildPlaybackState();
    }

    /** The current stream's OSD info, as StatusSyncJob refreshes it every second. */
    public final OsdState currentInfo() {
        return buildInfo();
    }

    // ── Общие данные ──
    public final PlaybackSnapshot buildPlaybackState() {
        PlayerViewModel2 v = player;
        EpgItem recording = v.getRecordingWindow();
        XmlLoader s = v.streamMonitor;
        Cache c = v.playbackState;

        // A recording window takes precedence. The snapshot then uses it as the current programme,
        // has no next programme, takes the player's position and sets the last flag true.
        if (recording != null) {
            PlaybackMode mode = (PlaybackMode) v.timeshiftProgressFlow.state.getValue();
            ProgramInfo2 ch = (ProgramInfo2) c.selectedChannel.state.getValue();
            long pos = v.getCurrentPositionMillis();
            return new PlaybackSnapshot(mode, ch, recording, null, pos, true);
        }

        ProgramStateController ts = v.timeshiftManager;
        // refresh runs on every snapshot without a recording window, before the state is read.
        ts.refresh();
        TimeshiftState tsState = (TimeshiftState) ts.state.getValue();
        // Without a timeshift state the mode defaults to LIVE and the position to wall-clock time.
        PlaybackMode mode = tsState != null ? tsState.getMode() : DefaultModes.LIVE;
        EpgItem wbNow = tsState != null ? tsState.currentProgram : null;
        EpgItem wbNext = tsState != null ? tsState.nextProgram : null;
        long pos = tsState != null ? tsState.position : System.currentTimeMillis();
        ProgramInfo2 ch = (ProgramInfo2) c.selectedChannel.state.getValue();

        // In a ZoneFlag mode the timeshift state's programmes and position are used; otherwise the
        // stream monitor's programmes and getSleepDeadline are used.
        boolean isZone = mode instanceof ZoneFlag;
        EpgItem fNow  = !isZone ? (EpgItem) s.currentProgram.state.getValue() : wbNow;
        EpgItem fNext = !isZone ? (EpgItem) s.nextProgram.state.getValue() : wbNext;
        long fPos = !isZone ? v.getSleepDeadline() : pos;

        return new PlaybackSnapshot(mode, ch, fNow, fNext, fPos, false);
    }

}
