package app.ui;

/**
 * Called once the ad step is over.
 */
public interface AdFinishListener {
    /**
     * Holds the work that is to run once the ad step ends.
     */
    void onFinished();
}
