/*
 * Evaluates a 2-D path over a time parameter, built from consecutive pieces that are each either a
 * straight line or a quarter-ellipse arc between two points; arcs are re-timed so the point moves
 * at constant speed along them. The constructor turns per-piece direction labels into Segment
 * objects. The value methods find the first segment whose end time is at or past the query and
 * read its position, while the derivative methods read its velocity. Arc segments need setAngle
 * before their position and velocity readers, so evaluation writes into the segments' angle
 * fields. With extrapolation on, queries outside the breakpoints continue along the end tangent.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

/**
 * 由弧段和线段组成的分段曲线
 */
public class SplineCurve extends CurveFunction
{
    /**
     * Kept as the caller's array and handed back by getKnots; each Segment copies its own start
     * and end times, so later edits to this array do not move segment bounds.
     */
    private final double[] breakpoints;

    Segment[] segments;
    /**
     * Only set here, so times outside the breakpoint range are always extended along the end
     * tangents rather than clamped.
     */
    private boolean extrapolate = true;

    /**
     * Needs at least two ascending breakpoints, one direction label per segment, and one (x, y)
     * row in splineParameter per breakpoint. Segment i runs in time from breakpoints[i] to
     * breakpoints[i + 1] and in space from row i to row i + 1. With a single breakpoint there are
     * no segments, and every later evaluation fails on segments[0].
     */
    public SplineCurve(int[] segmentPassDirectionLabel, double[] breakpoints, double[][] splineParameter)
    {

        this.breakpoints = breakpoints;
        segments = new Segment[breakpoints.length - 1];
        // Both start at 1, so a leading label 3 yields direction 2 and an unknown leading label
        // yields direction 1.
        int lastArcDirection = 1;
        int previousDirection = 1;
        for (int curveSegmentCounter = 0; curveSegmentCounter < segments.length; curveSegmentCounter++)
        {
            int direction;
            // Label 0 gives a line (direction 3), 1 and 2 pick an arc direction, 3 flips the last
            // arc direction, and any other value repeats the previous segment's direction. Labels
            // [3, 3, 0, 7] give directions 2, 1, 3, 3. A line does not reset the flip, so [1, 0,
            // 3] gives 1, 3, 2.
            switch (segmentPassDirectionLabel[curveSegmentCounter]) {
                case 0:
                    direction = 3;
                    break;
                case 1:
                    lastArcDirection = 1;
                    direction = 1;
                    break;
                case 2:
                    lastArcDirection = 2;
                    direction = 2;
                    break;
                case 3:
                    // 在两种弧方向之间交替
                    direction = (lastArcDirection == 1) ? 2 : 1;
                    lastArcDirection = direction;
                    break;
                default:
                    direction = previousDirection;
                    break;
            }
            segments[curveSegmentCounter] = new Segment(direction, breakpoints[curveSegmentCounter], breakpoints[curveSegmentCounter + 1],
                    splineParameter[curveSegmentCounter][0], splineParameter[curveSegmentCounter][1], splineParameter[curveSegmentCounter + 1][0],
                    splineParameter[curveSegmentCounter + 1][1]);
            previousDirection = direction;
        }
    }

