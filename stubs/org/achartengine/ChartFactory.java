/*
 * Stand-in for the AChartEngine charting library, which no registry here serves: only the members
 * that SpeedTestFragment calls. Own code, not the library's.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

  public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
      XYMultipleSeriesRenderer renderer) {
    return new GraphicalView(context, dataset, renderer);
  }
}
