/*
 * One step of a task chain: run takes a TaskResult and returns one.
 */
package task;

public abstract class TaskOperator {

    public abstract TaskResult run(TaskResult t);

}
