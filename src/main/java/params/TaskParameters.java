package params;

/** Parameters handed to an extraction task; the task reads none of them. */
public final class TaskParameters {
}
