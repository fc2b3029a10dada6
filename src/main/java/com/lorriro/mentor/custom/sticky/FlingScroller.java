/*
 * Animates a scroll position either by easing between a start and a target (mode 0) or, after
 * fling, by following a precomputed deceleration spline whose duration and distance both grow with
 * fling speed (mode 1). fling sets the start, target, bounds and duration and records the start
 * time. The caller then calls computeScrollOffset on each frame and reads getCurrY until it
 * returns false. A static table, built once in the static initializer, maps elapsed-time fraction
 * to distance fraction. With flywheel set, a fling issued while one is still running adds the
 * running velocity when directions agree.
 */
package com.lorriro.mentor.custom.sticky;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller
{
    /**
     * Distance fraction covered at each hundredth of the fling time, indices 0 to 100; the last
     * entry is 1, so a fully elapsed fling lands on its target.
     */
    private static final float[] SPLINE_POSITION = new float[101];
    private static final float SPLINE_TIME_INFLEXION = 0.35f;
    /**
     * Both logs are negative and the first is larger in size, so the ratio is above 1 and
     * decelerationRatio - 1 stays positive in the duration and distance formulas.
     */
    private static float decelerationRatio = (float) (Math.log(0.78) / Math.log(0.9));
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    private int duration;
    private long startTime;
    private float deceleration;
    private float ppi;
    private float distance;
    private boolean finished;
    private float friction;
    private float currVelocity;
    /**
     * 0 eases through interpolator over deltaX/deltaY; 1 follows the spline table; fling always
     * sets 1.
     */
    private int mode;
    private float deltaX;
    private float deltaY;
    private float invDuration;
    private int currX;
    private int currY;

    /**
     * Holds the total spline distance of the current fling rather than a speed, since fling
     * multiplies totalDistance by the sign of a non-negative hypot, which is 0 or 1.
     */
    private int velocity;
    private boolean flywheel;
    private float splineDeceleration;
    private final Interpolator interpolator;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel)
    {
        friction = ViewConfiguration.getScrollFriction();
        finished = true;

        if (interpolator == null)
            this.interpolator = new ViscousFluidInterpolator();
        else
            this.interpolator = interpolator;

        // ppi must be assigned before computeDeceleration runs, because both decelerations scale
        // with it.
        float density = context.getResources().getDisplayMetrics().density;
        ppi = density * 160;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        // Fixed friction used by the spline formulas; setFriction does not change it.
        this.splineDeceleration = computeDeceleration(0.84f);
    }

    /**
     * Affects getCurrVelocity and later flings, since logDeceleration and getSplineFlingDistance
     * read friction; a running fling keeps its already computed duration and target.
     */
    public final void setFriction(float friction)
    {
        deceleration = computeDeceleration(friction);
        this.friction = friction;
    }

    private float computeDeceleration(float friction)
    {
        return 386.0878f * ppi * friction;
    }

    public final int getCurrY()
    {
        return currY;
    }

    /**
     * In mode 1 this returns the speed saved by the last computeScrollOffset call, so it is only
     * as fresh as that call; otherwise it subtracts a time-proportional loss from distance.
     */
    public float getCurrVelocity()
    {
        if (mode == 1)
            return currVelocity;
        else
            return distance - (deceleration * (float) timePassed()) / 2000F;
    }

    public final int getFinalY()
    {
        return finalY;
    }

    /**
     * Returns false only if the animation had already finished before this call. The call that
     * reaches duration snaps to the target, marks it finished and still returns true, so the
     * caller applies that last position.
     */
    public boolean computeScrollOffset()
    {
        if (finished)
            return false;
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (elapsed < duration)
        {
            switch (mode)
            {
                case 0:
                    float input = (float) elapsed * invDuration;
                    float interpolated = interpolator.getInterpolation(input);
                    currX = startX + Math.round(deltaX * interpolated);
                    currY = startY + Math.round(interpolated * deltaY);
                    break;

                case 1:
                    // Time fraction; e.g. 37% of the duration gives table index 37.
                    float timeFraction = (float) elapsed / (float) duration;
                    int index = (int) (100F * timeFraction);
                    float slope = 0.0F;
                    float distanceFraction = 1.0F;
                    // At index 100 there is no next entry, so the slope stays 0 and the position
                    // fraction stays 1.
                    if (index < 100)
                    {
                        float timeInf = (float) index / 100F;
                        float timeSup = (float) (index + 1) / 100F;
                        float distanceInf = SPLINE_POSITION[index];
                        float distanceSup = SPLINE_POSITION[index + 1];
                        // Linear interpolation between neighbouring table entries: the slope over
                        // the time fraction, and the position fraction.
                        slope = (distanceSup - distanceInf) / (timeSup - timeInf);
                        distanceFraction = distanceInf + slope * (timeFraction - timeInf);
                    }
                    // Speed in pixels per second. slope is distance fraction per time fraction;
                    // times total distance it gives pixels per whole duration, which is then
                    // divided by duration in ms and scaled by 1000.
                    currVelocity = (slope * (float) velocity) / (float) duration * 1000F;
                    currX = startX + Math.round((float) (finalX - startX) * distanceFraction);
                    // Positions stay inside the bounds passed to fling, and the fling can end
                    // before duration runs out once both axes sit on the target.
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);
                    currY = startY + Math.round((float) (finalY - startY) * distanceFraction);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);
                    if (currX == finalX && currY == finalY)
                        finished = true;
                    break;
            }
        } else
        {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Speed is the length of the velocity vector, and duration and distance come from the spline
     * formulas; the distance is split between the axes by velocity direction. Zero velocity makes
     * the log negative infinity, so both duration and distance are 0, and the next
     * computeScrollOffset snaps to the start, clamped to the bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        int velX = velocityX;
        int velY = velocityY;
        if (flywheel && !finished)
        {
            float currentVel = getCurrVelocity();
            float dx = (float) (finalX - this.startX);
            float dy = (float) (finalY - this.startY);
            float hyp = (float) Math.hypot(dx, dy);
            float oldVelocityX = (dx / hyp) * currentVel;
            float oldVelocityY = (dy / hyp) * currentVel;
            // The old motion is added only when both axes keep their sign; reversing on either
            // axis starts from the new velocity alone.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) && Math.signum(velocityY) == Math.signum(oldVelocityY))
            {
                velX = (int) ((float) velocityX + oldVelocityX);
                velY = (int) ((float) velocityY + oldVelocityY);
            }
        }
        mode = 1;
        finished = false;
        float velocity = (float) Math.hypot(velX, velY);
        distance = velocity;
        duration = getSplineFlingDuration(velocity);
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        float coeffX = velocity == 0 ? 1.0f : (float) velX / velocity;
        float coeffY = velocity == 0 ? 1.0f : (float) velY / velocity;
        double totalDistance = getSplineFlingDistance(velocity);
        this.velocity = (int) (totalDistance * Math.signum(velocity));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Targets are clamped to the bounds, so a fling toward an edge stops there, while duration
        // still comes from the full spline distance.
        finalX = startX + (int) Math.round(totalDistance * coeffX);
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);
        finalY = startY + (int) Math.round(totalDistance * coeffY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    private double logDeceleration(float velocity)
    {
        // Shared by the duration and distance formulas, so both grow with speed.
        return Math.log(SPLINE_TIME_INFLEXION * Math.abs(velocity) / (friction * splineDeceleration));
    }

    private int getSplineFlingDuration(float velocity)
    {
        double l = logDeceleration(velocity);
        // Duration in ms is 1000 * exp(l / (decelerationRatio - 1)); a faster fling gives a larger
        // l and a longer fling.
        return (int) (1000D * Math.exp(l / (decelerationRatio - 1.0)));
    }

    private double getSplineFlingDistance(float velocity)
    {
        double l = logDeceleration(velocity);
        double distance = (double) (friction * splineDeceleration);
        double ratio = decelerationRatio / (decelerationRatio - 1.0);
        // Because decelerationRatio exceeds 1, the exponent factor here is larger than the one
        // used for duration, so distance grows faster with speed than duration does.
        return Math.exp(l * ratio) * distance;
    }

    /**
     * The next computeScrollOffset returns false.
     */
    public void abortAnimation()
    {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    public int timePassed()
    {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    /**
     * Moves the target without restarting the clock: mode 0 reads the new deltaY and mode 1 reads
     * finalY directly. Clearing finished lets a completed animation tick again; if duration has
     * already passed, the next tick snaps to the new target.
     */
    public void setFinalY(int finalY)
    {
        this.finalY = finalY;
        deltaY = this.finalY - startY;
        finished = false;
    }

    // Precomputes the spline position table by bisection
    static
    {
        float xMin = 0.0F;
        float yMin = 0.0F;
        // For each alpha from 0 to 0.99, bisects for the parameter x whose time cubic lies within
        // 1e-05 of alpha, then stores the position cubic at that x. xMin is not reset per entry,
        // so each search starts from the previous root.
        for (int i = 0; i < 100; i++)
        {
            float alpha = (float) i / 100F;
            float xMax = 1.0F;
            float x;
            float coef;
            while (true)
            {
                x = xMin + (xMax - xMin) / 2.0F;
                coef = 3F * x * (1.0F - x);
                float tx = coef * (0.175F * (1.0F - x) + 0.35000002F * x) + x * x * x;
                if (Math.abs(tx - alpha) < 1e-05)
                    break;
                if (tx > alpha)
                    xMax = x;
                else
                    xMin = x;
            }
            SPLINE_POSITION[i] = coef * (0.5F * (1.0F - x) + x) + x * (x * x);

            float yMax = 1.0F;
            while (true)
            {
                float y = yMin + (yMax - yMin) / 2.0F;
                float dy = 3F * y * (1.0F - y) * (0.5F * (1.0F - y) + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1e-05)
                    break;
                if (dy > alpha)
                    yMax = y;
                else
                    yMin = y;
            }
        }
        SPLINE_POSITION[100] = 1.0F;
    }

    /**
     * Default interpolator for mode 0, used when the constructor receives null.
     */
    static class ViscousFluidInterpolator implements Interpolator
    {
        private final static float VISCOUS_FLUID_SCALE = 8.0f;
        private static final float VISCOUS_FLUID_NORMALIZE;
        private static final float VISCOUS_FLUID_OFFSET;

        /**
         * Scales input by 8. Below 1 it follows x - (1 - e^-x); above 1 it approaches 1
         * exponentially from a fixed starting value.
         */
        private static float viscousFluid(float x)
        {
            x *= VISCOUS_FLUID_SCALE;
            if (x < 1.0F)
            {
                x -= (1.0F - (float) Math.exp(-x));
            } else
            {
                float start = 0.36787945f;
                x = 1.0F - (float) Math.exp(1.0F - x);
                x = start + x * (1.0F - start);
            }
            return x;
        }

        public float getInterpolation(float input)
        {
            final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            // The offset is added only to positive results, so input 0 still maps to 0.
            if (interpolated > 0)
            {
                return interpolated + VISCOUS_FLUID_OFFSET;
            }
            return interpolated;
        }

        static
        {
            // NORMALIZE scales viscousFluid(1) to 1, and OFFSET is whatever float rounding leaves
            // short of 1 at that point.
            VISCOUS_FLUID_NORMALIZE = 1.0F / viscousFluid(1.0F);
            VISCOUS_FLUID_OFFSET = 1.0F - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0F);
        }
    }

}
