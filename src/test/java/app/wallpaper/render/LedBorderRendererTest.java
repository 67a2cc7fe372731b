/*
 * Draws LedBorderRenderer frames at 1080 x 660 through Host.frame and probes the recorded canvas
 * with Host.paints at chosen points, to find where the border stroke lands. Each test starts from
 * a new renderer sized in sized(), then sets one feature and compares painted with unpainted
 * points. The features are a line or dotted image fill, a notch arc, a V or U wave, a circle or
 * rounded cut-out, and mirroring. The default stroke is 70 wide; most tests set it to 10, so the
 * edge lines run 5 in from each side, at 5 and W - 5 or H - 5.
 */
package app.wallpaper.render;

import static com.garlenor.infosoft.pixeleffect.Host.frame;
import static com.garlenor.infosoft.pixeleffect.Host.paints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.SweepGradient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class LedBorderRendererTest {
    /**
     * These match the bitmap size frame draws on, which is why the canvas description begins
     * "Bitmap (1080 x 660)".
     */
    private static final int W = 1080, H = 660;
    private LedBorderRenderer renderer;

    @Before
    public void sized() {
        renderer = new LedBorderRenderer(RuntimeEnvironment.getApplication());
        renderer.onSizeChanged(W, H);
    }

    @Test
    public void lineFillStrokesAGradientAlongTheFourEdgesOverTheBackground() {
        // a speed set while the renderer has neither colours nor size yet is kept for later
        new LedBorderRenderer(RuntimeEnvironment.getApplication()).setRotationSpeed(4f);
        renderer.setBackground(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        ShadowLegacyCanvas canvas = frame(renderer, W, H);
        assertTrue(canvas.getDescription().startsWith("Bitmap (1080 x 660)"));
        assertEquals(70f, canvas.getDrawnPathPaint(0).getStrokeWidth(), 0f);
        assertTrue(canvas.getDrawnPathPaint(0).getShader() instanceof SweepGradient);
        // A 70 wide stroke covers the point 2 in from each of the four edges, but not the point 80
        // in from the top or the centre.
        assertTrue(paints(canvas, 540, 2) && paints(canvas, 540, 657));
        assertTrue(paints(canvas, 2, 330) && paints(canvas, 1077, 330));
        assertFalse(paints(canvas, 540, 80) || paints(canvas, 540, 330));

        renderer.setStrokeWidth(20);
        canvas = frame(renderer, W, H);
        assertTrue(paints(canvas, 540, 2) && paints(canvas, 1077, 330));
        // At width 20 the band stops before 30 in from the top.
        assertFalse(paints(canvas, 540, 30));
    }

    @Test
    public void dottedImageFillDrawsOnlyOnceItHasDots() {
        renderer.setFill("imgbg1", null);
        // An image fill with no bitmap draws no path at all.
        assertEquals(0, frame(renderer, W, H).getPathPaintHistoryCount());

        renderer.setFill("imgbg1", Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888));
        ShadowLegacyCanvas canvas = frame(renderer, W, H);
        assertTrue(canvas.getDrawnPathPaint(0).getShader() instanceof ComposeShader);
        assertTrue(paints(canvas, 540, 2));

        renderer.setFill("line", null);
        // Switching back to "line" returns the fill to the sweep gradient.
        assertTrue(frame(renderer, W, H).getDrawnPathPaint(0).getShader() instanceof SweepGradient);
    }

    @Test
    public void notchArcDipsTheTopEdgeOrTheRightEdgeWhenMirrored() {
        renderer.setStrokeWidth(10);
        // base 200, offset 150, height 100, extent 200, depth 200: a flat bottom 400 wide at y 5 + 100
        renderer.setArc(true, 200, 150, 100, 200, 200);
        ShadowLegacyCanvas canvas = frame(renderer, W, H);
        // (100, 5) lies on the straight top edge left of the dip, (540, 105) lies on the dip's
        // flat bottom, and the straight line no longer passes through (540, 5).
        assertTrue(paints(canvas, 540, 105) && paints(canvas, 100, 5));
        assertFalse(paints(canvas, 540, 5));

        renderer.setMirrored(true);
        // onSizeChanged is called again after setMirrored so the border, arc included, is laid out
        // for the mirrored orientation.
        renderer.onSizeChanged(W, H);
        canvas = frame(renderer, W, H);
        // Mirrored, the dip moves to the right edge: its bottom sits at x 975, which is 1075 -
        // 100, the straight right line at x 1075 is gone there, and the top edge runs straight
        // through (540, 5).
        assertTrue(paints(canvas, 975, 330) && paints(canvas, 540, 5));
        assertFalse(paints(canvas, 1075, 330) || paints(canvas, 540, 105));

        renderer.setArc(false, 200, 150, 100, 200, 200);
        // With the arc turned off, the mirrored right edge runs straight through x 1075 again.
        assertTrue(paints(frame(renderer, W, H), 1075, 330));
    }

    @Test
    public void vAndUWavesHangFromTheTopEdge() {
        renderer.setStrokeWidth(10);
        renderer.setWave("infilityV", 100, 150, 150, 150);
        ShadowLegacyCanvas canvas = frame(renderer, W, H);
        assertTrue(paints(canvas, 521, 314));
        // The V leaves the top edge at x 540, does not reach y 435, and its slanted side passes
        // (521, 314), where a vertical side at x 440 would not.
        assertFalse(paints(canvas, 540, 5) || paints(canvas, 540, 435) || paints(canvas, 440, 250));

        // sides at 540 -/+ 100 from y 155 down to 305, bottom bulging to 5 + 150 + 150 + 100
        renderer.setWave("infilityU", 100, 150, 150, 150);
        canvas = frame(renderer, W, H);
        assertTrue(paints(canvas, 540, 405) && paints(canvas, 440, 250) && paints(canvas, 640, 250));
        assertFalse(paints(canvas, 540, 5) || paints(canvas, 521, 314));
    }

    @Test
    public void circleAndRoundShapesAreCutOutAndMirrored() {
        renderer.setStrokeWidth(10);
        renderer.setShape("circle", 300, 200, 60, 60, 0);
        ShadowLegacyCanvas canvas = frame(renderer, W, H);
        // A circle of radius 60 around (300, 200): its right point (360, 200) and top point (300,
        // 140) are stroked, and its centre is not.
        assertTrue(paints(canvas, 360, 200) && paints(canvas, 300, 140));
        assertFalse(paints(canvas, 300, 200));

        renderer.setShape("round", 300, 200, 80, 40, 10);
        canvas = frame(renderer, W, H);
        // With half sizes 80 by 40 around (300, 200), the top at y 160, the right at x 380 and the
        // bottom at y 240 are drawn, while (360, 140) above the top and the centre stay clear.
        assertTrue(paints(canvas, 300, 160) && paints(canvas, 380, 200) && paints(canvas, 300, 240));
        assertFalse(paints(canvas, 360, 140) || paints(canvas, 300, 200));

        // mirrored, the centre (x, y) moves to (W - y, x) and the sides swap
        renderer.setMirrored(true);
        renderer.setShape("circle", 300, 200, 60, 60, 0);
        canvas = frame(renderer, W, H);
        // (300, 200) maps to (880, 300), so (880, 360) and (940, 300) lie 60 from that centre, and
        // the unmirrored point (360, 200) is no longer drawn.
        assertTrue(paints(canvas, 880, 360) && paints(canvas, 940, 300));
        assertFalse(paints(canvas, 360, 200));
    }
}
