package in.selredex.vodafonecaf.new_request.webutil.callbacks;

/**
 * Get SIM Start Series Response
 */

public interface SimStartSeriesCallback {
    /**
     * Success delivers the SIM start series as a single string.
     */
    void getSimStartSeriesCompleted(String startSeries);

    void getSimStartSeriesFailed(int errorCode);
}
