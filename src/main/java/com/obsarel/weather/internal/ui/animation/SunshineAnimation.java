/*
 * Draws an animated sun anchored at the top-right corner of the screen, made of eight rays, four
 * petals and a glow bitmap. load reads three bitmaps and builds those pieces, and start runs an
 * intro AnimatorSet in which the rays grow with overshoot while the glow and petals fade in. When
 * the intro ends, AnimationHandler alternates forward and backward swings that move offset between
 * minOffset and maxOffset, with 2.5 s pauses between them. The listener classes write alpha, scale
 * and offset straight into these package-visible fields and call host.invalidate, and draw reads
 * them each frame. stop cancels all of it and resets the state.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.OvershootInterpolator;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.BitmapLoader;
import com.obsarel.weather.utils.BitmapRecycler;
import com.obsarel.weather.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SunshineAnimation implements WeatherAnimation {
    private int type;
    /**
     * Filled by load with eight Ray objects, all using sunBitmap3.
     */
    private List rays;
    /**
     * Null until load succeeds; AlphaUpdateListener drives its alpha.
     */
    Glow glow;
    /**
     * Four petals at 345, 15, 45 and 75 degrees, sharing the glow's alpha.
     */
    List petals;
    /**
     * One Paint reused for every bitmap; draw resets it each time so no alpha carries over.
     */
    private Paint paint;
    AnimationHost host;
    /**
     * The end listeners set it to maxOffset or minOffset, so each swing's delta is measured from
     * where the last swing stopped.
     */
    float baseOffset; // for rotation
    /**
     * The current swing angle in degrees. It is added to every ray and petal rotation, and divided
     * by the range to give draw's progress.
     */
    float offset; // for rotation
    private int tick;
    /**
     * Set by start and cleared by stop; draw returns at once while it is false.
     */
    private boolean started;
    /**
     * True only after load got all three bitmaps; start does nothing before then.
     */
    private boolean ready;
    private Bitmap sunBitmap1;
    private Bitmap sunBitmap2;
    private Bitmap sunBitmap3;
    /**
     * Built lazily by start and dropped by stop, so each start after a stop uses a fresh set.
     */
    private Animator introAnimator;
    /**
     * Set by AnimationHandler when it starts a swing, so stop can cancel it.
     */
    Animator forwardAnimator;
    Animator backwardAnimator;
    private GradientDrawable gradient;
    /**
     * Ceiling for the shared glow and petal alpha.
     */
    int maxAlpha = 255;
    /**
     * With minOffset 0, the swing range is 25 degrees; that range scales both the swing durations
     * and draw's progress.
     */
    float maxOffset; // for rotation
    float minOffset; // for rotation
    private int screenWidth;
    private int screenHeight;
    /**
     * Bound to the main looper, so swing messages are handled and their animators are started on
     * the main thread.
     */
    Handler handler = new AnimationHandler(this, Looper.getMainLooper());

    public SunshineAnimation(AnimationHost host, int type) {
        this.host = host;
        this.type = type;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rays = new ArrayList();
        petals = new ArrayList();
        maxOffset = 25f;
        minOffset = 0;
        screenWidth = DimensionUtils.getScreenWidth();
        screenHeight = DimensionUtils.getScreenHeight();
        int[] colors = { -16733696, -2147461888, 0 };
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Covers the full screen width and 80% of its height, e.g. 1536 px on a 1920-pixel screen.
        gradient.setBounds(0, 0, screenWidth, (int) (screenHeight * 0.8f));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void start() {
        // Acts only when not already started and after load has succeeded. A call made before load
        // leaves started false, so a later call still works.
        if (!started) {
            if (ready) {
                started = true;
                if (introAnimator == null) {
                    introAnimator = createAnimator();
                }
                // isRunning keeps a set that is already playing from being restarted.
                if (!introAnimator.isRunning()) {
                    introAnimator.start();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    Animator createAnimator() {
        // Each ray animates from 0 to 1 over its own duration and delay. The ray group waits 250
        // ms, and the linear 2000 ms glow fade begins at 250 + 750 = 1000 ms. The longest rays
        // finish at 250 + 2500 = 2750 ms and the glow at 3000 ms, so FadeInEndListener fires about
        // 3 s after start.
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet rayAnimatorSet = new AnimatorSet();
        List rayAnimators = new ArrayList();
        Iterator itr = rays.iterator();
        while (itr.hasNext()) {
            Ray ray = null;
            try {
                // A failed cast is caught and leaves ray null, so that entry is skipped.
                ray = (Ray) itr.next();
            } catch (Exception exc) {
            }
            if (ray != null) {
                ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
                anim.setDuration(ray.duration);
                anim.setStartDelay(ray.startDelay);
                // Tension 3 carries the value past 1 before it settles. RayUpdateListener turns
                // that into an overshooting scale and, for rays with fade off, an overshooting
                // alpha.
                anim.setInterpolator(new OvershootInterpolator(3.0F));
                anim.addUpdateListener(new RayUpdateListener(ray));
                rayAnimators.add(anim);
            }
        }
        rayAnimatorSet.setStartDelay(250);
        rayAnimatorSet.playTogether(rayAnimators);
        ValueAnimator glowAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
        glowAnim.setDuration(2000);
        glowAnim.setStartDelay(rayAnimatorSet.getStartDelay() + 750);
        glowAnim.setInterpolator(null);
        glowAnim.addUpdateListener(new AlphaUpdateListener(this));
        animatorSet.playTogether(rayAnimatorSet, glowAnim);
        // When the set ends, this listener posts 2012 to begin the first forward swing.
        animatorSet.addListener(new FadeInEndListener(this));
        return animatorSet;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void stop() {
        started = false;
        // cancel also fires onAnimationEnd, so the end listeners may set baseOffset and post 2012
        // or 2013. The resets and removeMessages below come after the cancels so that they undo
        // both.
        if (introAnimator != null) {
            introAnimator.cancel();
            introAnimator = null;
        }
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
            forwardAnimator = null;
        }
        if (backwardAnimator != null) {
            backwardAnimator.cancel();
            backwardAnimator = null;
        }
        // Reset after the cancels, which overwrites the baseOffset the end listeners have just
        // written.
        offset = 0.0f;
        baseOffset = 0.0f;
        tick = 0;
        if (glow != null) {
            glow.alpha = 0;
        }
        for (Ray ray : (List<Ray>) rays) {
            if (ray != null) {
                ray.alpha = 0;
                ray.drawScale = 1.0f;
            }
        }
        for (Petal petal : (List<Petal>) petals) {
            if (petal != null) {
                petal.alpha = 0;
            }
        }
        // Drops swing messages posted by the cancels above or still pending from a 2.5 s pause.
        handler.removeMessages(2012);
        handler.removeMessages(2013);
        // With started false, this redraw shows no sun, because draw returns without drawing.
        host.invalidate();
    }

    /**
     * Ignored; all fading here comes from the animators.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    public final void draw(Canvas canvas, long currentTime) {
        if (!started)
            return;
        for (Ray ray : (List<Ray>) rays) {
            if (ray != null) {
                // Every ray is drawn at a fixed 45 degrees plus the current swing offset.
                ray.rotation = 45.0F;
                if ((ray.bitmap != null) && (!ray.bitmap.isRecycled())) {
                    // progress runs from 0 to 1 across the swing; an offset of 12.5 in a 25-degree
                    // range gives 0.5.
                    float progress = ray.owner.offset / (ray.owner.maxOffset - ray.owner.minOffset);
                    // For the first ray at progress 0.5: 90 + (-30 * 0.5) = 75, then clamped to
                    // 0..255.
                    int alpha = Math.max(0, Math.min(ray.alpha + (int) (ray.alphaDelta * progress), 255));
                    // dist and scale grow with progress, which pushes the ray outward and enlarges
                    // it; a travel of 80 dp at progress 1 moves the ray 80 dp further out.
                    float dist = ray.distance + ray.travel * progress;
                    float scale = ray.drawScale + ray.speed * progress;
                    // reset clears what the previous bitmap left on the paint before the flags and
                    // alpha are set again.
                    ray.owner.paint.reset();
                    ray.owner.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    ray.owner.paint.setAlpha(alpha);
                    float rayWidth = ray.owner.sunBitmap3.getWidth();
                    // Centres the ray image horizontally on the right screen edge.
                    float deltaX = ray.owner.screenWidth - rayWidth / 2.0F;
                    // Translating by (deltaX, dist) and then rotating about (rayWidth/2, -dist)
                    // puts the pivot at (screenWidth, 0), the top-right corner. Each ray therefore
                    // sits dist from that corner and turns around it, and scaling about the
                    // image's top centre keeps it attached there.
                    canvas.save();
                    // Translate(float dx, float dy) Preconcats the current matrix with the specified translation.
                    canvas.translate(deltaX, dist);
                    // Rotate(float degrees, float px, float py) Preconcats the current matrix with the specified rotation.
                    canvas.rotate(ray.rotation + ray.owner.offset, rayWidth / 2f, -dist);
                    // Scale(float sx, float sy, float px, float py) Preconcats the current matrix with the specified scale.
                    canvas.scale(scale, scale, rayWidth / 2, 0.0f);
                    // drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
                    canvas.drawBitmap(ray.bitmap, 0.0F, 0.0F, ray.owner.paint);
                    // restore keeps this ray's transform from compounding into the next one.
                    canvas.restore();
                }
            }
        }

        for (Petal petal : (List<Petal>) petals) {
            if ((petal != null) && (petal.bitmap != null) && (!petal.bitmap.isRecycled())) {
                petal.owner.paint.reset();
                petal.owner.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                petal.owner.paint.setAlpha(petal.alpha);
                float petalWidth = petal.owner.sunBitmap2.getWidth();
                // Uses the same anchoring as the rays, so the pivot ends up at (screenWidth, 0).
                float originX = petal.owner.screenWidth - petalWidth / 2;
                float originY = petal.startRadius;
                float angle = petal.rotation + petal.owner.offset;
                // This local offset is a length, not the swing angle. It starts at endRadius and
                // falls by (endRadius - currentRadius) for every 90 degrees the angle lies from
                // 45. With currentRadius 0, an angle of 75 gives 500 dp * (1 - 30/90), about 333
                // dp.
                float offset = angle - 45.0F;
                if ((offset >= 0.0F) && (offset <= 180.0F))
                    offset = petal.endRadius
                            - offset
                                    / 90.0F
                                    * (petal.endRadius - petal.currentRadius);
                else if ((offset > 180.0F) && (offset <= 360.0F)) {
                    // An angle of 345 measures 360 - 345 + 45 = 60 degrees back round to 45,
                    // giving 500 dp * (1 - 60/90), about 167 dp.
                    offset = 360.0F - angle + 45.0F;
                    offset = petal.endRadius - offset / 90.0F
                            * (petal.endRadius - petal.currentRadius);
                } else {
                    // Angles below 45, such as 15, measure 45 - 15 = 30 and also give about 333
                    // dp.
                    offset = 45.0F - angle;
                    offset = petal.endRadius - offset / 90.0F
                            * (petal.endRadius - petal.currentRadius);
                }
                // Scales the bitmap so its drawn height equals the computed length; a 1000 px
                // length over a 250 px bitmap gives 4.
                float scale = offset / petal.bitmap.getHeight();
                canvas.save();
                canvas.translate(originX, originY);
                canvas.rotate(petal.rotation + petal.owner.offset, petalWidth / 2, -originY);
                canvas.scale(scale, scale, petalWidth / 2, 0.0F);
                canvas.drawBitmap(petal.bitmap, 0.0F, 0.0F, petal.owner.paint);
                canvas.restore();
            }
        }
        // The glow is drawn last, so it sits over the rays and petals.
        if (glow != null) {
            Glow glow = this.glow;
            if ((glow != null) && (glow.bitmap != null)
                    && (!glow.bitmap.isRecycled())) {
                int glowWidth = glow.bitmap.getWidth();
                // Right-aligns the glow at the top of the screen.
                int deltaX = glow.owner.screenWidth - glowWidth;
                glow.owner.paint.reset();
                glow.owner.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                glow.owner.paint.setAlpha(glow.alpha);
                canvas.save();
                canvas.translate(deltaX, 0.0F);
                canvas.drawBitmap(glow.bitmap, 0.0F, 0.0F, glow.owner.paint);
                canvas.restore();
            }
        }
    }

    public final void load() {
        // The context comes from PlatformEnvManager rather than from the host.
        Context ctx = PlatformEnvManager.getInstance().getApplicationContext();
        sunBitmap1 = BitmapLoader.loadBitmap(ctx, "key_sunshine_anim_pic", "sunshine_0001.png");
        sunBitmap2 = BitmapLoader.loadBitmap(ctx, "key_sunshine_anim_pic", "sunshine_0002.png");
        sunBitmap3 = BitmapLoader.loadBitmap(ctx, "key_sunshine_anim_pic", "sunshine_0003.png");
        // If any bitmap fails, load stops here with ready false and builds no rays, petals or
        // glow, so start stays a no-op; bitmaps that did load stay in their fields.
        if ((sunBitmap1 == null) || (sunBitmap2 == null) || (sunBitmap3 == null))
            return;
        Ray tmpRay;
        this.ready = true;

        // The petals sit 30 degrees apart, and the swing adds 0 to 25 degrees to each.
        Petal petal = new Petal(this, sunBitmap2, 345.0F);
        petals.add(petal);
        petal = new Petal(this, sunBitmap2, 15.0F);
        petals.add(petal);
        petal = new Petal(this, sunBitmap2, 45.0F);
        petals.add(petal);
        petal = new Petal(this, sunBitmap2, 75.0F);
        petals.add(petal);

        // scaleFactor makes a ray 40 dp wide at scale 1; at 3x density, 120 px over a 60 px bitmap
        // gives 2.
        float scaleFactor = DimensionUtils.dpToPx(40.0F) * 1.0f / sunBitmap3.getWidth();
        // The first ray starts 130 dp from the corner. The later rays follow at 153, 179, 138,
        // 234, 262, 267 and 302 dp.
        float distance = DimensionUtils.dpToPx(130.0F);
        float scale = scaleFactor * 0.86F;
        // fade false lets overshoot carry the peak alpha above 90.
        tmpRay = new Ray(this, sunBitmap3, scale, 90.0F, distance);
        tmpRay.duration = 1600;
        tmpRay.startDelay = 0;
        tmpRay.fade = false;
        tmpRay.alphaDelta = -30;
        tmpRay.travel = DimensionUtils.dpToPx(80.0F);
        tmpRay.speed = 0.03F;
        rays.add(tmpRay);
        distance += DimensionUtils.dpToPx(23.0F);
        // later rays are positioned relative to these two distances
        float secondDistance = distance;
        scale = scaleFactor;
        tmpRay = new Ray(this, sunBitmap3, scale, 180.0F, distance);
        tmpRay.duration = 2200;
        tmpRay.startDelay = 0;
        tmpRay.alphaDelta = -50;
        tmpRay.travel = DimensionUtils.dpToPx(23.0F);
        tmpRay.speed = 0.02F;
        rays.add(tmpRay);
        distance += DimensionUtils.dpToPx(26.0F);
        float thirdDistance = distance;
        scale = scaleFactor;
        tmpRay = new Ray(this, sunBitmap3, scale, 180.0F, distance);
        tmpRay.duration = 2200;
        tmpRay.startDelay = 0;
        tmpRay.alphaDelta = 0;
        tmpRay.travel = DimensionUtils.dpToPx(28.0F);
        tmpRay.speed = 0.02F;
        rays.add(tmpRay);
        distance = secondDistance + DimensionUtils.dpToPx(-15.0F);
        scale = scaleFactor * 2.5F;
        tmpRay = new Ray(this, sunBitmap3, scale, 50.0F, distance);
        tmpRay.duration = 2500;
        tmpRay.startDelay = 0;
        tmpRay.alphaDelta = 5;
        tmpRay.travel = DimensionUtils.dpToPx(200.0F);
        tmpRay.speed = 0.2F;
        rays.add(tmpRay);
        distance = thirdDistance + DimensionUtils.dpToPx(55.0F);
        scale = scaleFactor * 0.5F;
        tmpRay = new Ray(this, sunBitmap3, scale, 100.0F, distance);
        tmpRay.duration = 2000;
        // The last four rays wait an extra 400 or 500 ms, so they appear after the first wave.
        tmpRay.startDelay = 400;
        tmpRay.alphaDelta = 40;
        tmpRay.travel = DimensionUtils.dpToPx(30.0F);
        tmpRay.speed = 0.04F;
        rays.add(tmpRay);
        distance += DimensionUtils.dpToPx(28.0F);
        scale = scaleFactor * 0.7F;
        tmpRay = new Ray(this, sunBitmap3, scale, 90.0F, distance);
        tmpRay.duration = 2000;
        tmpRay.startDelay = 400;
        tmpRay.alphaDelta = -60;
        tmpRay.travel = DimensionUtils.dpToPx(160.0F);
        tmpRay.speed = 0.1F;
        rays.add(tmpRay);
        distance += DimensionUtils.dpToPx(5.0F);
        scale = scaleFactor * 1.5F;
        tmpRay = new Ray(this, sunBitmap3, scale, 30.0F, distance);
        tmpRay.duration = 2000;
        tmpRay.startDelay = 500;
        // alphaDelta 100 lets this faint ray brighten by up to 100 as the swing reaches maxOffset.
        tmpRay.alphaDelta = 100;
        tmpRay.travel = DimensionUtils.dpToPx(170.0F);
        // A speed of 0 keeps this ray's size fixed during the swing.
        tmpRay.speed = 0.0F;
        rays.add(tmpRay);
        distance += DimensionUtils.dpToPx(35.0F);
        scale = scaleFactor;
        tmpRay = new Ray(this, sunBitmap3, scale, 30.0F, distance);
        tmpRay.duration = 2000;
        tmpRay.startDelay = 500;
        tmpRay.alphaDelta = 100;
        tmpRay.travel = DimensionUtils.dpToPx(60.0F);
        tmpRay.speed = 0.15F;
        rays.add(tmpRay);

        this.glow = new Glow(this, sunBitmap1);
        // Swings start from an offset of 0.
        this.baseOffset = 0;
    }

    public final void release() {
        // Only the three fields are cleared here. The rays, petals and glow keep their own
        // references, and draw draws each one only while its bitmap is non-null and not
        // isRecycled.
        BitmapRecycler.recycle(sunBitmap1);
        BitmapRecycler.recycle(sunBitmap2);
        BitmapRecycler.recycle(sunBitmap3);
        this.sunBitmap1 = null;
        this.sunBitmap2 = null;
        this.sunBitmap3 = null;
    }

    public final int getType() {
        return this.type;
    }
}
