/*
 * Stand-in for AChartEngine's series renderer (see org.achartengine.ChartFactory). GraphicalView
 * draws the line's colour and width; fills, values, annotations and legend are not drawn, so their
 * setters keep nothing.
 */
package org.achartengine.renderer;

public class XYSeriesRenderer {
  private int color;
  private float lineWidth = 1f;

  public static class FillOutsideLine {
    public enum Type { NONE, BOUNDS_ALL }

    public FillOutsideLine(Type type) {
    }

    public void setColor(int color) {
    }
  }

  public void addFillOutsideLine(FillOutsideLine fill) {
  }

  public void setDisplayChartValues(boolean display) {
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setAnnotationsColor(int color) {
  }

  public void setShowLegendItem(boolean show) {
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }
}
