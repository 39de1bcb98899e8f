package com.obsarel.weather.internal.ui.days;

/**
 * 类说明： Bezier样条
 *
 */
public final class BezierSpline {
    /**
     * Fixed at five segments, one per gap between six knots.
     */
    private final float[] rightSide = new float[5];
    private final float[] cPrime = new float[5];
    private final int size = 5;

    public final float[] firstControls = new float[5];
    public final float[] secondControls = new float[5];
    /**
     * Computes the control points for the given knots.
     */
    public final void computeControlPoints(final float[] knots) {
        // Only exactly six knots work: fewer throw here, and more would overrun the five-slot
        // arrays.
        if ((knots == null) || (knots.length < this.size + 1)) {
            throw new IllegalArgumentException("");
        }
        final int n = knots.length - 1;

        // Special case: Bezier curve should be a straight line.
        if (n == 1) {
            // 3P1 = 2P0 + P3
            this.firstControls[0] = (2.0f * knots[0] + knots[1]) / 3.0f;
            // P2 = 2P1 - P0
            this.secondControls[0] = 2.0f * this.firstControls[0] - knots[0];
            return;
        }

        // Calculate first Bezier control points
        // Right hand side vector
        // Set right hand side X values
        for (int i = 1; i < (n - 1); ++i) {
            // Sets up the tridiagonal system for the first control points: diagonal 2, 4, ..., 4,
            // 3.5, with every off-diagonal 1.
            this.rightSide[i] = 4.0f * knots[i] + 2.0f * knots[i + 1];
        }
        this.rightSide[0] = knots[0] + 2.0f * knots[1];
        this.rightSide[n - 1] = (8.0f * knots[n - 1] + knots[n]) * 0.5f;

        this.cPrime[0] = 0;
        this.firstControls[0] = this.rightSide[0] / 2;

        // Forward sweep of the Thomas algorithm. scratch holds the current pivot.
        float scratch = 2;
        for (int i = 1; i < n; ++i) {
            this.cPrime[i] = 1 / scratch;
            scratch = (i < (n - 1) ? 4.0f : 3.5f) - this.cPrime[i];
            this.firstControls[i] = (this.rightSide[i] - this.firstControls[i - 1]) / scratch;
        }

        // Back substitution, from the last unknown toward the first.
        for (int i = 1; i < n; ++i) {
            this.firstControls[n - i - 1] -=
                    this.cPrime[n - i] * this.firstControls[n - i];
        }

        // Second control points
        for (int i = 0; i < n; ++i) {
            if (i < (n - 1)) {
                // Each second control mirrors the next first control across the shared knot,
                // keeping the tangent continuous. The last one averages the end knot with the last
                // first control.
                this.secondControls[i] = 2 * knots[i + 1] - this.firstControls[i + 1];
            } else {
                this.secondControls[i] = (knots[n] + this.firstControls[n - 1]) * 0.5f;
            }
        }

    }
}
