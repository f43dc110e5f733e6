/*
 * Runs Application.checkNotifications when the job dispatcher starts this job.
 */
package dalreno.ru.ficbook;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class FicbookJobService  extends JobService {
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Application.checkNotifications();
        // False reports that no work is still running, so the job counts as finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks the dispatcher not to retry the job after it is stopped.
        return false;
    }

}
