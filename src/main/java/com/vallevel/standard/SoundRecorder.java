package com.vallevel.standard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder of the lesson player's sound recording types, after Android's Sound Recorder: the
 * RecorderService records in the background and broadcasts its state, the SoundRecorderController
 * keeps that state for the screen and plays recordings back, and the AudioPlayer estimates how
 * much recording time is left.
 */
public final class SoundRecorder {

    private SoundRecorder() {
    }

    /** Plays back recorded answers. */
    public static class SoundPlayer extends MediaPlayer {
    }

    /**
     * Records into a file with MediaRecorder. Started with "action_type" 1 (start; extras "path",
     * "format", "stereo", "max_size") or 2 (stop); 3 and 4 (stop and start watching the remaining time) need nothing
     * here. Each change is broadcast with getBroadcastAction(): "is_recording" (true/false),
     * "is_recording_stop" after a stop, or "error_code" (2 when the recorder fails).
     */
    public static class RecorderService extends Service {

        /**
         * Static so the controller can read it without binding to the service. Volatile so a read
         * on another thread sees the latest write.
         */
        static volatile boolean recording;
        MediaRecorder recorder;

        public static boolean isRecording() {
            return recording;
        }

        public static String getBroadcastAction(Context context) {
            return context.getPackageName() + ".soundrecorder.broadcast";
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // A null intent or an unknown action (0, 3, 4) does nothing but return.
            int action = intent == null ? 0 : intent.getIntExtra("action_type", 0);
            if (action == 1) {
                // Format defaults to THREE_GPP. A max_size of -1 means no limit.
                startRecording(intent.getStringExtra("path"), intent.getIntExtra("format", MediaRecorder.OutputFormat.THREE_GPP),
                        intent.getBooleanExtra("stereo", false), intent.getLongExtra("max_size", -1));
            } else if (action == 2) {
                stopRecording();
            }
            return START_NOT_STICKY;
        }

        void startRecording(String path, int format, boolean stereo, long maxFileSize) {
            stopRecording();
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(format);
                // AMR_WB gets the AMR_WB encoder, AMR_NB and THREE_GPP get AMR_NB, and every other
                // format gets AAC.
                recorder.setAudioEncoder(format == MediaRecorder.OutputFormat.AMR_WB ? MediaRecorder.AudioEncoder.AMR_WB
                        : format == MediaRecorder.OutputFormat.AMR_NB || format == MediaRecorder.OutputFormat.THREE_GPP
                        ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioChannels(stereo ? 2 : 1);
                // Zero or negative sizes leave the file unlimited.
                if (maxFileSize > 0) {
                    recorder.setMaxFileSize(maxFileSize);
                }
                recorder.setOutputFile(path);
                // MediaRecorder needs source, then format, then encoder and the other settings,
                // then the output file before prepare and start. Other orders throw
                // IllegalStateException.
                recorder.prepare();
                recorder.start();
                recording = true;
                broadcast("is_recording", true);
            } catch (Exception e) {
                releaseRecorder();
                Intent error = new Intent(getBroadcastAction(this));
                error.putExtra("error_code", 2);
                sendBroadcast(error);
            }
        }

