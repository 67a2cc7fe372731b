/*
 * Draws a closed outline inset from the surface edges and strokes it with a sweep gradient that
 * rotates a little on every draw. The outline can carry a notch or a wave in the middle of the top
 * edge, or of the right edge when mirrored, plus a separate circle or rounded rectangle. Each
 * shape setter stores its values, rebuilds the path, then rebuilds the dot bitmap used by
 * non-"line" fills. draw needs sweepShader, which only setColors or onSizeChanged creates, and the
 * path is built against the width and height stored by onSizeChanged (zero before that). In "line"
 * mode the gradient colors the stroke directly; otherwise the gradient shows only through dots
 * stamped along the path.
 */
package app.wallpaper.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Log;

import app.wallpaper.PrefsHelper;

import java.util.List;

public class LedBorderRenderer implements BorderRenderer {

	private Paint strokePaint;
	private Path path;
	private int[] colors;
	private float[] colorPositions;
	private SweepGradient sweepShader;
	/**
	 * Degrees added to angle on every draw. Matrix.setRotate takes degrees, so the default of 2
	 * turns the gradient once every 180 draws.
	 */
	private float rotationSpeed = 2f;
	/**
	 * Accumulates without wrapping; only its value modulo 360 changes the rotation.
	 */
	private float angle = 0f;
	private Matrix rotationMatrix;
	private Bitmap background;
	// mirror
	private boolean mirrored = false;

	// size of the drawing surface
	private int height = 0;
	private int width = 0;

	// wave
	private int waveSize = 150;
	private int waveAmplitude = 100;

	// rect shape
	private int shapeHalfWidth = 60;
	private int shapeHalfHeight = 60;
	private int shapeCenterX = 200;
	private int shapeCenterY = 200;
	/**
	 * Eight radii as x,y pairs for the top-left, top-right, bottom-right and bottom-left corners,
	 * in the layout Path.addRoundRect expects. setShape writes one value into all eight.
	 */
	public float[] cornerRadii = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Only "circle" and "round" add a second contour. The default "No" and any other text add
	 * nothing.
	 */
	private String shapeType = "No";
	/**
	 * Only "infilityV" and "infilityU" add a wave, and only while reversed is false, because the
	 * notch branch is tested first.
	 */
	private String waveMode = "No";
	
	// arc
	private boolean reversed = false;
	private int arcBase = 200;
	private int arcOffset = 150;
	private int arcMidOffset = 200;
	private int arcHeight = 100;
	private int arcExtent = 200;
	private int arcDepth = 200;
	private int waveStart = 150;
	private int waveSpan = 150;
	/**
	 * "line" strokes with the gradient alone. Any other value masks the gradient with the
	 * stamped-dot bitmap.
	 */
	private String fillType = "line";

	// inset
	private int topInset = 0;
	/**
	 * topInset and bottomInset are the sizes of the top and bottom corner curves. With 0 the
	 * corners are sharp.
	 */
	private int bottomInset = 0;
	private float strokeWidth = 70;
	/**
	 * Half the stroke width, so the outer edge of the stroke touches the surface edge. The default
	 * 70 gives 35.
	 */
	private float strokeInset = strokeWidth / 2;
	
	// bitmap fill
	private Bitmap sourceBitmap;
	/**
	 * sourceBitmap scaled to a square of the stroke width. Its half sizes, stored below, center
	 * each stamp on the path.
	 */
	private Bitmap dotBitmap;
	/**
	 * Surface-sized bitmap holding every stamped dot; it becomes the mask shader.
	 */
	private Bitmap tiledBitmap;
	private Shader bitmapShader;
	private Paint tilePaint;
	private List<Point> points;

	/**
	 * Scratch arrays reused by getPosTan for each dot, so the loops do not allocate per stamp.
	 */
	private float pos[] = new float[2];
	private float tan[] = new float[2];
	private int dotOffsetX;
	private int dotOffsetY;

	private PathMeasure pathMeasure;
	private float colorStep;
	private Context context;

	public LedBorderRenderer(Context context) {
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setAntiAlias(true);
		path = new Path();
		rotationMatrix = new Matrix();
		this.context = context;

		// Red is repeated last, so the gradient ends on the color it starts with and has no hard
		// edge at the wrap.
		colors = new int[] { Color.RED, Color.YELLOW, Color.GREEN,
				0xFF03A9F4,
				Color.BLUE,
				Color.MAGENTA,
				Color.RED // wraps back to the first color
		};
		computeColorPositions();
	}

