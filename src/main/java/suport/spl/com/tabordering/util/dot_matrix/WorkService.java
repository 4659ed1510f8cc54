package suport.spl.com.tabordering.util.dot_matrix;

import android.os.Handler;

/**
 * Holds the one printer WorkThread that DotMatrix jobs share.
 */
public class WorkService {
    public static WorkThread workThread;

    /**
     * Stops results from going to the handler, if it is the thread's target.
     */
    public static void delHandler(Handler handler) {
        if (workThread != null && workThread.target == handler) {
            workThread.target = null;
        }
    }
}
