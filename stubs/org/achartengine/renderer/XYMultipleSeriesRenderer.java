/*
 * Stand-in for AChartEngine's chart renderer (see org.achartengine.ChartFactory). It holds the
 * series renderers; labels, zoom, pan, grid, axes and margins are not drawn by GraphicalView, so
 * their setters only keep the value.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
  private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
  private int xLabels;
  private int yLabels;
  private boolean zoomEnabled;
  private boolean panEnabled;
  private boolean zoomButtonsVisible;
  private int gridColor;
  private int xAxisColor;
  private int yAxisColor;
  private int marginsColor;

  public void addSeriesRenderer(XYSeriesRenderer renderer) {
    seriesRenderers.add(renderer);
  }

  public int getSeriesRendererCount() {
    return seriesRenderers.size();
  }

  public XYSeriesRenderer getSeriesRendererAt(int index) {
    return seriesRenderers.get(index);
  }

  public void setXLabels(int xLabels) {
    this.xLabels = xLabels;
  }

  public void setYLabels(int yLabels) {
    this.yLabels = yLabels;
  }

  public void setZoomEnabled(boolean enabled) {
    zoomEnabled = enabled;
  }

  public void setPanEnabled(boolean enabledX, boolean enabledY) {
    panEnabled = enabledX || enabledY;
  }

  public void setZoomButtonsVisible(boolean visible) {
    zoomButtonsVisible = visible;
  }

  public void setGridColor(int color) {
    gridColor = color;
  }

  public void setXAxisColor(int color) {
    xAxisColor = color;
  }

  public void setYAxisColor(int color) {
    yAxisColor = color;
  }

  public void setMarginsColor(int color) {
    marginsColor = color;
  }
}
