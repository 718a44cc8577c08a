/*
 * Runs a network speed test from a speedometer screen. A tap starts a worker thread that waits for
 * a host list, picks the host nearest to the device's own coordinates, and then runs ping,
 * download and upload tests one after another. The worker polls each test in a loop and posts
 * every display change to the UI thread, where the speedometer, text fields and two line charts
 * are updated only while the fragment is still added. When the loop ends, the worker waits for
 * those posts to run, stores the last shown values through the injected HistoryDAO, and switches
 * to the result screen. The host lookup starts when the view is built and is restarted from
 * onResume or a tap whenever its field is null.
 */
package com.NorneRix.testSpeed.ui.fragments;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.SpeedTestApp;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;
import com.NorneRix.testSpeed.enums.FragmentEnum;
import com.NorneRix.testSpeed.enums.ThemeEnum;
import com.NorneRix.testSpeed.enums.TypeInternetConnectionEnum;
import com.NorneRix.testSpeed.ui.views.SpeedometerView;
import com.NorneRix.testSpeed.utils.GetSpeedTestHostsHandler;
import com.NorneRix.testSpeed.utils.HttpDownloadTest;
import com.NorneRix.testSpeed.utils.HttpUploadTest;
import com.NorneRix.testSpeed.utils.InternetUtils;
import com.NorneRix.testSpeed.utils.PingTest;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Passed as both lifecycle owner and observer to the theme LiveData, so onChanged recolors the
 * views whenever the theme value changes while the fragment is active.
 */
public class SpeedTestFragment extends BaseFragment {

    /**
     * Filled by the app component in onCreateView; used on the worker thread to store one row for
     * each run that gets past the host search.
     */
    @Inject HistoryDAO mHistoryDAO;

    /**
     * The default bus instance; it is registered in initView and unregistered in onDestroy, so
     * onEvent receives posts in between.
     */
    private EventBus mEventBus = EventBus.getDefault();

    /**
     * Host lookup shared by the lifecycle methods and the worker thread. Null means none exists or
     * the last one timed out, and each place that finds it null creates and starts a new one.
     */
    private GetSpeedTestHostsHandler mGetSpeedTestHostsHandler = null;
    /**
     * Created in initView with at most one decimal digit, e.g. 12.34 formats as 12.3 and 5.0 as 5;
     * the UI runnables skip value text updates while it is null.
     */
    private DecimalFormat mDecimalFormat;

    TextView mHostName;
    SpeedometerView mSpeedometerView;

    public static SpeedTestFragment newInstance() {
        return new SpeedTestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root view's layout params from the container are not
        // applied; every later view lookup goes through mCurrentView.
        mCurrentView = inflater.inflate(R.layout.speed_test_fragment, null);

        // Injection fills mHistoryDAO before any test run can reach the history insert.
        SpeedTestApp.getAppComponent().inject(this);

        bindButterKnife();

        setHasOptionsMenu(true);

        initView();

        // onChanged reads views from mCurrentView, so observing the theme comes after inflation
        // and initView; LiveData drops this observer when the fragment is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);

        return mCurrentView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Feeds the current connection type straight to the same handler the EventBus calls.
        onEvent(InternetUtils.getTypeInternetConnection(mListenerActivity));

        // Only creates a lookup when none exists or the worker discarded the last one after a
        // timeout; an existing lookup, running or finished, is reused.
        if (mGetSpeedTestHostsHandler == null) {

            mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            mGetSpeedTestHostsHandler.start();
        }
    }

    @Override
    public void onDestroy() {

        // Pairs with the register call in initView; without it the default bus would keep a
        // reference to this destroyed fragment.
        mEventBus.unregister(this);

        super.onDestroy();
    }

    /**
     * Subscriber method that the EventBus finds by its onEvent name; onResume also calls it
     * directly.
     */
    public void onEvent(TypeInternetConnectionEnum typeInternetConnectionEnum) {
    }