	/**
	 * Starts just right of the top-left corner and traces the edge outline as the first contour.
	 * The optional shape follows as its own contour.
	 */
	private void rebuildPath(int w, int h, boolean reverse, String shape, String waveMode) {
		path.reset();
		path.moveTo(strokeInset + topInset, strokeInset);
		buildEdgePath(w, h, reverse, waveMode);
		if (!mirrored) {
			if (shape.equals("circle")) {
				path.addCircle(shapeCenterX, shapeCenterY, shapeHalfWidth, Path.Direction.CW);
			} else if (shape.equals("round")) {
				path.addRoundRect(new RectF(shapeCenterX - shapeHalfWidth, shapeCenterY - shapeHalfHeight, 
										shapeCenterX + shapeHalfWidth, shapeCenterY + shapeHalfHeight), 
										cornerRadii, Path.Direction.CW);
			}
		} else {
			// Mirrored mode turns the shape 90° clockwise: the center (cx, cy) moves to (w - cy,
			// cx), and the half width and half height swap. With w 1080 and center (200, 200) the
			// circle sits at (880, 200).
			if (shape.equals("circle")) {
				path.addCircle(w - shapeCenterY, shapeCenterX, shapeHalfWidth, Path.Direction.CW);
			} else if (shape.equals("round")) {
				path.addRoundRect(new RectF(w - shapeCenterY - shapeHalfHeight, shapeCenterX - shapeHalfWidth, 
										w - shapeCenterY + shapeHalfHeight, shapeCenterX + shapeHalfWidth), 
										cornerRadii, Path.Direction.CW);
			}
		}
		// close() closes only the last contour. When a shape was added, the edge outline stays
		// open and relies on the overlap added at the end of buildEdgePath.
		path.close();

		// PathMeasure starts on the first contour, so its length and positions cover only the edge
		// outline. updateShader measures the shape separately.
		pathMeasure = new PathMeasure(path, false);
	}