    /**
     * Returns x for dimensionIndex 0 and y for any other index. Before the first start or after
     * the last end, the result is the end point plus the end velocity times the time outside the
     * range. For a line from (0, 0) to (10, 20) over times 0 to 2, time -1 gives x = 0 + 5 × -1 =
     * -5.
     */
    @Override
    public double getValue(double timeStamp, int dimensionIndex) {
        Segment segment;
        if (this.extrapolate) {
            segment = segments[0];
            double startX;
            if (timeStamp < segments[0].startX) {
                double sec;
                startX = segments[0].startX;
                timeStamp = timeStamp - segments[0].startX;
                if (segment.linear) {
                    if (dimensionIndex == 0) {
                        return segments[0].xAt(startX) + this.segments[0].dxAt(startX) * timeStamp;
                    }
                    return segments[0].yAt(startX) + this.segments[0].dyAt(startX) * timeStamp;
                } else {
                    // Arc position and velocity are read from the angle stored here, so setAngle
                    // has to run before the readers.
                    segment.setAngle(startX);
                    if (dimensionIndex == 0) {
                        sec = this.segments[0].xCurrent();
                        timeStamp *= this.segments[0].dxCurrent();
                    } else {
                        sec = this.segments[0].yCurrent();
                        timeStamp *= this.segments[0].dyCurrent();
                    }
                    return timeStamp + sec;
                }
            } else {
                double d;
                double endX2;
                if (timeStamp > segments[(segments.length - 1)].endX) {
                    endX2 = segments[(segments.length - 1)].endX;
                    d = timeStamp - endX2;
                    int lastIndex = segments.length - 1;
                    segment = this.segments[lastIndex];
                    double dxAt;
                    if (!segment.linear) {
                        segment.setAngle(endX2);
                        dxAt = (dimensionIndex == 0) ? segment.xCurrent() + segment.dxCurrent() * d
                                : segment.yCurrent() + segment.dyCurrent() * d;
                    } else if (dimensionIndex == 0) {
                        dxAt = segments[lastIndex].xAt(endX2) + segment.dxAt(endX2) * d;
                    } else {
                        dxAt = segments[lastIndex].yAt(endX2) + segment.dyAt(endX2) * d;
                    }
                    return dxAt;
                }
            }
        } else {
            segment = segments[0];
            if (timeStamp < segment.startX) {
                timeStamp = segment.startX;
            } else {
                if (timeStamp > segments[(segments.length - 1)].endX) {
                    timeStamp = segments[(segments.length - 1)].endX;
                }
            }
        }
        // Picks the first segment whose end is at or past timeStamp, which relies on ascending
        // breakpoints; a time that falls exactly on a shared breakpoint is served by the earlier
        // segment.
        for (int i = 0; i < segments.length; i++) {
            if (timeStamp <= segments[i].endX) {
                if (segments[i].linear) {
                    if (dimensionIndex == 0) {
                        return segments[i].xAt(timeStamp);
                    }
                    return segments[i].yAt(timeStamp);
                } else {
                    segments[i].setAngle(timeStamp);
                    if (dimensionIndex == 0) {
                        return segments[i].xCurrent();
                    }
                    return segments[i].yCurrent();
                }
            }
        }
        // Reached only when timeStamp fails every comparison, which with extrapolation on means a
        // NaN input.
        return Double.NaN;
    }

    /**
     * Writes x into value[0] and y into value[1], using the same range rules as getValue; value
     * needs at least two slots and is left untouched for a NaN time.
     */
    @Override
    public void getValues(double timeStamp, double[] value) {
        Segment segment;
        if (this.extrapolate) {
            segment = segments[0];
            double startX;
            if (timeStamp < segments[0].startX) {
                startX = segments[0].startX;
                timeStamp = timeStamp - segments[0].startX;
                if (segment.linear) {
                    value[0] = segments[0].xAt(startX) + this.segments[0].dxAt(startX) * timeStamp;
                    value[1] = segments[0].yAt(startX) + this.segments[0].dyAt(startX) * timeStamp;
                    return;
                } else {
                    segment.setAngle(startX);
                    value[0] = (this.segments[0].xCurrent() + this.segments[0].dxCurrent() * timeStamp);
                    value[1] = (this.segments[0].yCurrent() + this.segments[0].dyCurrent() * timeStamp);
                    return;
                }
            } else {
                if (timeStamp > segments[(segments.length - 1)].endX) {
                    double endX = segments[(segments.length - 1)].endX;
                    double offset = timeStamp - endX;
                    int lastIndex = segments.length - 1;
                    segment = this.segments[lastIndex];
                    if (segments[lastIndex].linear) {
                        value[0] = segments[lastIndex].xAt(endX) + segment.dxAt(endX) * offset;
                        value[1] = segments[lastIndex].yAt(endX) + this.segments[lastIndex].dyAt(endX) * offset;
                        return;
                    } else {
                        // setAngle receives timeStamp rather than endX, but toParam clamps the
                        // past-the-end fraction. Above 1 for a forward arc, or below 0 for a
                        // reversed one, both land on the arc's end, giving the same angle as endX
                        // would.
                        segments[lastIndex].setAngle(timeStamp);
                        value[0] = this.segments[lastIndex].xCurrent() + segment.dxCurrent() * offset;
                        value[1] = this.segments[lastIndex].yCurrent() + this.segments[lastIndex].dyCurrent() * offset;
                        return;
                    }
                }
            }
        } else {
            segment = segments[0];
            if (timeStamp < segment.startX) {
                timeStamp = segment.startX;
            }
            if (timeStamp > segments[(segments.length - 1)].endX) {
                timeStamp = segments[(segments.length - 1)].endX;
            }
        }
        for (int i = 0; i < segments.length; i++) {
            if (timeStamp <= segments[i].endX) {
                if (segments[i].linear) {
                    value[0] = segments[i].xAt(timeStamp);
                    value[1] = segments[i].yAt(timeStamp);
                    return;
                } else {
                    segments[i].setAngle(timeStamp);
                    value[0] = segments[i].xCurrent();
                    value[1] = segments[i].yCurrent();
                    return;
                }
            }
        }
    }