        void stopRecording() {
            if (recorder == null) {
                return;
            }
            try {
                // stop() throws when nothing usable was recorded, for example right after start.
                // The recorder is still released and the stop still broadcast.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
            // Listeners get is_recording_stop before is_recording false.
            broadcast("is_recording_stop", true);
            broadcast("is_recording", false);
            stopSelf();
        }

        void releaseRecorder() {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            recording = false;
        }

        void broadcast(String extra, boolean value) {
            Intent intent = new Intent(getBroadcastAction(this));
            intent.putExtra(extra, value);
            sendBroadcast(intent);
        }

        @Override
        public void onDestroy() {
            // Ending the service also ends a running recording.
            stopRecording();
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /** The recording formats the lesson player uses. */
    public static final class AudioFormats {

        private AudioFormats() {
        }

        /** AMR, as in Android's Sound Recorder. */
        public static String getDefaultMimeType(Context context) {
            return "audio/amr";
        }

        /** The high quality setting of Android's Sound Recorder (on unless turned off): stereo. */
        public static boolean isHighQuality(Context context) {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_key_enable_high_quality", true);
        }
    }

    /**
     * Estimates the recording time left (after Android's RemainingTimeCalculator) from the free
     * space on the shared storage (whose mounting the player checks first), the size limit of the
     * output file and the bit rate; the limit reason says which of the two runs out first.
     */
    public static class AudioPlayer {

        public static final int FILE_SIZE_LIMIT = 1;
        public static final int DISK_SPACE_LIMIT = 2;
        /** Space kept free on the disk. */
        static final long RESERVED_BYTES = 1024 * 1024;

        final File folder = Environment.getExternalStorageDirectory();
        File output;
        long maxFileSize = -1;
        int bytesPerSecond;
        int limitReason = DISK_SPACE_LIMIT;

        public void reset() {
            output = null;
            maxFileSize = -1;
            limitReason = DISK_SPACE_LIMIT;
        }

        public void setRate(int bitsPerSecond) {
            // Integer division: 12,200 bits/s gives 1,525 bytes/s. Rates below 8 give 0, which
            // reads as no time limit.
            bytesPerSecond = bitsPerSecond / 8;
        }

        /** The file being recorded and its size limit in bytes (-1 for none). */
        public void setOutput(File file, long maxFileSize) {
            output = file;
            this.maxFileSize = maxFileSize;
        }

        public boolean hasFreeSpace() {
            return folder.getUsableSpace() > RESERVED_BYTES;
        }

        /** Seconds of recording left. */
        public long getRemainingTime() {
            // For example, 101 MiB usable leaves 104,857,600 bytes, or 68,759 s at 1,525 bytes/s.
            long bytesLeft = folder.getUsableSpace() - RESERVED_BYTES;
            limitReason = DISK_SPACE_LIMIT;
            // The file limit counts only when it is set and tighter than the disk. The reason is
            // reset to DISK_SPACE_LIMIT on every call.
            if (output != null && maxFileSize > 0 && maxFileSize - output.length() < bytesLeft) {
                bytesLeft = maxFileSize - output.length();
                limitReason = FILE_SIZE_LIMIT;
            }
            // Space below the reserve or a file past its limit gives a negative count, so 0 is
            // returned.
            if (bytesLeft <= 0) {
                return 0L;
            }
            return bytesPerSecond > 0 ? bytesLeft / bytesPerSecond : Long.MAX_VALUE;
        }

        public int getLimitReason() {
            return limitReason;
        }
    }

    /**
     * The screen's recorder: keeps the state the RecorderService broadcasts (0 idle, 1 recording,
     * 2 playing), plays recordings back (local files or, with the session cookies, the server's)
     * and tells its listener about every change. Recordings are files named by the caller in the
     * app's "record" folder.
     */
    public static class SoundRecorderController {

        public static final int IDLE = 0;
        public static final int RECORDING = 1;
        public static final int PLAYING = 2;

        /** Told about recording state changes and recording errors. */
        public interface RecorderListener {
            void onStateChanged(int state);

            void onError(int error);
        }

        final Context context;
        final File folder;
        RecorderListener listener;
        Map<String, String> headers = new HashMap<>();
        MediaPlayer player;
        File output;
        int state;
        long recordStartTime;

        /**
         * The flag is the player's allowsEdit(); recording is not gated by it, as the player
         * checks itself whether the answer may still change.
         */
        public SoundRecorderController(Context context, boolean allowsEdit) {
            this.context = context;
            this.folder = new File(context.getFilesDir(), "record");
        }

        public void setStateListener(RecorderListener listener) {
            this.listener = listener;
        }

        public void setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

        public int getState() {
            return state;
        }

        public long getRecordStartTime() {
            return recordStartTime;
        }

        /** Seconds recorded so far, or played so far. */
        public long getElapsedSeconds() {
            if (state == RECORDING) {
                return (System.currentTimeMillis() - recordStartTime) / 1000L;
            }
            if (state == PLAYING && player != null) {
                return player.getCurrentPosition() / 1000L;
            }
            return 0L;
        }

        public File getRecordFile(String name) {
            return new File(folder, name);
        }

        public File getOutput() {
            return output;
        }

        public boolean fileExists(String name) {
            File file = getRecordFile(name);
            // An empty file counts as absent.
            return file.exists() && file.length() > 0;
        }

        public boolean recordingExists(String name) {
            return fileExists(name);
        }

        public boolean hasLocalFile(String name) {
            return fileExists(name);
        }

        public void deleteFile(String name) {
            getRecordFile(name).delete();
        }

        /**
         * Asks the RecorderService to record into the file key + extension, in the given
         * MediaRecorder output format, in stereo or mono, up to a size in bytes (-1 for no limit).
         */
        public void startRecording(int outputFormat, String key, String extension, boolean stereo, long maxFileSize) {
            stopPlayback();
            folder.mkdirs();
            output = getRecordFile(key + extension);
            Intent intent = new Intent(context, RecorderService.class);
            intent.putExtra("action_type", 1);
            intent.putExtra("path", output.getPath());
            intent.putExtra("format", outputFormat);
            intent.putExtra("stereo", stereo);
            intent.putExtra("max_size", maxFileSize);
            context.startService(intent);
        }

        public void stopRecording() {
            // Also sends a stop when the service still records but this state missed the
            // broadcast.
            if (state == RECORDING || RecorderService.isRecording()) {
                Intent intent = new Intent(context, RecorderService.class);
                intent.putExtra("action_type", 2);
                context.startService(intent);
            }
        }

        /** Called with the RecorderService's broadcast state (non-zero while recording). */
        public void setRecordingState(int recording) {
            // The start time is taken when the service reports recording, not when it is asked to
            // start.
            if (recording != 0) {
                recordStartTime = System.currentTimeMillis();
                setState(RECORDING);
            } else if (state == RECORDING) {
                setState(IDLE);
            }
        }

        public void notifyError(int error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        /**
         * Gets a recording ready to play: the server's (url) or a local file (name), from the
         * position in milliseconds. False (and error 2) when it cannot be opened.
         */
        public boolean prepare(String url, String name, int position) {
            // Releases any earlier player, so at most one is held.
            stopPlayback();
            player = new MediaPlayer();
            try {
                if (url != null) {
                    // The headers (session cookies) are sent only for server recordings.
                    player.setDataSource(context, Uri.parse(url), headers);
                } else {
                    player.setDataSource(getRecordFile(name).getPath());
                }
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.prepare();
                player.seekTo(position);
                return true;
            } catch (Exception e) {
                // After a failure the player is null, so play(float) does nothing.
                stopPlayback();
                notifyError(2);
                return false;
            }
        }

        /** Plays the prepared recording from a fraction (0..1) of its length. */
        public void play(float fraction) {
            if (player == null) {
                return;
            }
            // For example, a duration of 30,000 ms and a fraction of 0.5 seek to 15,000 ms.
            player.seekTo((int) (player.getDuration() * fraction));
            player.start();
            setState(PLAYING);
        }

        public void play(String name, int position) {
            if (prepare(null, name, position)) {
                player.start();
                setState(PLAYING);
            }
        }

        public void pause() {
            if (player != null && state == PLAYING) {
                player.pause();
                setState(IDLE);
            }
        }

        /** Stops recording and playback. */
        public void stop() {
            stopRecording();
            stopPlayback();
            setState(IDLE);
        }

        /** Stops everything and deletes the last recording. */
        public void reset() {
            stop();
            if (output != null) {
                // Deletes the file named by the last startRecording, even if that recording
                // failed.
                output.delete();
            }
            output = null;
        }

        void stopPlayback() {
            if (player != null) {
                player.release();
            }
            player = null;
        }

        void onPlaybackComplete() {
            stopPlayback();
            setState(IDLE);
        }

        void setState(int newState) {
            // Setting the same state again does not notify the listener.
            if (state == newState) {
                return;
            }
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }
}