	/**
	 * Runs clockwise from the top edge. Each corner is a cubic whose first control point is the
	 * current point and whose second is the true corner, giving a curve of size topInset or
	 * bottomInset.
	 */
	private void buildEdgePath(int w, int h, boolean reverse, String waveMode) {
		float bottom = h;
		if (!mirrored) {
			Log.d("wallpaper_dev", "drawLed: false");
			// optional notch in the middle of the top edge
			if (reverse) {
				int centerX = w / 2;
				path.lineTo(centerX - arcBase - arcExtent, strokeInset);
				path.cubicTo(centerX - arcBase - arcExtent, strokeInset,
						centerX - arcBase, strokeInset,
						centerX - arcMidOffset, strokeInset + arcHeight / 2);
				path.cubicTo(centerX - arcMidOffset, strokeInset + arcHeight / 2,
						centerX - arcOffset, strokeInset + arcHeight,
						centerX - arcDepth, strokeInset + arcHeight);
				path.lineTo(centerX + arcDepth, strokeInset + arcHeight);
				path.cubicTo(centerX + arcDepth, strokeInset + arcHeight,
						centerX + arcOffset, strokeInset + arcHeight,
						centerX + arcMidOffset, strokeInset + arcHeight / 2);
				path.cubicTo(centerX + arcMidOffset, strokeInset + arcHeight / 2,
						centerX + arcBase, strokeInset,
						centerX + arcBase + arcExtent, strokeInset);
			}
			else if (waveMode.equals("infilityV")) {
				int centerX = w / 2;
				path.lineTo(centerX - waveAmplitude - waveStart, strokeInset);
				path.cubicTo(centerX - waveAmplitude - waveStart, strokeInset,
						centerX - waveAmplitude, strokeInset,
						centerX - waveAmplitude / 2, waveStart + strokeInset + waveSize / 2);
				path.cubicTo(centerX - waveAmplitude / 2, waveStart + strokeInset + waveSize / 2,
						centerX, waveStart + strokeInset + waveSpan + waveSize,
						centerX + waveAmplitude / 2, waveStart + strokeInset + waveSize / 2);
				path.cubicTo(centerX + waveAmplitude / 2, waveStart + strokeInset + waveSize / 2,
						centerX + waveAmplitude, strokeInset,
						centerX + waveAmplitude + waveStart, strokeInset);
			}
			else if (waveMode.equals("infilityU")) {
				int centerX = w / 2;
				path.lineTo(centerX - waveAmplitude - waveStart, strokeInset);
				path.cubicTo(centerX - waveAmplitude - waveStart, strokeInset,
						centerX - waveAmplitude, strokeInset,
						centerX - waveAmplitude, strokeInset + waveStart);
				path.lineTo(centerX - waveAmplitude, strokeInset + waveStart + waveSize);
				path.cubicTo(centerX - waveAmplitude, waveStart + strokeInset + waveSize,
						centerX - waveAmplitude, waveSize + strokeInset + waveStart + 100f,
						centerX, waveSize + strokeInset + waveStart + 100f);
				path.cubicTo(centerX, waveSize + strokeInset + waveStart + 100f,
						centerX + waveAmplitude, waveSize + strokeInset + waveStart + 100f,
						centerX + waveAmplitude, strokeInset + waveStart + waveSize);
				path.lineTo(centerX + waveAmplitude, strokeInset + waveStart);
				path.cubicTo(centerX + waveAmplitude, strokeInset + waveStart,
						centerX + waveAmplitude, strokeInset,
						centerX + waveAmplitude + waveStart, strokeInset);
			}

			// The top-right corner and right edge are drawn here only when not mirrored. The
			// mirrored branch draws its own so its notch or wave can sit on the right edge.
			path.lineTo(w - topInset - strokeInset, strokeInset);
			path.cubicTo(w - topInset - strokeInset, strokeInset, w - strokeInset, strokeInset, w - strokeInset, topInset + strokeInset); // top-right corner
			path.lineTo(w - strokeInset, bottom - strokeInset - bottomInset);
			path.cubicTo(w - strokeInset, bottom - strokeInset - bottomInset,
					w - strokeInset, bottom - strokeInset,
					w - strokeInset - bottomInset, bottom - strokeInset);
		} else {
			path.lineTo(w - topInset - strokeInset, strokeInset);
			path.cubicTo(w - topInset - strokeInset, strokeInset, w - strokeInset, strokeInset, w - strokeInset, topInset + strokeInset); // top-right corner

			// optional notch in the middle of the right edge
			if (reverse) {
				int centerY = h / 2;
				path.lineTo(w - strokeInset, centerY - arcBase - arcExtent);
				path.cubicTo(w - strokeInset, centerY - arcBase - arcExtent,
						w - strokeInset, centerY - arcBase,
						w - strokeInset - arcHeight / 2, centerY - arcMidOffset);
				path.cubicTo(w - strokeInset - arcHeight / 2, centerY - arcMidOffset,
						w - strokeInset - arcHeight, centerY - arcOffset,
						w - strokeInset - arcHeight, centerY - arcDepth);
				path.lineTo(w - strokeInset - arcHeight, centerY + arcDepth);
				path.cubicTo(w - strokeInset - arcHeight, centerY + arcDepth,
						w - strokeInset - arcHeight, centerY + arcOffset,
						w - strokeInset - arcHeight / 2, centerY + arcMidOffset);
				path.cubicTo(w - strokeInset - arcHeight / 2, centerY + arcMidOffset,
						w - strokeInset, centerY + arcBase,
						w - strokeInset, centerY + arcBase + arcExtent);
			}
			else if (waveMode.equals("infilityV")) {
				int centerY = h / 2;
				path.lineTo(w - strokeInset, centerY - waveAmplitude - waveStart);
				path.cubicTo(w - strokeInset, centerY - waveAmplitude - waveStart,
						w - strokeInset, centerY - waveAmplitude,
						w - strokeInset - waveStart - waveSize / 2, centerY - waveAmplitude / 2);
				path.cubicTo(w - strokeInset - waveStart - waveSize / 2, centerY - waveAmplitude / 2,
						w - strokeInset - waveStart - waveSpan - waveSize, centerY,
						w - strokeInset - waveStart - waveSize / 2, centerY + waveAmplitude / 2);
				path.cubicTo(w - strokeInset - waveStart - waveSize / 2, centerY + waveAmplitude / 2,
						w - strokeInset, centerY + waveAmplitude,
						w - strokeInset, centerY + waveAmplitude + waveStart);
			}
			else if (waveMode.equals("infilityU")) {
				int centerY = h / 2;
				path.lineTo(w - strokeInset, centerY - waveAmplitude - waveStart);
				path.cubicTo(w - strokeInset, centerY - waveAmplitude - waveStart,
						w - strokeInset, centerY - waveAmplitude,
						w - strokeInset - waveStart, centerY - waveAmplitude);
				path.lineTo(w - strokeInset - waveStart - waveSize, centerY - waveAmplitude);
				path.cubicTo(w - strokeInset - waveStart - waveSize, centerY - waveAmplitude,
						w - strokeInset - waveSize - waveStart - 100f, centerY - waveAmplitude,
						w - strokeInset - waveSize - waveStart - 100f, centerY);
				path.cubicTo(w - strokeInset - waveSize - waveStart - 100f, centerY,
						w - strokeInset - waveSize - waveStart - 100f, centerY + waveAmplitude,
						w - strokeInset - waveStart - waveSize, centerY + waveAmplitude);
				path.lineTo(w - strokeInset - waveStart, centerY + waveAmplitude);
				path.cubicTo(w - strokeInset - waveStart, centerY + waveAmplitude,
						w - strokeInset, centerY + waveAmplitude,
						w - strokeInset, centerY + waveAmplitude + waveStart);
			}

			path.lineTo(w - strokeInset, h - strokeInset - bottomInset);
			path.cubicTo(w - strokeInset, bottom - strokeInset - bottomInset,
					w - strokeInset, bottom - strokeInset,
					w - strokeInset - bottomInset, bottom - strokeInset);
		}

		// bottom and left edges back to the start point
		path.lineTo(bottomInset + strokeInset, bottom - strokeInset);
		// Bottom-left corner, followed by the left edge and the top-left corner.
		path.cubicTo(strokeInset + bottomInset, bottom - strokeInset,
				strokeInset, bottom - strokeInset,
				strokeInset, bottom - strokeInset - bottomInset);
		path.lineTo(strokeInset, topInset + strokeInset);
		path.cubicTo(strokeInset, strokeInset + topInset,
				strokeInset, strokeInset,
				strokeInset + topInset, strokeInset);
		// Runs 20 px past the start point, so the end of the edge contour overlaps its beginning.
		path.lineTo(topInset + strokeInset + 20f, strokeInset);
	}

