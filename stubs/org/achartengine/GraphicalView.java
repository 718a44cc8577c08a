/*
 * Stand-in for AChartEngine's chart view (see ChartFactory): draws each series as a line, scaled
 * to the view, in its renderer's colour and width. Labels, grid, axes and fills are not drawn.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
  private final XYMultipleSeriesDataset dataset;
  private final XYMultipleSeriesRenderer renderer;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * AChartEngine's own GraphicalView is built from a chart object; this stub instead takes the
   * dataset and renderer straight from ChartFactory.
   */
  public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
      XYMultipleSeriesRenderer renderer) {
    super(context);
    this.dataset = dataset;
    this.renderer = renderer;
    paint.setStyle(Paint.Style.STROKE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
      XYSeries series = dataset.getSeriesAt(i);
      if (series.getItemCount() < 2) {
        continue;
      }
      double maxX = series.getX(series.getItemCount() - 1);
      double maxY = 0;
      for (int j = 0; j < series.getItemCount(); j++) {
        maxY = Math.max(maxY, series.getY(j));
      }
      if (maxX <= 0 || maxY <= 0) {
        continue;
      }
      Path path = new Path();
      for (int j = 0; j < series.getItemCount(); j++) {
        float x = (float) (series.getX(j) / maxX * getWidth());
        float y = (float) (getHeight() - series.getY(j) / maxY * getHeight());
        if (j == 0) {
          path.moveTo(x, y);
        } else {
          path.lineTo(x, y);
        }
      }
      XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
      paint.setColor(seriesRenderer.getColor());
      paint.setStrokeWidth(seriesRenderer.getLineWidth());
      canvas.drawPath(path, paint);
    }
  }
}
