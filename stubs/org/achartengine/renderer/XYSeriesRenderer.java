/*
 * Stand-in for AChartEngine's series renderer (see org.achartengine.ChartFactory). The line's
 * colour and width are drawn; fills, values, annotations and legend are kept but not drawn.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
  private int color;
  private float lineWidth = 1f;
  private boolean displayChartValues;
  private boolean showLegendItem;
  private int annotationsColor;
  private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

  public static class FillOutsideLine {
    public enum Type { NONE, BOUNDS_ALL }

    private final Type type;
    private int color;

    public FillOutsideLine(Type type) {
      this.type = type;
    }

    public void setColor(int color) {
      this.color = color;
    }
  }

  public void addFillOutsideLine(FillOutsideLine fill) {
    fillOutsideLines.add(fill);
  }

  public void setDisplayChartValues(boolean display) {
    displayChartValues = display;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setAnnotationsColor(int color) {
    annotationsColor = color;
  }

  public void setShowLegendItem(boolean show) {
    showLegendItem = show;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }
}