	private void updateShader() {
		// Does nothing until a size is known and setFill has produced a dot. If pathMeasure is
		// still null, any tiledBitmap from an earlier call is kept.
		if (width > 0 && height > 0 && dotBitmap != null) {
			if (pathMeasure != null) {
				tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(tiledBitmap);

				// One dot every 1.5 dot widths along the edge. A 6000 px outline with a 70 px dot
				// gives (int)(6000 / 70 / 1.5) = 57 dots.
				int lengthBitmap = (int) (pathMeasure.getLength() / dotBitmap.getWidth() / 1.5);
				int pro = 1;
				for (int k = 0; k < lengthBitmap; k++) {
					pathMeasure.getPosTan(pro, pos, tan);
					c.save();
					c.translate(pos[0] - dotOffsetX, pos[1] - dotOffsetY);
					c.drawBitmap(dotBitmap, 0, 0, null);
					c.restore();
					// pro is an int, so the compound assignment truncates each step. With a 70 px
					// dot the samples fall at 1, 106, 211 and so on.
					pro += 1.5 * dotBitmap.getWidth();
				}

				// The shape is rebuilt and measured on its own, because pathMeasure covers only
				// the edge contour.
				if (shapeType.equals("circle") || shapeType.equals("round")) {
					Path pathProgress = new Path();
					pathProgress.reset();
					if (!mirrored) {
						if (shapeType.equals("circle")) {
							pathProgress.addCircle(shapeCenterX, shapeCenterY, shapeHalfWidth, Path.Direction.CW);
						} else if (shapeType.equals("round")) {
							pathProgress.addRoundRect(new RectF(shapeCenterX - shapeHalfWidth, shapeCenterY - shapeHalfHeight,
									shapeCenterX + shapeHalfWidth, shapeCenterY + shapeHalfHeight), cornerRadii, Path.Direction.CW);
						}
					} else {
						if (shapeType.equals("circle")) {
							pathProgress.addCircle(width - shapeCenterY, shapeCenterX, shapeHalfWidth, Path.Direction.CW);
						} else if (shapeType.equals("round")) {
							pathProgress.addRoundRect(new RectF(width - shapeCenterY - shapeHalfHeight, shapeCenterX - shapeHalfWidth,
									width - shapeCenterY + shapeHalfHeight, shapeCenterX + shapeHalfWidth), cornerRadii, Path.Direction.CW);
						}
					}
					pathProgress.close();
					PathMeasure pathMeasureProgress = new PathMeasure(pathProgress, false);
					lengthBitmap = (int) (pathMeasureProgress.getLength() / dotBitmap.getWidth() / 1.5);
					pro = 1;
					for (int k = 0; k < lengthBitmap; k++) {
						pathMeasureProgress.getPosTan(pro, pos, tan);
						c.save();
						c.translate(pos[0] - dotOffsetX, pos[1] - dotOffsetY);
						c.drawBitmap(dotBitmap, 0, 0, null);
						c.restore();
						pro += 1.5 * dotBitmap.getWidth();
					}
				}
			}

			// tiledBitmap is exactly the surface size and is drawn from the origin. CLAMP only
			// affects pixels outside it.
			if (tiledBitmap != null) {
				tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				bitmapShader = new BitmapShader(tiledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}
		}
	}

	/**
	 * colorStep is one over the number of gaps: the first position is colorStep/2, each next one is
	 * colorStep further, and the last is pinned to 1. Seven colors give 1/12, 3/12, 5/12, 7/12,
	 * 9/12, 11/12, 1.
	 */
	private void computeColorPositions() {
		colorStep = 1f / (colors.length - 1);
		colorPositions = new float[colors.length];
		for (int i = 0; i < colors.length; i++) {
			if (i == 0) {
				colorPositions[0] = colorStep / 2;
			}
			else if (i == colors.length - 1) {
				colorPositions[colors.length - 1] = 1;
			}
			else {
				colorPositions[i] = colorPositions[i - 1] + colorStep;
			}
		}
	}

	/**
	 * Positions are recomputed before the shader is built, because SweepGradient needs a positions
	 * array as long as the colors array. Before onSizeChanged the center is (0, 0).
	 */
	@Override
	public void setColors(int[] colors) {
		this.colors = colors;
		computeColorPositions();
		sweepShader = new SweepGradient(width / 2, height / 2, this.colors, colorPositions);
	}

	@Override
	public void setBackground(Bitmap bitmap) {
		this.background = bitmap;
	}

	/**
	 * The path must be rebuilt first, because updateShader reads the new pathMeasure. The gradient
	 * is then re-centered on the new middle.
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		this.width = w;
		this.height = h;
		rebuildPath(w, h, reversed, shapeType, waveMode);
		updateShader();
		sweepShader = new SweepGradient(w / 2, h / 2, colors, colorPositions);
	}

	@Override
	public void draw(Canvas canvas) {
		// The gradient rotates about the surface center by the accumulated angle.
		angle += rotationSpeed;
		rotationMatrix.setRotate(angle, width / 2, height / 2);
		sweepShader.setLocalMatrix(rotationMatrix);

		// Screen size is read from preferences on every draw. When both values are positive, the
		// background is rescaled to it and the scaled copy replaces the stored background.
		int w = PrefsHelper.getInt(PrefsHelper.KEY_SCREEN_WIDTH, context);
		int h = PrefsHelper.getInt(PrefsHelper.KEY_SCREEN_HEIGHT, context);
		if (background != null) {
			if (w > 0 && h > 0) {
				background = Bitmap.createScaledBitmap(background, w, h, false);
			}
			canvas.save();
			canvas.drawBitmap(background, 0, 0, null);
			canvas.restore();
		}

		if (fillType.equals("line")) {
			strokePaint.setShader(sweepShader);
			strokePaint.setStrokeWidth(strokeWidth);
		} else {
			// DST_IN keeps the rotating gradient (the destination) only where the dot bitmap (the
			// source) has alpha, so the colors show through the stamped dots.
			if (tiledBitmap != null && bitmapShader != null) {
				ComposeShader composeShader = new ComposeShader(sweepShader, bitmapShader, PorterDuff.Mode.DST_IN);
				strokePaint.setShader(composeShader);
			} else {
				// Without a dot bitmap the border is skipped for this frame, though the background
				// has already been drawn.
				return;
			}
		}
		canvas.drawPath(path, strokePaint);
	}

	/**
	 * One radius for all four corners. shapeHalfWidth also serves as the circle radius, and
	 * halfHeight is used only by "round".
	 */
	public void setShape(String shape, int cx, int cy, int halfWidth, int halfHeight, int corner) {
		cornerRadii[0] = corner;
		cornerRadii[2] = corner;
		cornerRadii[3] = corner;
		cornerRadii[1] = corner;
		cornerRadii[4] = corner;
		cornerRadii[5] = corner;
		cornerRadii[6] = corner;
		cornerRadii[7] = corner;
		this.shapeType = shape;
		this.shapeHalfWidth = halfWidth;
		this.shapeCenterX = cx;
		this.shapeCenterY = cy;
		this.shapeHalfHeight = halfHeight;
		rebuildPath(width, height, reversed, shapeType, waveMode);
		updateShader();
	}

	/**
	 * The parameters land in fields named differently: size sets waveAmplitude, amplitude sets
	 * waveSize, offset sets waveStart, and start sets waveSpan.
	 */
	public void setWave(String type, int size, int amplitude, int offset, int start) {
		this.waveMode = type;
		this.waveAmplitude = size; 
		this.waveSize = amplitude;
		this.waveStart = offset;
		this.waveSpan = start;
		rebuildPath(width, height, reversed, shapeType, waveMode);
		updateShader();
	}

	public void setArc(boolean reverse, int base, int offset, int thickness, int extent, int depth) {
		this.arcBase = base;
		this.arcExtent = extent;
		this.arcDepth = depth;
		// Integer midpoint of base and offset: base 200 and offset 150 give 350 / 2 = 175.
		this.arcMidOffset = (base + offset) / 2;
		this.arcOffset = offset;
		this.arcHeight = thickness;
		this.reversed = reverse;
		rebuildPath(width, height, reversed, shapeType, waveMode);
		updateShader();
	}

	/**
	 * Changes the corner curve sizes, so the path and the dot bitmap are rebuilt.
	 */
	public void setInset(int top, int bot) {
		this.topInset = top;
		this.bottomInset = bot;
		rebuildPath(width, height, reversed, shapeType, waveMode);
		updateShader();
	}

	/**
	 * Only stores the flag. The path changes at the next rebuild, from any shape setter or
	 * onSizeChanged.
	 */
	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	/**
	 * The dot is scaled to a square the size of the current stroke width. A zero width or a null
	 * bitmap keeps the previous dot, while the fill type still changes.
	 */
	public void setFill(String fill, Bitmap bmp) {
		this.fillType = fill;
		this.sourceBitmap = bmp;
		if (strokePaint.getStrokeWidth() > 0 && bmp != null) {
			dotBitmap = Bitmap.createScaledBitmap(bmp, (int) strokePaint.getStrokeWidth(), (int) strokePaint.getStrokeWidth(), false);
			dotOffsetX = dotBitmap.getWidth() / 2;
			dotOffsetY = dotBitmap.getHeight() / 2;
		}
		rebuildPath(width, height, reversed, shapeType, waveMode);
		updateShader();
	}

	/**
	 * strokeInset uses integer division, so a width of 75 gives 37. The path is rebuilt and the
	 * dot rescaled before updateShader, which needs both.
	 */
	public void setStrokeWidth(int size) {
		strokeWidth = size;
		strokeInset = size / 2;
		strokePaint.setStrokeWidth(strokeWidth);
		rebuildPath(width, height, reversed, shapeType, waveMode);
		if (size > 0 && sourceBitmap != null) {
			dotBitmap = Bitmap.createScaledBitmap(sourceBitmap, size, size, false);
			dotOffsetX = dotBitmap.getWidth() / 2;
			dotOffsetY = dotBitmap.getHeight() / 2;
		}
		updateShader();
	}

	public void setRotationSpeed(float speed) {
		// Jumps one step ahead immediately without advancing angle; the next draw recomputes the
		// rotation from angle. Before the first setColors or onSizeChanged there is no sweepShader
		// yet, and only the speed is kept.
		this.rotationSpeed = speed;
		// Update matrix để áp dụng ngay
		rotationMatrix.setRotate(angle + speed, width / 2, height / 2);
		if (sweepShader != null) sweepShader.setLocalMatrix(rotationMatrix);
	}
}
