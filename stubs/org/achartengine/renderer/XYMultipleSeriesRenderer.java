/*
 * Stand-in for AChartEngine's chart renderer (see org.achartengine.ChartFactory). It holds the
 * series renderers; labels, zoom, pan, grid, axes and margins are not drawn by GraphicalView, so
 * their setters keep nothing.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
  private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();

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
  }

  public void setYLabels(int yLabels) {
  }

  public void setZoomEnabled(boolean enabled) {
  }

  public void setPanEnabled(boolean enabledX, boolean enabledY) {
  }

  public void setZoomButtonsVisible(boolean visible) {
  }

  public void setGridColor(int color) {
  }

  public void setXAxisColor(int color) {
  }

  public void setYAxisColor(int color) {
  }

  public void setMarginsColor(int color) {
  }
}