    /**
     * Gives the same results as getValues, each narrowed to float after the arithmetic is done in
     * double.
     */
    @Override
    public void getValuesFloat(double timeStamp, float[] value) {
        Segment segment;
        if (this.extrapolate) {
            segment = segments[0];
            double startX;
            if (timeStamp < segments[0].startX) {
                startX = segments[0].startX;
                timeStamp = timeStamp - segments[0].startX;
                if (segment.linear) {
                    value[0] = (float) (segments[0].xAt(startX) + this.segments[0].dxAt(startX) * timeStamp);
                    value[1] = (float) (segments[0].yAt(startX) + this.segments[0].dyAt(startX) * timeStamp);
                    return;
                } else {
                    segment.setAngle(startX);
                    value[0] = (float) (this.segments[0].xCurrent() + this.segments[0].dxCurrent() * timeStamp);
                    value[1] = (float) (this.segments[0].yCurrent() + this.segments[0].dyCurrent() * timeStamp);
                    return;
                }
            } else {
                if (timeStamp > segments[(segments.length - 1)].endX) {
                    double endX = segments[(segments.length - 1)].endX;
                    double offset = timeStamp - endX;
                    int lastIndex = segments.length - 1;
                    segment = this.segments[lastIndex];
                    if (segments[lastIndex].linear) {
                        value[0] = (float) (segments[lastIndex].xAt(endX) + segment.dxAt(endX) * offset);
                        value[1] = (float) (segments[lastIndex].yAt(endX) + this.segments[lastIndex].dyAt(endX) * offset);
                        return;
                    } else {
                        segments[lastIndex].setAngle(timeStamp);
                        value[0] = (float) (this.segments[lastIndex].xCurrent() + segment.dxCurrent() * offset);
                        value[1] = (float) (this.segments[lastIndex].yCurrent() + this.segments[lastIndex].dyCurrent() * offset);
                        return;
                    }
                }
            }
        } else {
            segment = segments[0];
            if (timeStamp < segment.startX) {
                timeStamp = segment.startX;
            } else {
                if (timeStamp > segments[(segments.length - 1)].endX) {
                    timeStamp = segments[(segments.length - 1)].endX;
                }
            }
        }
        int i = 0;
        while (i < segments.length) {
            if (timeStamp <= segments[i].endX) {
                if (segments[i].linear) {
                    value[0] = ((float) segments[i].xAt(timeStamp));
                    value[1] = ((float) segments[i].yAt(timeStamp));
                    return;
                } else {
                    segments[i].setAngle(timeStamp);
                    value[0] = ((float) segments[i].xCurrent());
                    value[1] = ((float) segments[i].yCurrent());
                    return;
                }
            } else {
                i++;
            }
        }
    }

    /**
     * Returns the stored breakpoints array itself, so a caller that writes into it changes what
     * later callers see.
     */
    @Override
    public double[] getKnots() {
        return breakpoints;
    }