    /**
     * Entry point of a test run from a tap on the speedometer. A run needs an attached activity,
     * an added fragment and a working connection; otherwise only a toast is shown.
     */
    private void clickStartButton() {

        if (mListenerActivity != null && isAdded() && InternetUtils.isInternetEnable(mListenerActivity)) {

            // Hidden for the length of the run; the last UI runnable makes it visible again before
            // switching screens.
            mListenerActivity.setVisibilityBottomNavigation(View.INVISIBLE);

            // Same null check as in onResume, for a tap that comes after a timeout cleared the
            // lookup.
            if (mGetSpeedTestHostsHandler == null) {

                mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
                mGetSpeedTestHostsHandler.start();
            }

            // All network work happens on this plain thread. Every view change is posted back with
            // runOnUiThread and checked with isAdded there, because the fragment can be detached
            // while the test is still running.
            new Thread(new Runnable() {

                // These hold the latest displayed values. They are written inside the UI-thread
                // runnables and read by this worker thread when the history row is built, after
                // those runnables have run.
                float ping = 0.0f;
                float download = 0.0f;
                float upload = 0.0f;

                // Looked up once when the runnable is built on the UI thread, then used only from
                // the posted runnables.
                TextView downloadTextView = mCurrentView.findViewById(R.id.download_current_value);
                TextView uploadTextView = mCurrentView.findViewById(R.id.upload_current_value);

                @Override
                public void run() {

                    // Each failed check of the host lookup costs one count and a 100 ms sleep, so
                    // 600 counts give up after about 60 seconds.
                    int timeCount = 600; //1min

                    try {

                        mListenerActivity.runOnUiThread(() -> {

                            // isAdded is checked inside each runnable because the fragment may be
                            // removed between the post and its run, and getString fails on a
                            // detached fragment.
                            if (isAdded() && mListenerActivity != null) {

                                mHostName.setText(getString(R.string.title_best_server));
                                mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.SEARCH_SERVER);
                                mSpeedometerView.animationCheckSpeedometer();
                            }
                        });

                        // wait for closest test host
                        while (mGetSpeedTestHostsHandler.isFinished() == false) {

                            timeCount--;

                            try {

                                Thread.sleep(100);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            // On timeout the UI goes back to the start stage and the shared field
                            // is set to null, so the next resume or tap starts a fresh lookup. The
                            // return skips the test, the history insert and the result screen.
                            if (timeCount <= 0) {

                                mListenerActivity.runOnUiThread(() -> {

                                    try {

                                        if (isAdded() && mListenerActivity != null) {

                                            Toast.makeText(mListenerActivity.getApplicationContext(),
                                                    getString(R.string.toast_not_internet),
                                                    Toast.LENGTH_LONG)
                                                    .show();
                                            mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                            mHostName.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                });
                                mGetSpeedTestHostsHandler = null;
                                return;
                            }
                        }

                        // find closest server
                        HashMap<Integer, String> mapKey = mGetSpeedTestHostsHandler.getMapKey();
                        // Both maps use the same host key: mapKey gives the host's address, and
                        // mapValue gives a list of strings whose first two entries are read as
                        // latitude and longitude.
                        HashMap<Integer, List<String>> mapValue = mGetSpeedTestHostsHandler.getMapValue();
                        double selfLat = mGetSpeedTestHostsHandler.getSelfLat();
                        double selfLon = mGetSpeedTestHostsHandler.getSelfLon();
                        // Start value for the minimum search. A host is chosen only if its
                        // distance is below this value; if none is, findServerIndex stays 0 and
                        // the lookups below use key 0.
                        double minDistance = 19349458;
                        double dist = 0.0;
                        int findServerIndex = 0;

                        Set<Integer> keys = mapKey.keySet();
                        Iterator<Integer> itr = keys.iterator();

                        Integer key;
                        while (itr.hasNext()) {

                            key = itr.next();

                            // Location.distanceTo returns meters between the device coordinates
                            // reported by the lookup and the host's coordinates.
                            Location source = new Location("Source");
                            source.setLatitude(selfLat);
                            source.setLongitude(selfLon);

                            List<String> ls = mapValue.get(key);
                            Location dest = new Location("Dest");
                            dest.setLatitude(Double.parseDouble(ls.get(0)));
                            dest.setLongitude(Double.parseDouble(ls.get(1)));
                            double distance = source.distanceTo(dest);


                            // The strict comparison keeps the first of two equally near hosts, in
                            // the HashMap's key iteration order.
                            if (minDistance > distance) {

                                minDistance = distance;
                                dist = distance;
                                findServerIndex = key;
                            }

                        }

                        // testAddr and info both come from the chosen key, so the address and the
                        // value list describe the same host.
                        String testAddr = mapKey.get(findServerIndex);
                        final List<String> info = mapValue.get(findServerIndex);
                        // Copied into a final local so the lambda below can capture it.
                        final double closestDistance = dist;

                        // update the GUI
                        mListenerActivity.runOnUiThread(() -> {

                            try {

                                if (isAdded() && mListenerActivity != null) {
                                    // The label is set only when the chosen key has a value list
                                    // with entries at indexes 3 and 5. Distance is shown in
                                    // kilometers with one decimal, e.g. 12345 meters becomes 12.3.
                                    if (info != null && info.get(3) != null && info.get(5) != null) {

                                        mHostName.setText(String.format(getResources().getString(R.string.title_hosted_by),
                                                info.get(5),
                                                info.get(3),
                                                new DecimalFormat("#.#").format(closestDistance / 1000)));
                                    }
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        });

                        // Chart renderers are built once on this worker thread and reused for
                        // every chart drawn during the run; the layouts themselves are changed
                        // only inside UI runnables.
                        LinearLayout downloadChartLayout = mCurrentView.findViewById(R.id.chartDownload);

                        //Create chart download
                        //DOWNLOAD
                        XYSeriesRenderer currentRendererDownload = new XYSeriesRenderer();

                        //Create fill download
                        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.NONE);
                        // The fill here, and the grid, axes and margins below, use fully
                        // transparent colors, so only the colored line shows.
                        fill.setColor(Color.parseColor("#00FFFFFF"));
                        currentRendererDownload.addFillOutsideLine(fill);

                        currentRendererDownload.setDisplayChartValues(false);
                        currentRendererDownload.setColor(Color.parseColor("#60F6B7"));
                        currentRendererDownload.setShowLegendItem(false);
                        currentRendererDownload.setLineWidth(2f);

                        XYMultipleSeriesRenderer multiRendererDownload = new XYMultipleSeriesRenderer();
                        // Zero labels on both axes, with zoom and pan turned off, leave each chart
                        // as a static line inside its layout.
                        multiRendererDownload.setXLabels(0);
                        multiRendererDownload.setYLabels(0);
                        multiRendererDownload.setZoomEnabled(false);
                        multiRendererDownload.setPanEnabled(false, false);
                        multiRendererDownload.setZoomButtonsVisible(false);
                        multiRendererDownload.setGridColor(Color.parseColor("#00FFFFFF"));
                        multiRendererDownload.setXAxisColor(Color.parseColor("#00FFFFFF"));
                        multiRendererDownload.setYAxisColor(Color.parseColor("#00FFFFFF"));
                        multiRendererDownload.setMarginsColor(Color.argb(0x00, 0xff, 0xff, 0xff));

                        multiRendererDownload.addSeriesRenderer(currentRendererDownload);

                        LinearLayout uploadChartLayout = mCurrentView.findViewById(R.id.chartUpload);

                        // UPLOAD
                        XYSeriesRenderer currentRendererUpload = new XYSeriesRenderer();

                        //Create fill upload
                        XYSeriesRenderer.FillOutsideLine fillUp = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                        // This fill uses the BOUNDS_ALL type but a transparent color, so it adds
                        // nothing visible either.
                        fillUp.setColor(Color.parseColor("#00FFFFFF"));
                        currentRendererUpload.addFillOutsideLine(fillUp);

                        currentRendererUpload.setDisplayChartValues(false);
                        currentRendererUpload.setColor(Color.parseColor("#5FE6FF"));
                        currentRendererUpload.setAnnotationsColor(Color.parseColor("#00FFFFFF"));
                        currentRendererUpload.setShowLegendItem(false);
                        currentRendererUpload.setLineWidth(2f);

                        XYMultipleSeriesRenderer multiRendererUpload = new XYMultipleSeriesRenderer();
                        multiRendererUpload.setXLabels(0);
                        multiRendererUpload.setYLabels(0);
                        multiRendererUpload.setZoomEnabled(false);
                        multiRendererUpload.setPanEnabled(false, false);
                        multiRendererUpload.setZoomButtonsVisible(false);
                        multiRendererUpload.setGridColor(Color.parseColor("#00FFFFFF"));
                        multiRendererUpload.setXAxisColor(Color.parseColor("#00FFFFFF"));
                        multiRendererUpload.setYAxisColor(Color.parseColor("#00FFFFFF"));
                        multiRendererUpload.setMarginsColor(Color.argb(0x00, 0xff, 0xff, 0xff));

                        multiRendererUpload.addSeriesRenderer(currentRendererUpload);

                        try {

                            // Keeps the host label on screen for three seconds before the stage
                            // switches to ping.
                            Thread.sleep(3000);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // reset GUI
                        mListenerActivity.runOnUiThread(() -> {

                            try {

                                if (isAdded() && mListenerActivity != null) {

                                    // Clears values and charts from any earlier run before the
                                    // first measurement of this run is posted.
                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_PING);
                                    downloadTextView.setText("0");
                                    downloadChartLayout.removeAllViews();
                                    uploadTextView.setText("0");
                                    uploadChartLayout.removeAllViews();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        });

                        // start test
                        final List<Double> listeningPingArray = new ArrayList<>();
                        // Buffers of instant readings; the download and upload buffers are redrawn
                        // as whole charts on each pass.
                        final List<Double> listeningDownloadArray = new ArrayList<>();
                        final List<Double> listeningUploadArray = new ArrayList<>();

                        // inX means the test was started and finishX means it reported finished. A
                        // stage starts only on the pass after the previous stage's finished flag
                        // was set at the bottom of the loop.
                        boolean inPing = false;
                        boolean finishPing = false;
                        boolean inDownload = false;
                        boolean finishDownload = false;
                        boolean inUpload = false;
                        boolean finishUpload = false;
                        // The host's value at index 6, with the text ":8080" removed, is the ping
                        // target; the 6 is passed through to PingTest as given.
                        PingTest pingTest = new PingTest(info.get(6).replace(":8080", ""), 6);
                        // download from the server's directory to measure download speed
                        HttpDownloadTest downloadTest = new HttpDownloadTest(testAddr.replace(testAddr.split("/")[testAddr.split("/").length - 1], ""));
                        // Upload goes to testAddr itself, while the download uses testAddr with
                        // its last "/"-separated segment removed, e.g. a/b/c.x gives a/b/. replace
                        // removes every occurrence of that segment text, not only the trailing
                        // one.
                        HttpUploadTest uploadTest = new HttpUploadTest(testAddr);

                        // Each pass starts any stage whose turn has come, posts the current
                        // display values, checks the connection and the exit condition, records
                        // finished flags and sleeps. Trace: pass 1 starts ping; once PingTest
                        // reports finished, the flag is set at the bottom, and the next pass
                        // starts the download and shows the average round trip.
                        while (true) {

                            if (inPing == false) {

                                // ping should run at first
                                pingTest.start();
                                inPing = true;

                            }

                            // The download starts in the same pass that first sees finishPing, so
                            // its instant rate is already read later in that pass.
                            if (finishPing == true && inDownload == false) {

                                // ping finished, download should run secondly
                                downloadTest.start();
                                inDownload = true;

                            }

                            if (finishDownload == true && inUpload == false) {

                                // download finished, upload should run thirdly
                                uploadTest.start();
                                inUpload = true;

                            }

                            // After ping finishes, its average is posted again on every later
                            // pass, so the ping reading stays fixed while download and upload run.
                            if (finishPing == true) {

                                //finish add ping result
                                mListenerActivity.runOnUiThread(() -> {

                                    try {

                                        if (isAdded() && mListenerActivity != null) {

                                            ping = pingTest.getAvgRtt();
                                            // A zero round trip is shown as 10, and that same 10
                                            // is what reaches the history row and the result
                                            // screen.
                                            ping = (ping == 0) ? 10 : ping;
                                            mSpeedometerView.setCurrentValuePing(ping);
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                });
                            } else {

                                //add all ping test in buffer
                                listeningPingArray.add(Double.valueOf(pingTest.getInstantRtt()));

                                mListenerActivity.runOnUiThread(() -> {

                                    try {

                                        if (isAdded() && mListenerActivity != null) {

                                            //show instant ping
                                            ping = pingTest.getInstantRtt();
                                            ping = (ping == 0) ? 10 : ping;
                                            mSpeedometerView.setCurrentValuePing(ping);
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                });
                            }

                            if (finishPing == true) {

                                if (finishDownload == true) {

                                    // A final rate of zero posts nothing, which leaves the last
                                    // instant value both on screen and in download. A nonzero
                                    // final value is posted again on every later pass, including
                                    // passes during the upload.
                                    if (downloadTest.getFinalDownloadRate() != 0) {

                                        //final download test result
                                        mListenerActivity.runOnUiThread(() -> {

                                            try {

                                                if (isAdded() && mListenerActivity != null) {

                                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                                    download = downloadTest.getFinalDownloadRate();

                                                    if (mDecimalFormat != null) {

                                                        downloadTextView.setText(mDecimalFormat.format(download));
                                                        mSpeedometerView.setAnimatedValue(download);
                                                    }
                                                }
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                } else {

                                    //add all download test in buffer
                                    listeningDownloadArray.add(Double.valueOf(downloadTest.getInstantDownloadRate()));

                                    // Two separate posts: one updates the number and the
                                    // speedometer, and the other rebuilds the chart.
                                    mListenerActivity.runOnUiThread(() -> {

                                        try {

                                            if (isAdded() && mListenerActivity != null) {

                                                //show instant download rate
                                                download = downloadTest.getInstantDownloadRate();
                                                mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                                if (mDecimalFormat != null) {

                                                    downloadTextView.setText(mDecimalFormat.format(download));
                                                    mSpeedometerView.setAnimatedValue(download);
                                                }
                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    });

                                    mListenerActivity.runOnUiThread(() -> {

                                        try {

                                            if (isAdded() && mListenerActivity != null) {

                                                // Each pass inserts a new chart, built from the
                                                // whole buffer so far, at position 0 of the layout;
                                                // x is the reading index and y is the rate.
                                                XYSeries currentSeriesDownload = new XYSeries("");
                                                currentSeriesDownload.setTitle("");
                                                int v = 0;

                                                // The readings are copied into a local list on the
                                                // UI thread, and the chart is drawn from that copy.
                                                List<Double> buffer = new ArrayList<Double>();

                                                buffer.addAll(listeningDownloadArray);

                                                Iterator<Double> bufferIteratorDownload = buffer.iterator();
                                                while (bufferIteratorDownload.hasNext()) {

                                                    double num = bufferIteratorDownload.next();
                                                    currentSeriesDownload.add(v, num);
                                                    v++;
                                                }

                                                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

                                                dataset.addSeries(currentSeriesDownload);

                                                GraphicalView chartViewDownload = ChartFactory.getLineChartView(mListenerActivity.getBaseContext(), dataset, multiRendererDownload);
                                                downloadChartLayout.addView(chartViewDownload, 0);
                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    });
                                }
                            }

                            if (finishDownload == true) {

                                if (finishUpload == true) {

                                    // Same zero rule as for download: a zero final upload rate
                                    // leaves the last instant value in place.
                                    if (uploadTest.getFinalUploadRate() != 0) {

                                        //final upload test result
                                        mListenerActivity.runOnUiThread(() -> {

                                            try {

                                                if (isAdded() && mListenerActivity != null) {

                                                    upload = uploadTest.getFinalUploadRate();

                                                    if (mDecimalFormat != null) {

                                                        uploadTextView.setText(mDecimalFormat.format(upload));
                                                        mSpeedometerView.setAnimatedValue(upload);
                                                    }
                                                }
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                } else {

                                    //add all upload test in buffer
                                    listeningUploadArray.add(Double.valueOf(uploadTest.getInstantUploadRate()));
                                    mListenerActivity.runOnUiThread(() -> {

                                        try {

                                            if (isAdded() && mListenerActivity != null) {

                                                //show instant upload rate
                                                upload = uploadTest.getInstantUploadRate();

                                                if (mDecimalFormat != null) {

                                                    uploadTextView.setText(mDecimalFormat.format(upload));
                                                    mSpeedometerView.setAnimatedValue(upload);
                                                }
                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    });

                                    mListenerActivity.runOnUiThread(() -> {

                                        try {

                                            if (isAdded() && mListenerActivity != null) {

                                                XYSeries currentSeriesUpload = new XYSeries("");
                                                currentSeriesUpload.setTitle("");
                                                int v = 0;

                                                List<Double> bufferU = new ArrayList<Double>();
                                                bufferU.addAll(listeningUploadArray);

                                                Iterator<Double> bufferIteratorUpload = bufferU.iterator();
                                                while (bufferIteratorUpload.hasNext()) {
                                                    double num = bufferIteratorUpload.next();
                                                    // The first upload point is plotted as 0 whatever it
                                                    // read, e.g. readings 3.1 and 4.0 plot as 0 and 4.0,
                                                    // so the line starts at the baseline.
                                                    if (v == 0) {
                                                        num = 0;
                                                    }
                                                    currentSeriesUpload.add(v, num);
                                                    v++;
                                                }

                                                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                                                dataset.addSeries(currentSeriesUpload);
                                                GraphicalView chartViewUpload = ChartFactory.getLineChartView(mListenerActivity.getBaseContext(), dataset, multiRendererUpload);
                                                uploadChartLayout.addView(chartViewUpload, 0);

                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    });

                                }
                            }

                            // Losing the connection mid-test ends the loop with a toast. The
                            // worker still goes on to store history and open the result screen
                            // with the values shown so far.
                            if (InternetUtils.isInternetEnable(mListenerActivity) == false) {

                                mListenerActivity.runOnUiThread(() -> {

                                    if (isAdded() && mListenerActivity != null) {

                                        Toast.makeText(mListenerActivity,
                                                getString(R.string.title_internet_connection),
                                                Toast.LENGTH_LONG)
                                                .show();
                                        mHostName.setVisibility(View.INVISIBLE);
                                    }
                                });
                                break;
                            }

                            // finishUpload is set at the bottom of a pass, so the loop exits on
                            // the pass after the upload finishes, once the final upload value has
                            // been posted.
                            if (finishPing == true && finishDownload == true && finishUpload == true) {

                                break;
                            }

                            // Finished flags are read here, after the display work, so a stage's
                            // final result is shown on the pass after it finishes.
                            if (pingTest.isFinished() == true) {

                                finishPing = true;
                            }

                            if (downloadTest.isFinished() == true) {

                                finishDownload = true;
                            }

                            if (uploadTest.isFinished() == true) {

                                finishUpload = true;
                            }

                            // Polls every 300 ms while ping is in progress and every 100 ms
                            // otherwise.
                            if (inPing == true && finishPing == false) {

                                try {

                                    Thread.sleep(300);
                                } catch (InterruptedException e) {

                                }
                            } else {

                                try {

                                    Thread.sleep(100);
                                } catch (InterruptedException e) {

                                }
                            }
                        }
                    } catch (Exception e) {

                        // Any exception from the host selection or the test loop lands here. The
                        // run then continues to the history insert and the result screen with the
                        // values already shown.
                        e.printStackTrace();
                    }

                    // Connection type and signal level are read after the test ends, not before it
                    // starts.
                    TypeInternetConnectionEnum typeInternetConnection = InternetUtils.getTypeInternetConnection(mListenerActivity);

                    int signalStrength = InternetUtils.internetSignalLevel(mListenerActivity, typeInternetConnection);

                    // ping, download and upload are written by the posted UI runnables, so wait
                    // until the UI thread has run every one posted so far.
                    CountDownLatch uiUpdated = new CountDownLatch(1);
                    mListenerActivity.runOnUiThread(uiUpdated::countDown);
                    try {

                        uiUpdated.await();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }

                    // Stores the run with the current time in milliseconds. Ping, download and
                    // upload are the last values written by the UI runnables, so a stage that
                    // never posted a value is stored as 0.
                    mHistoryDAO.insert(new HistoryEntity(System.currentTimeMillis(), ping, download, upload, typeInternetConnection.name(), signalStrength));

                    // The result UI is posted only while the activity reference is set, and the
                    // runnable checks again on the UI thread.
                    if (mListenerActivity != null) {

                        mListenerActivity.runOnUiThread(() -> {

                            try {

                                if (isAdded() && mListenerActivity != null) {

                                    mHostName.setText("");
                                    // Restores the bottom navigation hidden at the start of the
                                    // run before switching to the result fragment.
                                    mListenerActivity.setVisibilityBottomNavigation(View.VISIBLE);
                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                    Bundle bundle = new Bundle();
                                    // The label is "Wifi" for WIFI and "Mobile network" for every
                                    // other connection type; the network name is added only for
                                    // WIFI.
                                    bundle.putString(KEY_CONNECTION_TYPE, typeInternetConnection == TypeInternetConnectionEnum.WIFI ? "Wifi" : "Mobile network");
                                    if (typeInternetConnection == TypeInternetConnectionEnum.WIFI) {
                                        bundle.putString(KEY_NETWORK_NAME, InternetUtils.getNameCurrentWiFi(mListenerActivity));
                                    }
                                    // Ping is formatted here, while download and upload are copied
                                    // from the text views, so the result screen gets the strings
                                    // last displayed, e.g. "0" when a stage never posted after the
                                    // reset.
                                    bundle.putString(KEY_PING_VALUE, mDecimalFormat.format(ping));
                                    bundle.putString(KEY_DOWNLOAD_VALUE, downloadTextView.getText().toString());
                                    bundle.putString(KEY_UPLOAD_VALUE, uploadTextView.getText().toString());
                                    mListenerActivity.switchFragment(FragmentEnum.RESULT_FRAGMENT, bundle);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        });
                    }
                }
            }).start();
        } else {

            // Reached when the activity is gone, the fragment is not added or there is no
            // connection; each of these cases shows the same no-internet toast.
            Toast.makeText(mListenerActivity, getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
            mHostName.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroy.
        if (mEventBus != null) mEventBus.register(this);

        mDecimalFormat = new DecimalFormat("#.#");

        // The host lookup starts as soon as the view is built, so it may already be finished when
        // the user taps.
        mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
        mGetSpeedTestHostsHandler.start();

        // A tap reveals the result block before the run starts, so the value fields are visible
        // while they update.
        mSpeedometerView.setOnClickListener(v -> {

            ButterKnife.findById(mCurrentView, R.id.result_layout).setVisibility(View.VISIBLE);
            clickStartButton();
        });
    }

    /**
     * The Integer from the theme LiveData is not used. Every color is read again from the
     * ThemeEnum resource ids, so the current theme decides each one.
     */
    @Override
    public void onChanged(Integer integer) {

        mHostName.setTextColor(getResources().getColor(ThemeEnum.COLOR_HOST_NAME.getRes()));
        mSpeedometerView.setColorTextTitleSpeed(getResources().getColor(ThemeEnum.COLOR_TITLE_SPEED.getRes()));
        mSpeedometerView.setColorTextUnits(getResources().getColor(ThemeEnum.COLOR_UNITS.getRes()));
        mSpeedometerView.setColorTextCurrentValueSpeed(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextTitlePing(getResources().getColor(ThemeEnum.COLOR_TITLE_PING.getRes()));
        mSpeedometerView.setColorTextValuePing(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextStartBtn(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setDefaultColorView(getResources().getColor(ThemeEnum.COLOR_DEFAULT_SPEEDOMETER.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.download_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.upload_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));
        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_download)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_upload)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
    }
}
