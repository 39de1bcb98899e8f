/*
 * Draws an animation layer for an AnimationHost: drop bitmaps that move down and fade, some ending
 * in an expanding white ring, plus a bitmap frame sequence in mode 3. load fills the drop bitmaps,
 * and start runs a SpawnThread that adds batches to drops, which is shared under listLock. In mode
 * 3, start also posts 2010 so the handler launches a FrameThread. draw, called with the current
 * time, runs a one-time frame-rate check, paints drops and then the current frame, and wakes the
 * FrameThread through frameLock. setAlpha ties spawning and the sequence to scroll position, while
 * stop and release end the work and recycle bitmaps.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.utils.BitmapLoader;
import com.obsarel.weather.utils.BitmapRecycler;
import com.obsarel.weather.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ThunderstormView implements WeatherAnimation {
    /**
     * Static, so it is shared by every instance. setAlpha clears it in mode 3 once scrolled past
     * 10% of the screen, and while it is false drawDrops ends landing drops without a ring.
     */
    public static boolean enabled = true;
    /**
     * The handler checks this on 2010; only while it is true does a new FrameThread start.
     */
    boolean scheduled;
    FrameThread animThread;
    FrameSequence sequence;
    /**
     * Counts draw calls during the two-second rate check.
     */
    private int frameCount;
    private Paint paint;
    private ThunderstormController controller;
    /**
     * Only mode 3 schedules the frame sequence; getType returns it.
     */
    private int mode;
    private Random random;
    List drops;
    /**
     * Caps the random starting y in pixels and scales the maxAlpha falloff in createDrops.
     */
    private int maxRange = 80;
    /**
     * Filled by load; createDrops picks from it, so no drops are made while it is empty.
     */
    private List bitmaps = new ArrayList();
    /**
     * Milliseconds between batches, for SpawnThread and message 2011.
     */
    int spawnInterval = 230;
    /**
     * Drops per batch, starting at 9; setAlpha lowers it as the page scrolls.
     */
    int spawnCount = 9;
    /**
     * Milliseconds FrameThread waits after a sequence ends before posting 2010.
     */
    int restartDelay = 6000;
    /**
     * Set by setAlpha at 30% scroll or more; start returns while it is set.
     */
    private boolean stopped;
    private boolean running = false;
    /**
     * Cleared for good when the rate check fails; start and setAlpha then return at once.
     */
    private boolean canStart = true;
    /**
     * Start of the rate-check window; 0 means the window has not begun.
     */
    private long startTime;
    private SpawnThread spawnThread;
    private boolean assetsLoaded;
    private boolean animChecked;
    /**
     * Guards drops between SpawnThread, which adds, and draw, which iterates and removes.
     */
    Object listLock = new Object();
    /**
     * FrameThread waits on it for up to 80 ms, and draw notifies it after each frame.
     */
    Object frameLock = new Object();
    Handler handler = new ThunderstormHandler(this, Looper.getMainLooper());
    /**
     * Set each time a batch is added; drawDrops clears the list once all drops are done and resets
     * it.
     */
    boolean needsClear;
    AnimationHost view;

    public ThunderstormView(AnimationHost view, int mode) {
        this.view = view;
        this.paint = new Paint();
        this.controller = ThunderstormController.getInstance();
        this.drops = new ArrayList();
        this.random = new Random();
        this.mode = mode;
    }

    /**
     * Particle.stage runs 1 (new), 2 (falling), 3 (ring), 4 (done). Done drops are removed on
     * the next pass.
     */
    private void drawDrops(Canvas canvas, long currentTime) {
        // Stays true only if every drop was removed in this pass. Any drop still waiting, moving
        // or ringing requests another frame.
        boolean allDropsFinished = true;
        synchronized (listLock) {
            Iterator dropIterator = drops.iterator();
            while (dropIterator.hasNext()) {
                Particle particle = (Particle) dropIterator.next();
                if (particle.stage == 4) {
                    dropIterator.remove();
                    continue;
                } else {
                    Paint paint = this.paint;
                    final boolean hasAnimChecked = this.animChecked;
                    // A drop with no bitmap is skipped, but it still keeps the pass from counting
                    // as finished.
                    if (particle.stage == 4 || particle.bitmap == null) {
                        allDropsFinished = false;
                        continue;
                    }
                    // The first draw stamps birthTime with the draw time, so delay and motion
                    // count from first display, not from creation.
                    if (particle.stage == 1) {
                        particle.birthTime = currentTime;
                        particle.stage = 2;
                    }
                    if (particle.stage == 3) {
                        // With no trail, or with enabled false, the drop goes straight to done.
                        if (particle.trail != null && enabled) {
                            // Expanding ring drawn where the drop landed
                            Streak trail = particle.trail;
                            if (trail.stage != 3) {
                                if (trail.stage == 1) {
                                    trail.startTime = currentTime;
                                    trail.stage = 2;
                                }
                                // A negative elapsed time skips drawing this frame but keeps the
                                // ring alive.
                                float elapsed = currentTime - trail.startTime;
                                if (!(elapsed < 0.0f)) {
                                    // Elapsed time of half the duration gives progress 0.5, radii
                                    // at half size and alpha 127.
                                    float trailProgress = elapsed / trail.duration;
                                    if (trailProgress >= 1.0f) {
                                        trail.stage = 3;
                                        trailProgress = Math.min(trailProgress, 1.0f);
                                    }
                                    float radiusX = trail.radiusX * trailProgress;
                                    float radiusY = trail.radiusY * trailProgress;
                                    float ovalLeft = trail.cellX - radiusX;
                                    float ovalTop = trail.cellY - radiusY;
                                    // bounds is a 2rx by 2ry oval at the origin; translating by
                                    // cell minus radius centres it on the landing point.
                                    trail.bounds.set(0.0f, 0.0f, radiusX * 2.0f, radiusY * 2.0f);
                                    paint.reset();
                                    paint.setAntiAlias(true);
                                    paint.setColor(Color.WHITE);
                                    paint.setStrokeWidth(2.0f);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setAlpha((int) ((1.0f - trailProgress) * 255.0f));
                                    // Until the rate check has run, everything is drawn at alpha
                                    // 0, so nothing shows while drawing is timed.
                                    if (!hasAnimChecked) {
                                        paint.setAlpha(0);
                                    }
                                    canvas.save();
                                    canvas.translate(ovalLeft, ovalTop);
                                    canvas.drawOval(trail.bounds, paint);
                                    canvas.restore();
                                }
                            }
                            // A finished ring marks the drop done, and the next pass removes it.
                            if (particle.trail.stage == 3) {
                                particle.stage = 4;
                            }
                        } else {
                            particle.stage = 4;
                        }
                        allDropsFinished = false;
                    } else {
                        // Milliseconds since first display minus delay; a negative value means the
                        // drop is still in its 0 to 180 ms start delay.
                        float fadeTime = (currentTime - particle.birthTime - particle.delay);
                        if (fadeTime < 0.0f) {
                            allDropsFinished = false;
                            continue;
                        }
                        float progress = fadeTime / particle.duration;
                        int x = particle.x;
                        // y is particle.y plus fadeTime * sizeRatio, so the drop moves down at
                        // sizeRatio pixels per ms.
                        int y = (int) (particle.y + fadeTime * particle.sizeRatio);
                        // At the end of its motion, a drop with a trail switches to the ring
                        // stage. The ring is anchored at the bitmap's horizontal centre and its
                        // unscaled bottom edge at the final y.
                        if (progress >= 1.0f) {
                            if (particle.hasTrail) {
                                particle.stage = 3;
                                if (particle.trail != null) {
                                    int centerX = particle.x + particle.bitmap.getWidth() / 2;
                                    int bottom = y + particle.bitmap.getHeight();
                                    Streak trail = particle.trail;
                                    trail.cellX = centerX;
                                    trail.cellY = bottom;
                                    trail.stage = 1;
                                }
                            } else {
                                particle.stage = 4;
                            }
                            progress = Math.min(progress, 1.0f);
                        }
                        // particle.maxAlpha caps alpha. Before progress 0.65, alpha rises from 0.7 *
                        // layer (1.5384616 is 1/0.65). After that it falls to 0 at progress 1
                        // (2.8571427 is 1/0.35). With maxAlpha 200: progress 0 gives 140, 0.3 gives
                        // 232 capped to 200, 0.825 gives 100.
                        int alphaBase = (int) (particle.maxAlpha * 0.7f);
                        int alpha;
                        if (progress < 0.65f) {
                            alpha = (int) (progress * particle.maxAlpha * 1.5384616f) + alphaBase;
                        } else {
                            float s = progress - 0.65f;
                            alpha = (int) (particle.maxAlpha * (1.0f - (2.8571427f * s)));
                        }
                        // Clamps alpha to the range 0 to maxAlpha.
                        alpha = Math.min(particle.maxAlpha, alpha);
                        alpha = Math.max(0, alpha);
                        paint.reset();
                        paint.setAlpha(alpha);
                        if (!hasAnimChecked) {
                            paint.setAlpha(0);
                        }
                        canvas.save();
                        canvas.translate(x, y);
                        // Scales about the top centre, so the drop grows or shrinks around x plus
                        // half its width and keeps its top edge.
                        canvas.scale(particle.scale, particle.scale, particle.bitmap.getWidth() / 2, 0.0f);
                        canvas.drawBitmap(particle.bitmap, 0.0f, 0.0f, paint);
                        canvas.restore();
                        allDropsFinished = false;
                    }
                }
            }
        }
        // needsClear is reset when the list is cleared, so an empty list is cleared once per batch
        // rather than on every frame.
        if (!allDropsFinished) {
            view.invalidate();
        } else if (needsClear) {
            needsClear = false;
            synchronized (listLock) {
                drops.clear();
            }
        }
    }

    @Override
    public final void load() {
        // The first frame that fails to load stops the loop and leaves assetsLoaded false, so
        // start refuses to run. Frames already loaded stay in the list for release to recycle.
        List<String> frames = (List<String>) FrameLists.getRainFrames();
        boolean allSuccess = true;
        Context context = this.view.getContext();
        for (String framePath : frames) {
            Bitmap bitmap = BitmapLoader
                    .loadBitmap(context, "key_thuderstorm_anim_pic", framePath);
            if (bitmap != null) {
                this.bitmaps.add(bitmap);
            } else {
                allSuccess = false;
                break;
            }
        }
        this.assetsLoaded = allSuccess;
        // True once a previous check was saved; draw then skips the rate check and draws at full
        // alpha.
        this.animChecked = WeatherConfig.getDefaultInstance()
                .getBoolean("has_check_thunderstorm_anim", false);
    }

    @Override
    public final void start() {
        // Each guard makes start a no-op: scrolled too far, already running, bitmaps failed to
        // load, or disabled by the rate check.
        if (stopped) {
            return;
        }
        if (running) {
            return;
        }
        if (!assetsLoaded) {
            return;
        }
        if (!canStart)
            return;

        running = true;
        // A cancelled thread has running false, so it is replaced, not reused.
        if (spawnThread == null || !spawnThread.running) {
            spawnThread = new SpawnThread(this);
            spawnThread.start();
        }
        if (mode == 3) {
            scheduled = true;
            handler.removeMessages(2010);
            // If the check has already run, the first sequence starts after 3 s; if not, it starts
            // at once.
            handler.sendEmptyMessageDelayed(2010, animChecked ? 3000 : 0);
        }
    }

    @Override
    public final void stop() {
        running = false;
        // Resetting the counters means a later start measures its rate check afresh.
        startTime = 0L;
        frameCount = 0;
        if (spawnThread != null) {
            spawnThread.cancel();
        }
        synchronized (listLock) {
            drops.clear();
        }
        if (mode == 3) {
            scheduled = false;
            handler.removeMessages(2010);
            if (sequence != null) {
                // Marks the sequence as ended before its bitmaps are recycled.
                sequence.frameIndex = -1;
                sequence.recycle();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, long time) {
        // Measure the frame rate during the first two seconds; a slow device turns the animation off
        if (running && !animChecked) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
                frameCount = 0;
            }
            frameCount++;
            if (System.currentTimeMillis() - startTime >= 2000L) {
                // Draws over the window, halved, give the per-second average: 70 draws give 35 and
                // pass, while 68 give 34 and stop the animation.
                int avgFrame = frameCount / 2;
                WeatherLogger.info("perf", (new StringBuilder()).append("avgFramge= ")
                        .append(frameCount / 2).toString());
                // Set before the save, so the check runs at most once per instance.
                animChecked = true;
                (new Thread(new SaveAnimCheckTask(this))).start();
                if (avgFrame <= 34) {
                    stop();
                    // Cleared after stop, so start and setAlpha return early from then on.
                    canStart = false;
                    (new Thread(new SaveAnimEnableTask(this))).start();
                }
            }
        }
        drawDrops(canvas, time);

        // Drawn after the drops, so the frame is painted over them.
        if (sequence != null && !sequence.isFinished()) {
            FrameSequence frameSeq = this.sequence;
            Paint paint = this.paint;
            final boolean hasAnimChecked = this.animChecked;

            if (!frameSeq.isFinished() && frameSeq.currentBitmap != null && !frameSeq
                    .currentBitmap.isRecycled()) {
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                if (!hasAnimChecked) {
                    paint.setAlpha(0);
                }
                // The ratio scales the bitmap so its height becomes SMALL_SIZE.
                float ratio = WeatherAnimation.SMALL_SIZE / frameSeq.currentBitmap
                        .getHeight();
                // Centres the bitmap within the sequence width after scaling its height to
                // SMALL_SIZE.
                int left = (frameSeq.width - frameSeq.currentBitmap.getWidth()) / 2;
                canvas.save();
                canvas.translate(left, 0.0f);
                canvas.scale(ratio, ratio, frameSeq.currentBitmap.getWidth() / 2, 0.0f);
                canvas.drawBitmap(frameSeq.currentBitmap, 0.0f, 0.0f, paint);
                canvas.restore();
            }
        }
        // Releases a FrameThread waiting in wait(80) so it loads the next frame.
        synchronized (frameLock) {
            frameLock.notifyAll();
        }
    }

    @Override
    public final int getType() {
        return mode;
    }

    @Override
    public final void release() {
        // Recycles every drop bitmap and empties the list. createDrops then makes no drops until
        // load runs again.
        if (bitmaps != null) {
            for (Object b : bitmaps) {
                Bitmap bitmap = (Bitmap) b;
                BitmapRecycler.recycle(bitmap);
            }
            bitmaps.clear();
        }
        if (sequence != null) {
            sequence.recycle();
        }
    }

    /**
     * Builds up to count drops at random x in the range 0 to width. It returns an empty list when
     * bitmaps is empty, since every drop needs a bitmap.
     */
    public final List createDrops(int count, int width) {
        List result = new ArrayList();

        for (int i = 0; i < count; i++) {
            int left = (int) (width * this.random.nextFloat());
            float randVal = this.random.nextFloat();
            // About 60% of drops start at y 0; the rest start at a random y from 0 up to 80.
            if (randVal < 0.6f) {
                randVal = 0 * maxRange;
            } else {
                randVal = this.random.nextFloat() * maxRange;
            }
            int top = (int) randVal;

            int segNum = (int) (10 * this.random.nextFloat());
            // segNum runs 0 to 9: values 7 to 9 (30%) get no delay, and 0 to 6 get 0, 30, and so
            // on up to 180 ms.
            long delayTime = segNum > 6 ? 0L : 30L * segNum;

            randVal = top * 1.0f / maxRange * 160;
            // Lower starting drops are fainter: y 0 caps alpha at 210, y 40 at 130, and y near 80
            // at about 50.
            int maxAlpha = 210 - (int) randVal;

            segNum = (int) (30 * this.random.nextFloat());
            // segNum runs 0 to 29; only 28 and 29 give a trail, about one drop in fifteen.
            boolean hasTrail = segNum > 27;

            // nextFloat is below 1, so the index is below the size. With an empty list, layer
            // becomes -1, the check below leaves bitmap null, and no drop is added.
            int bitmapIdx = (int) (bitmaps.size() * this.random.nextFloat());
            int layer = Math.min(bitmapIdx, bitmaps.size() - 1);
            Bitmap bitmap = null;
            if (bitmaps != null && bitmaps.size() > 0 && layer >= 0 && layer <= bitmaps.size() -
                    1) {
                bitmap = (Bitmap) bitmaps.get(layer);
            }
            if (bitmap != null) {
                Particle drop = new Particle(bitmap, left, top, delayTime, maxAlpha, hasTrail,
                        layer);
                drop.stage = 1;
                result.add(drop);
            }
        }

        return result;
    }

    /**
     * scrollY, the page's scroll offset, is compared with screen height. It is ignored once
     * the rate check has disabled the animation.
     */
    @Override
    public final void setAlpha(int scrollY) {
        if (!canStart) {
            return;
        }
        int screenHeight = DimensionUtils.getScreenHeight();
        // Past 10% of screen height, mode 3 stops scheduling the sequence and turns rings off.
        // Back within 10%, it reschedules the sequence after 3 s, but only if it was not already
        // scheduled.
        if (mode == 3) {
            if (scrollY > screenHeight * 0.1D) {
                if (scheduled) {
                    scheduled = false;
                    handler.removeMessages(2010);
                }
                enabled = false;
            } else {
                if (!scheduled) {
                    scheduled = true;
                    handler.removeMessages(2010);
                    handler.sendEmptyMessageDelayed(2010, 3000);
                }
                enabled = true;
            }
        }

        // At 30% or more, spawning ends and start refuses to run. Below that, a spawn thread is
        // kept running and the batch size falls linearly.
        if (scrollY >= screenHeight * 0.3D) {
            stopped = true;
            if (spawnThread != null && spawnThread.running) {
                spawnThread.cancel();
            }
        } else {
            stopped = false;
            if (spawnThread == null || !spawnThread.running) {
                spawnThread = new SpawnThread(this);
                spawnThread.start();
            }
            // With screenHeight 2000 the limit is 600: scrollY 0 gives 9, scrollY 300 gives 9
            // minus 5, or 4, and scrollY 540 gives 0 drops per batch.
            spawnCount = (int) (9.0D - scrollY * 10 / (screenHeight * 0.3D));
        }
    }

}