    /**
     * Unlike getValue, clamps timeStamp to the curve's range, so outside it the derivative at the
     * nearest end is returned; that is the same slope getValue uses to extend the curve.
     */
    @Override
    public double getDerivative(double timeStamp, int dimensionIndex) {
        Segment segment = this.segments[0];
        if (timeStamp < segment.startX) {
            timeStamp = segment.startX;
        }
        if (timeStamp > segments[(segments.length - 1)].endX) {
            timeStamp = segments[(segments.length - 1)].endX;
        }
        for (int i = 0; i < segments.length; i++) {
            if (timeStamp <= segments[i].endX) {
                if (segments[i].linear) {
                    if (dimensionIndex == 0) {
                        return segments[i].dxAt(timeStamp);
                    }
                    return segments[i].dyAt(timeStamp);
                } else {
                    segments[i].setAngle(timeStamp);
                    if (dimensionIndex == 0) {
                        return segments[i].dxCurrent();
                    }
                    return segments[i].dyCurrent();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Fills derivatives[0] and derivatives[1] with the x and y rates, clamping time as
     * getDerivative does.
     */
    @Override
    public void getDerivatives(double timeStamp, double[] derivatives) {

        Segment segment = segments[0];
        if (timeStamp < segment.startX) {
            timeStamp = segment.startX;
        } else {
            if (timeStamp > segments[(segments.length - 1)].endX) {
                timeStamp = segments[(segments.length - 1)].endX;
            }
        }
        for (int i = 0; i < segments.length; i++) {
            if (timeStamp <= segments[i].endX) {
                if (segments[i].linear) {
                    derivatives[0] = segments[i].dxAt(timeStamp);
                    derivatives[1] = segments[i].dyAt(timeStamp);
                    return;
                } else {
                    segments[i].setAngle(timeStamp);
                    derivatives[0] = segments[i].dxCurrent();
                    derivatives[1] = segments[i].dyCurrent();
                    return;
                }
            }
        }
    }

    /**
     * a part of spline
     */
    private static class Segment {
        /**
         * Static, so every Segment shares it as scratch space. buildArcTable fills it with the
         * share of arc length reached at each whole degree from 0 to 90, and only paramTable keeps
         * the result.
         */
        private static double[] arcTable = new double[91];
        boolean linear = false;
        /**
         * For arcs, baseX and baseY are the ellipse centre; for lines they hold the constant x and
         * y rates returned by dxAt and dyAt.
         */
        double baseX;
        double baseY;
        double cosAngle;
        double endX;

        /**
         * Equal start and end times make this infinite.
         */
        double invSpan;
        /**
         * Arc length per unit of time: the speed at which dxCurrent and dyCurrent move along an
         * arc.
         */
        double lengthScale;
        /**
         * Set for direction 1. The angle then runs from a quarter turn down to 0 as time advances,
         * so the arc leaves its start vertically and meets its end horizontally; direction 2 does
         * the opposite.
         */
        boolean reversed;
        double scaleX;
        double scaleY;

        double sinAngle;
        double startX;

        /**
         * 101 entries that map each hundredth of the arc length to the matching fraction of the
         * quarter-turn angle.
         */
        double[] paramTable;
        double x0;

        double x1;
        double y0;
        double y1;

        double arcLength;

        /**
         * v1, w1 are the start point and v2, w2 the end point. An arc whose x or y change is below
         * 1.0E-3 in size becomes a line, since the quarter ellipse would collapse. Either arc
         * direction runs from (v1, w1) to (v2, w2); direction 2 is centred at (v1, w2) and
         * direction 1 at (v2, w1).
         */
        Segment(int direction, double startX, double endX, double v1, double w1, double v2, double w2) {
            reversed = direction == 1;
            this.startX = startX;
            this.endX = endX;
            invSpan = 1.0 / (this.endX - this.startX);
            if (3 == direction) {
                this.linear = true;
            }
            double e = v2 - v1;
            double f = w2 - w1;
            if (!this.linear && !(Math.abs(e) < 1.0E-3D) && !(Math.abs(f) < 1.0E-3D)) {
                this.paramTable = new double[101];
                this.scaleX = e * (this.reversed ? -1 : 1);
                this.scaleY = f * (this.reversed ? 1 : -1);
                this.baseX = (this.reversed ? v2 : v1);
                this.baseY = (this.reversed ? w1 : w2);
                buildArcTable(v1, w1, v2, w2);
                this.lengthScale = this.arcLength * this.invSpan;
                return;
            }
            this.linear = true;
            this.x0 = v1;
            this.y0 = w1;
            this.x1 = v2;
            this.y1 = w2;
            // For lines, arcLength is the straight distance, and baseX and baseY become rates per
            // unit of time; a line from (0, 0) to (10, 20) over 2 time units has rates 5 and 10.
            this.arcLength = Math.hypot(f, e);
            this.lengthScale = this.arcLength * this.invSpan;
            this.baseX = (e / (this.endX - this.startX));
            this.baseY = (f / (this.endX - this.startX));
        }

        /**
         * Samples the quarter ellipse at 91 angles, adds up the chord lengths, and normalizes them
         * so arcTable[i] is the share of the arc covered by i degrees. It then inverts that table
         * into paramTable: for each length share p it finds the angle share that reaches p, so
         * that even steps in time give even steps along the arc.
         */
        private void buildArcTable(double v1, double w1, double v2, double w2) {
            double v = v2 - v1;
            double w = w1 - w2;
            double len = 0.0D;
            double lastX = 0.0D;
            double lastY = 0.0D;
            for (int i = 0; i < arcTable.length; i++) {
                double angle = Math.toRadians(90.0D * i / (arcTable.length - 1));
                double x1_ = Math.sin(angle) * v;
                double y1_ = Math.cos(angle) * w;
                if (i > 0) {
                    len += Math.hypot(x1_ - lastX, y1_ - lastY);
                    arcTable[i] = len;
                }
                lastX = x1_;
                lastY = y1_;
            }
            this.arcLength = len;
            // arcTable[0] is never written in the loop and stays 0; the last entry becomes exactly
            // 1 because it is len divided by itself.
            for (int i = 0; i < arcTable.length; i++) {
                arcTable[i] /= len;
            }
            for (int i = 0; i < this.paramTable.length; i++) {
                double p = i / (this.paramTable.length - 1.0D);
                // A hit gives its exact degree index. Otherwise -pos - 2 is the entry just below
                // p, and the angle share is interpolated between that entry and the next. If p =
                // 0.5 falls between entries 44 and 45, the result is (44 + off) / 90.
                int pos = Arrays.binarySearch(arcTable, p);
                if (pos >= 0) {
                    this.paramTable[i] = (pos / (arcTable.length - 1.0D));
                } else if (pos == -1) {
                    this.paramTable[i] = 0.0D;
                } else {
                    pos = -pos - 2;
                    double off = (p - arcTable[pos]) / (arcTable[(pos + 1)] - arcTable[pos]);
                    this.paramTable[i] = ((pos + off) / (arcTable.length - 1.0D));
                }
            }
        }

        /**
         * The angle derivative of the position, (scaleX·cos, -scaleY·sin), is rescaled to length
         * lengthScale so speed along the arc stays constant, and negated for a reversed arc, whose
         * angle falls as time grows. Both components are never zero together, since an arc's
         * scales are at least 1.0E-3 in size and sine and cosine never vanish at the same angle.
         */
        double dxCurrent() {
            double dx = this.scaleX * this.cosAngle;
            double dy = -this.scaleY * this.sinAngle;
            double norm = this.lengthScale / Math.hypot(dx, dy);
            return (this.reversed ? -dx : dx) * norm;
        }

        /**
         * Lines only: the rate ignores v because it is constant along the segment.
         */
        public double dxAt(double v) {
            return this.baseX;
        }

        double dyCurrent() {
            double dx = this.scaleX * this.cosAngle;
            double dy = -this.scaleY * this.sinAngle;
            double norm = this.lengthScale / Math.hypot(dx, dy);
            return (this.reversed ? -dy : dy) * norm;
        }

        public double dyAt(double v) {
            return this.baseY;
        }

        double xCurrent() {
            return this.baseX + this.scaleX * this.sinAngle;
        }

        /**
         * Interpolates between (x0, y0) and (x1, y1) by the fraction of the segment's time that
         * has elapsed; outside the span it extends the same line.
         */
        public double xAt(double v) {
            v = (v - this.startX) * this.invSpan;
            return this.x0 + v * (this.x1 - this.x0);
        }

        double yCurrent() {
            return this.baseY + this.scaleY * this.cosAngle;
        }

        public double yAt(double v) {
            v = (v - this.startX) * this.invSpan;
            return this.y0 + v * (this.y1 - this.y0);
        }

        /**
         * Maps a time fraction to an angle fraction through paramTable, clamped to 0..1; the clamp
         * also keeps iIndex + 1 inside the table. For 0.255, index 25.5 gives the midpoint of
         * entries 25 and 26.
         */
        double toParam(double param) {
            if (param <= 0.0D)
                return 0.0D;
            if (param >= 1.0D)
                return 1.0D;
            double index = param * (this.paramTable.length - 1);
            int iIndex = (int) index;
            double off = index - iIndex;
            return this.paramTable[iIndex] + off * (this.paramTable[(iIndex + 1)] - this.paramTable[iIndex]);
        }

        /**
         * Must precede xCurrent, yCurrent, dxCurrent and dyCurrent, which read the sine and cosine
         * stored here; the time fraction is scaled by π/2 to a quarter-turn angle.
         */
        void setAngle(double v) {
            v = this.reversed ? this.endX - v : v - this.startX;
            double angle = toParam(v * this.invSpan) * 1.5707963267948966D;
            this.sinAngle = Math.sin(angle);
            this.cosAngle = Math.cos(angle);
        }
    }
}
