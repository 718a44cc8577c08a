/*
 * Measures download speed on its own thread by reading up to two test images from a base URL and
 * counting the bytes received. During reading it keeps an instant rate in megabits per second,
 * using bytes so far over time since start. After the loop it stores a final rate computed the
 * same way. Callers can poll getInstantDownloadRate during the run and check isFinished before
 * reading getFinalDownloadRate. The test stops at 15 seconds even partway through a file.
 */
package com.NorneRix.testSpeed.utils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpDownloadTest extends Thread {
	private HttpURLConnection httpConn = null;
	private String fileURL = "";
	private float finalDownloadRate = 0;
    private boolean finished = false;

	/**
	 * Rounds HALF_UP on the exact binary value, so round(1.005, 2) gives 1.0 because 1.005 is
	 * stored slightly below. NaN or infinity makes BigDecimal throw, and the result is then 0.
	 */
	static float round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();                                 

	    try {
	        BigDecimal bd = new BigDecimal(value);
	        bd = bd.setScale(places, RoundingMode.HALF_UP);
	        return bd.floatValue();
	    }
	    catch(Exception e)
	    {
	        return 0;
	    }
	}
	
    public HttpDownloadTest(String url)
	{
		fileURL = url;
	}

    private float instantDownloadRate = 0;
	public float getInstantDownloadRate(){
		return instantDownloadRate;
	}
	
	private void setInstantDownloadRate(int readByte, double time){
		if (readByte >= 0) {
            // For example, 2,500,000 bytes is 20 megabits, and after 4 s the rate is 5.0. At time
            // 0 the division gives infinity, which round turns into 0.
            float megabits = readByte * 8 / 1000000f;
            float rate = (float) (megabits / time);
			instantDownloadRate = round(rate, 2);
		} else {
			instantDownloadRate = 0;
		}
	}
	
	public float getFinalDownloadRate(){
		return round(finalDownloadRate, 2);
	}

    public boolean isFinished() {
        return finished;
    }

    public void run(){
		
		List<String> urls = new ArrayList<String>();
		
		// File names are appended directly, so the base URL must end with a path separator. The
		// larger image is tried first.
		urls.add(fileURL+"random4000x4000.jpg");
		urls.add(fileURL +"random3000x3000.jpg");
        long start = System.currentTimeMillis();
		// The total counts bytes from both files together, measured from the one start time.
		int totalRead = 0;
		int responseCode = 0;
		outer:
		for (String url : urls) {
			try {
				httpConn = (HttpURLConnection) new URL(url).openConnection();
				// getResponseCode sends the request and waits for the status line.
				responseCode = httpConn.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (responseCode == 200) {
                    InputStream inputStream = httpConn.getInputStream();

					byte[] buffer = new byte[1024 * 10];  // 10 KB read buffer
					int len;

                    while(true){
                        len = inputStream.read(buffer);
                        if(len != -1) {
                            totalRead += len;
                        }else{
                            break;
                        }
                        double elapsedTimeMs = System.currentTimeMillis() - start;
                        double elapsedTimeSec = elapsedTimeMs/1000.0;
                        setInstantDownloadRate(totalRead, elapsedTimeSec);
                        // Leaving the outer loop skips any remaining file and goes straight to the
                        // final rate.
                        if(elapsedTimeSec >= 15){
                            // the whole test stops after 15 seconds
                            break outer;
                        }
                    }
                    inputStream.close();
					httpConn.disconnect();
				}else{
					System.out.println("Link not found...");
				}		
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// also after the 15 second break or a failed read
				if (httpConn != null) httpConn.disconnect();
			}
		}
        double elapsedTimeMs = System.currentTimeMillis() - start;
        double elapsedTimeSec = elapsedTimeMs/1000.0;
        // For example, 15,000,000 bytes in 15 s gives 120 megabits / 15 = 8.0 Mb/s.
        double mb = totalRead * 8;
        mb = mb / (1000000);
        finalDownloadRate = (float) (mb/elapsedTimeSec);
        finished=true; // the final download rate is ready
	}

}
