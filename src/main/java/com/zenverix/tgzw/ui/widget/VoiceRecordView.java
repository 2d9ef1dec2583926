/*
 * Holds at most one MediaRecorder, and each entry point first checks recording, so repeated stop
 * or finish calls do nothing. startRecord begins a session and posts ticker, which samples
 * loudness every 100 ms for onDraw and calls finishRecord once MAX_DURATION has passed. Touch,
 * detach and the ticker all end the session through endRecorder. endRecorder clears the flag,
 * removes the ticker, releases the recorder and hides the view. stopRecord then deletes the file,
 * while finishRecord keeps it only when the take is long enough and the file is non-empty.
 */
package com.zenverix.tgzw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Records a voice message with MediaRecorder while the talk button is held. The button hands its
 * touches over (dispatchTouchEvent): lifting the finger ends the recording and reports the file
 * and its length in seconds; lifting it after sliding up off the button cancels. The view shows a
 * circle that grows with the loudness while recording.
 */
public class VoiceRecordView extends View {
    /**
     * 60,000 ms. The ticker checks this only every 100 ms, so a take can run up to about 100 ms
     * past it.
     */
    private static final long MAX_DURATION = 60 * 1000;
    /**
     * A finished take shorter than this is deleted and reported through onError.
     */
    private static final long MIN_DURATION = 1000;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;
    /**
     * True while the finger is above the view's top edge, so lifting it cancels instead of
     * finishing.
     */
    private boolean willStop;
    private VoiceRecordStateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Loudness from 0 to 1; onDraw uses it to size the circle.
     */
    private float level;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            if (SystemClock.elapsedRealtime() - startTime >= MAX_DURATION) {
                finishRecord();
                return;
            }
            try {
                // getMaxAmplitude gives the peak since the previous call, and dividing by the
                // 16-bit maximum scales it, so 16384 gives about 0.5. If the call throws, the
                // circle falls back to its smallest size.
                level = Math.min(1f, recorder.getMaxAmplitude() / 32767f);
            } catch (RuntimeException e) {
                level = 0;
            }
            invalidate();
            // The ticker reposts itself until recording turns false or endRecorder removes it.
            handler.postDelayed(this, 100);
        }
    };

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0x661E88E5);
    }

    public void setVoiceRecordStateListener(VoiceRecordStateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a recording into the cache folder "voice_record"; onError when the recorder fails.
     */
    public void startRecord() {
        if (recording) return;
        File dir = new File(getContext().getCacheDir(), "voice_record");
        // The result is ignored. If the folder is missing, createNewFile throws below and the
        // error path runs.
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Made empty first; the recorder fills it.
            file.createNewFile();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the partly set-up recorder and deletes the file, so a failed start leaves
            // recording false and nothing behind.
            release();
            file.delete();
            if (listener != null) listener.onError("录音失败");
            return;
        }
        recording = true;
        willStop = false;
        // elapsedRealtime keeps the duration unaffected by changes to the wall clock.
        startTime = SystemClock.elapsedRealtime();
        // The view is shown only during a session; endRecorder hides it again.
        setVisibility(VISIBLE);
        handler.post(ticker);
        if (listener != null) listener.onStart();
    }

    /**
     * Stops a running recording and throws it away.
     */
    public void stopRecord() {
        if (!recording) return;
        // Whether the stop succeeded does not matter here, because the file is deleted anyway.
        endRecorder();
        file.delete();
        if (listener != null) listener.onStop();
    }

    private void finishRecord() {
        if (!recording) return;
        // Measured before stopping, so the time spent stopping is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = endRecorder();
        // The short-take check comes first, so a take under one second reports that message even
        // if the stop also failed.
        if (duration < MIN_DURATION) {
            file.delete();
            if (listener != null) listener.onError("说话时间太短");
        } else if (!stopped || !file.exists() || file.length() == 0) {
            file.delete();
            if (listener != null) listener.onError("录音失败");
        } else if (listener != null) {
            // Rounded to whole seconds: 1499 ms gives 1 and 1500 ms gives 2. From here the
            // listener owns the file.
            listener.onEnd(file, Math.round(duration / 1000f));
        }
    }

    /**
     * Ends the recorder; false when it had nothing usable to stop.
     */
    private boolean endRecorder() {
        recording = false;
        handler.removeCallbacks(ticker);
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured. That
            // marks the take as unusable rather than crashing.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // release also sets recorder to null, so no later call reuses the stopped instance.
        release();
        level = 0;
        setVisibility(GONE);
        return stopped;
    }

    private void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no session running, touches are handled as for a plain view.
        if (!recording) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Above the top edge of the button the recording is marked for cancelling.
                boolean out = event.getY() < 0;
                if (out != willStop) {
                    willStop = out;
                    if (listener != null) {
                        // Moving back inside reuses onStart to signal that recording continues.
                        if (willStop) listener.onWillStop();
                        else listener.onStart();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (willStop) stopRecord();
                else finishRecord();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture throws the take away, like a release after sliding out.
                stopRecord();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!recording) return;
        // The radius runs from 30% of half the smaller side in silence to the full half at level
        // 1. A 200×100 view gives 15 px up to 50 px.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.3f + 0.7f * level), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the recorder and stops the ticker when the view leaves the window; it does
        // nothing when no session is running.
        stopRecord();
        super.onDetachedFromWindow();
    }

    public interface VoiceRecordStateListener {
        void onStart();

        void onStop();

        void onWillStop();

        void onEnd(File file, long duration);

        void onError(String message);
    }
}
