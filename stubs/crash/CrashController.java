package crash;

import actions.TaskAction;

import java.util.concurrent.Executor;

import tasks.CompletableTask;

/**
 * Stand-in for the crash-report service's core: its worker runs each action at once on the calling
 * thread, and its report coordinator only records the executor it was asked to send reports on.
 */
public final class CrashController {

    public final Worker worker = new Worker();
    public final ReportCoordinator reportCoordinator = new ReportCoordinator();
    public final CompletableTask reportsHandled = new CompletableTask();
    public boolean eventsFlushed;

    public static void flushPendingEvents(CrashController controller) {
        controller.eventsFlushed = true;
    }

    public static final class Worker implements Executor {

        @Override
        public void execute(Runnable command) {
            command.run();
        }

        public CompletableTask submit(TaskAction action) {
            return action.call();
        }
    }

    public static final class ReportCoordinator {

        public Executor sentOn;

        public void sendReports(String sessionId, Executor executor) {
            this.sentOn = executor;
        }
    }
}
